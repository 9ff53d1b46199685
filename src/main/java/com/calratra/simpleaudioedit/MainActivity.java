/*
 * Home screen that shows optional full-screen and banner ads and sends the user to the audio
 * chooser in one of four modes. initData sets the storage permissions and, when ads are allowed
 * and ad ids are saved, shows a full-screen ad and loads a banner that retries on error. Each mode
 * tile sets type, then goes through goAudioChoose. That method requests permission directly, or
 * first explains the need in a dialog if the last request was denied. The isRequest preference
 * carries that denial across launches.
 */
package com.calratra.simpleaudioedit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.simpleaudioedit.adcontroller.AdController;
import com.calratra.simpleaudioedit.adcontroller.BannerLoadListener;
import com.calratra.simpleaudioedit.adcontroller.utils.BannerAdManager;
import com.calratra.simpleaudioedit.adcontroller.utils.UIUtils;
import com.calratra.simpleaudioedit.base.BaseActivity;
import com.calratra.simpleaudioedit.ui.activity.login.StartActivity;
import com.calratra.simpleaudioedit.ui.viewmodel.MainViewModel;
import com.calratra.simpleaudioedit.utils.JumpUtils;
import com.calratra.simpleaudioedit.utils.SPUtils;
import com.calratra.simpleaudioedit.utils.ToastUtils;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MainActivity extends BaseActivity<MainViewModel> {
    private BannerAdManager bannerAdManager;
    private BannerLoadListener bannerLoadListener;
    @BindView(R.id.rl_root)
    RelativeLayout mRootLayout;
    /**
     * Extra banner loads allowed after errors. It is decremented on each retry and never reset.
     */
    private int retryAd = 3;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Set by the tile handler before the permission request and read later inside its callback, so
     * the chosen mode reaches JumpUtils.goAudioChoose.
     */
    private int type;

    @Override
    protected void initData() {
        permissions = new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Default mode until a tile is tapped.
        type = 1;
        String adFullAd = (String) SPUtils.getParam("adFullAd", "");
        if (APPConfig.isShowAd() && !TextUtils.isEmpty(adFullAd)) {
            AdController.getInstance().showFullAd(MainActivity.this, adFullAd);
        }
        String bannerId = (String) SPUtils.getParam("adBannerAd", "");
        if (APPConfig.isShowAd() && !TextUtils.isEmpty(bannerId)) {
            mRootLayout.setVisibility(View.VISIBLE);
            // The banner is requested at full screen width in pixels with a height of 75.
            int width = UIUtils.getScreenWidthInPx(activity);
            bannerAdManager = new BannerAdManager(MainActivity.this,
                    mRootLayout);
            /**
             * 开始请求banner，按照实际布局传入宽度和高度
             */
            bannerLoadListener = new BannerLoadListener() {
                @Override
                public void onLoadFinish() {
                    mRootLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadError() {
                    // Each error with retries left reloads with the same listener. Starting at 3,
                    // three errors each trigger a reload, and the fourth only hides the layout.
                    // The layout is hidden even while a retry is pending, and onLoadFinish shows
                    // it again.
                    if(retryAd>0){
                        bannerAdManager.loadExpressAd(bannerId, width,75, bannerLoadListener);
                        retryAd--;
                    }
                    mRootLayout.setVisibility(View.GONE);
                }
            };
            bannerAdManager.loadExpressAd(bannerId, width,75, bannerLoadListener);
        } else {
            mRootLayout.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.rl_main_lingshen, R.id.rl_main_pinjie, R.id.rl_main_hunyin,
            R.id.rl_main_lib, R.id.iv_main_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            //剪切
            case R.id.rl_main_lingshen:
                type = 1;
                goAudioChoose();
                break;
            //拼接
            case R.id.rl_main_pinjie:
                type = 2;
                goAudioChoose();
                break;
            //混音
            case R.id.rl_main_hunyin:
                type = 3;
                goAudioChoose();
                break;
            //库
            case R.id.rl_main_lib:
                type = 4;
                goAudioChoose();
                break;
            case R.id.iv_main_setting:

                JumpUtils.goSettings();

                break;
        }
    }

    private void goAudioChoose() {
        // isRequest is true after a denial, so the explanation dialog comes first; its confirm
        // button then calls initPermissions.
        boolean request = (boolean) SPUtils.getParam("isRequest", false);
        if (request) {
            showRequestDialog();
            return;
        }
        initPermissions(permissions);
    }


    private void initPermissions(String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one combined boolean for all requested permissions, true only if
        // every one is granted. On grant the denial flag is cleared and the chooser opens; on
        // denial a toast is shown and the flag is set.
        rxPermissions.request(permissions)
                .subscribe(permission -> {
                    if (permission) {
                        SPUtils.setParam("isRequest", false);
                        JumpUtils.goAudioChoose(type);
                    } else {
                        ToastUtils.showToast("使用本功能需要开启存储权限，可能需要您去设置里手动开启");
                        SPUtils.setParam("isRequest", true);
                    }
                });

    }

    /**
     * Offers to open the app's system detail settings using the intent built by
     * StartActivity.getAppDetailSettingIntent.
     */
    private void showGoSettingDialog() {

        // DialogSettings.style is a static setting, so it also applies to every later dialog.
        DialogSettings.style = 2;

        SelectDialog.show(this, "温馨提示", "使用此功能需要开启SD卡读写权限，需要读取您要剪辑的音频以及存储您的作品，请去设置界面开启", "去开启",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = StartActivity.getAppDetailSettingIntent(MainActivity.this);
                        startActivity(intent);
                    }
                }, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCanCancel(true);
    }

    private void showRequestDialog() {

        DialogSettings.style = 2;
        SelectDialog.show(this, "温馨提示", "使用此功能需要开启SD卡读写权限，需要读取您要剪辑的音频以及存储您的作品，请授权后使用", "去开启",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initPermissions(permissions);
                    }
                }, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCanCancel(true);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bannerAdManager exists only when a banner was requested, hence the null check.
        if (bannerAdManager !=null){
            bannerAdManager.onDestroy();
        }
    }
}
