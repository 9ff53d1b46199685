/*
 * Holds the route paths of the app's screens and static helpers that open them through ARouter,
 * passing each screen's inputs as named extras. Most helpers first ask
 * ClickUtils.isFastDoubleClick and do nothing when it returns true, which drops a repeated tap.
 * goMain and goWeb skip that check and always navigate.
 */
package com.calratra.simpleaudioedit.utils;

import com.alibaba.android.arouter.launcher.ARouter;

public class JumpUtils {

    /**
     * Each path must equal the one its destination registers with ARouter, or navigation finds no
     * target, so changing a string here means changing it there as well.
     */
    public static final String MAIN = "/act/main";
    public static final String WEB = "/act/web";
    public static final String LOGIN = "/act/login";
    public static final String REGISTERED = "/act/registered";
    public static final String PAY = "/act/pay";


    /**
     * 设置
     */
    public static final String SETTINGS = "/act/settings";

    /**
     * 选择
     */
    public static final String AUDIO_CHOOSE = "/act/audio/choose";

    /**
     * 裁剪
     */
    public static final String AUDIO_CUT = "/act/audio/cut";

    /**
     * 拼接
     */
    public static final String AUDIO_CONCAT = "/act/audio/concat";

    /**
     * 混音
     */
    public static final String AUDIO_MIX = "/act/audio/mix";

    /**
     * 详情
     */
    public static final String AUDIO_DETAIL = "/act/audio/detail";

    /**
     * 进入主界面
     */
    public static void goMain() {
        ARouter.getInstance().build(MAIN).navigation();
    }

    public static void goLogin() {
        // When isFastDoubleClick returns true the call returns quietly, so the caller gets no
        // signal that navigation was skipped.
        if (!ClickUtils.isFastDoubleClick()) {
            ARouter.getInstance().build(LOGIN).navigation();
        }
    }

    //注册
    public static void goRegistered() {
        if (!ClickUtils.isFastDoubleClick()) {
            ARouter.getInstance().build(REGISTERED).navigation();
        }
    }

    /**
     * 进入web界面
     *
     * @param type:页面类型
     * @param isShowComfirm：是否显示确认
     */
    public static void goWeb(int type, boolean isShowComfirm) {
        // The receiving screen must read the keys type and isShowComfirm spelled exactly as here.
        // If either side renames a key, the value is dropped without any error.
        ARouter.getInstance()
                .build(WEB)
                .withInt("type", type)
                .withBoolean("isShowComfirm", isShowComfirm)
                .navigation();
    }

    /**
     * 会员界面
     */
    public static void goPay() {
        if (!ClickUtils.isFastDoubleClick()) {
            ARouter.getInstance().build(PAY).navigation();
        }
    }

    /**
     * @param type：操作类型
     */
    public static void goAudioChoose(int type) {
        if (!ClickUtils.isFastDoubleClick()) {
            // The int argument is forwarded unchanged as the extra named type, with no check on
            // its range.
            ARouter.getInstance().build(AUDIO_CHOOSE).withInt("type", type).navigation();
        }
    }

    /**
     * Sends the file path and its duration as the extras srcPath and duration. goAudioDetail uses
     * the same pair of keys.
     */
    public static void goAudioCut(String srcPath, int duration) {
        if (!ClickUtils.isFastDoubleClick()) {
            ARouter.getInstance().build(AUDIO_CUT)
                    .withString("srcPath", srcPath)
                    .withInt("duration", duration)
                    .navigation();
        }
    }

    /**
     * For screens with two inputs the keys are numbered, srcPath1 with duration1 and srcPath2 with
     * duration2, so each file stays paired with its own length. goAudioMix sends the identical set
     * of keys.
     */
    public static void goAudioConcat(String srcPath1, int duration1, String srcPath2, int duration2) {
        if (!ClickUtils.isFastDoubleClick()) {
            ARouter.getInstance().build(AUDIO_CONCAT)
                    .withString("srcPath1", srcPath1)
                    .withInt("duration1", duration1)
                    .withString("srcPath2", srcPath2)
                    .withInt("duration2", duration2)
                    .navigation();
        }
    }

    public static void goAudioMix(String srcPath1, int duration1, String srcPath2, int duration2) {
        if (!ClickUtils.isFastDoubleClick()) {
            ARouter.getInstance().build(AUDIO_MIX)
                    .withString("srcPath1", srcPath1)
                    .withInt("duration1", duration1)
                    .withString("srcPath2", srcPath2)
                    .withInt("duration2", duration2)
                    .navigation();
        }
    }

    public static void goAudioDetail(String srcPath, int duration) {
        if (!ClickUtils.isFastDoubleClick()) {
            ARouter.getInstance().build(AUDIO_DETAIL)
                    .withString("srcPath", srcPath)
                    .withInt("duration", duration)
                    .navigation();
        }
    }


    public static void goSettings() {
        if (!ClickUtils.isFastDoubleClick()) {
            ARouter.getInstance().build(SETTINGS).navigation();
        }
    }

}
