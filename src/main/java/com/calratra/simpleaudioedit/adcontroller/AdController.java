/*
 * Process-wide singleton that holds the ad SDK's initialized flag and gates ad display on it. init
 * passes the app id to TTAdManagerHolder, whose asynchronous callbacks later set the flag through
 * setInit. showFullAd refuses to run until the flag is true. showSplashAd first tries a lazy init
 * from the saved app id, then shows the splash either way.
 */
package com.calratra.simpleaudioedit.adcontroller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.calratra.simpleaudioedit.adcontroller.config.TTAdManagerHolder;
import com.calratra.simpleaudioedit.adcontroller.utils.CSJSplashUtils;
import com.calratra.simpleaudioedit.adcontroller.utils.FullScreenAdUtils;
import com.calratra.simpleaudioedit.utils.LogUtils;
import com.calratra.simpleaudioedit.utils.SPUtils;

public class AdController {
    public static String TAG = "AdController";
    private static AdController instance;
    private Context context;
    private boolean isInit = false;

    private AdController(){}

    public static AdController getInstance() {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化AdController
     *
     * @param context
     * @param appId
     */
    public void init(Context context,String appId) {
        this.context = context;
        TTAdManagerHolder.init(context,appId);
    }

    /**
     * 设置是否初始化sdk
     * @param init
     */
    public void setInit(boolean init){
        // Called from the SDK init callbacks in TTAdManagerHolder, so the flag can change after
        // init has returned.
        isInit=init;
    }

    /**
     * ad是否初始化完成
     * @return
     */
    public boolean isInit(){
        return isInit;
    }

    /**
     * 展示开屏广告，未初始化时先用保存的appId初始化
     *
     * @param codeId    开屏广告位ID
     * @param container 开屏广告容器
     * @param listener  监听器
     */
    public void showSplashAd(Activity activity, String codeId, ViewGroup container, SplashLoadListener listener) {
        if (!isInit){
            // Falls back to the app id saved under the adAppid preference. An empty value skips
            // init, and the splash request still goes ahead.
            String appId = (String) SPUtils.getParam("adAppid", "");
            if (!TextUtils.isEmpty(appId)){
                init(activity.getApplicationContext(),appId);
            }
        }
        CSJSplashUtils.showAd(activity, codeId, container, listener);
    }

    /**
     *
     * @param codeId    全屏视频广告位ID
     * @param activity  展示广告的Activity
     */
    public void showFullAd(Activity activity, String codeId) {
        // Unlike the splash path, no lazy init is tried here; the call is dropped with a log line.
        if (!isInit){
            LogUtils.d("SDK未初始化");
            return;
        }
        FullScreenAdUtils.loadAndShowAd(activity, codeId);
    }
}
