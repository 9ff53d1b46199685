/*
 * Runs the launch screen that decides where the app goes after start. On first launch an agreement
 * dialog must be accepted; accepting starts the config request and analytics and stores
 * first_enter=false, while declining closes the screen. Later launches request config straight
 * away. The config observer copies server flags and ad ids into SPUtils, may show a splash ad into
 * mRootLayout, and then either logs in with stored credentials or opens the login screen. The
 * login observer then routes to the main or login screen. isGoSetting links the system-settings
 * path to onResume, which asks for storage permissions again after the user comes back.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.calratra.simpleaudioedit.APPConfig;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.adcontroller.AdController;
import com.calratra.simpleaudioedit.adcontroller.SplashLoadListener;
import com.calratra.simpleaudioedit.base.BaseActivity;
import com.calratra.simpleaudioedit.ui.viewmodel.LoginViewModel;
import com.calratra.simpleaudioedit.utils.AppInfoUtils;
import com.calratra.simpleaudioedit.utils.Constant;
import com.calratra.simpleaudioedit.utils.JumpUtils;
import com.calratra.simpleaudioedit.utils.SPUtils;
import com.calratra.simpleaudioedit.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class StartActivity extends BaseActivity<LoginViewModel> {

    @BindView(R.id.root)
    RelativeLayout mRootLayout;

    /**
     * Storage permissions asked for in initPermissions; filled in initView.
     */
    private String[] permissions;
    private CustomDialog customDialog;
    /**
     * True only between tapping the settings button in showGoSettingDialog and the next onResume,
     * which consumes it.
     */
    private boolean isGoSetting;

    @Override
    protected void initView(Bundle savedInstanceState) {
        permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // A missing key defaults to true, so a fresh install counts as first launch; the key is
        // written false only in the confirm handler, so declining brings the dialog back next
        // time.
        boolean isFirst = (boolean) SPUtils.getParam("first_enter", true);
        if (isFirst) {
            showUserXieyiDialog();
        } else {
            getConfig();
        }
        isGoSetting = false;
    }

    private void showUserXieyiDialog() {
        customDialog = CustomDialog.show(this, R.layout.dialog_user_xieyi, (dialog, v) -> {
                TextView textView = v.findViewById(R.id.tv_prompt);
                String xieyi = getResources().getString(R.string.app_user_xieyi);
                textView.setText(xieyi);
                // The builder holds the same text as the view; each span below is added to it and
                // the view is set again, so the last setText carries all four spans.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                spannableStringBuilder.append(xieyi);

                //设置部分文字点击事件
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        JumpUtils.goWeb(Constant.USER_PROTOCOL, false);
                    }
                };
                // The app_user_xieyi string must contain this exact marker, or indexOf gives -1
                // and setSpan rejects the negative start; if the marker starts at 10, its six
                // characters give the span [10, 16).
                int index1 = xieyi.indexOf("《用户协议》");
                spannableStringBuilder.setSpan(clickableSpan, index1, index1 + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableStringBuilder);

                //设置部分文字颜色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_red_500));
                spannableStringBuilder.setSpan(foregroundColorSpan, index1, index1 + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //点击事件必须设置，不然点击会当做空白处理
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannableStringBuilder);

                //设置部分文字点击事件
                ClickableSpan privacyClickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        JumpUtils.goWeb(Constant.PRIVACY_PROTOCOL, false);
                    }
                };
                int index2 = xieyi.indexOf("《隐私政策》");
                spannableStringBuilder.setSpan(privacyClickableSpan, index2, index2 + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableStringBuilder);

                //设置部分文字颜色
                ForegroundColorSpan privacyForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_red_500));
                spannableStringBuilder.setSpan(privacyForegroundColorSpan, index2, index2 + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //点击事件必须设置，不然点击会当做空白处理
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannableStringBuilder);

                // Declining closes the screen and leaves first_enter true.
                v.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                    customDialog.doDismiss();
                    finish();
                });

                // Confirm order: dismiss, start the async config request, preInit then init
                // analytics with manifest metadata, and only then persist the accepted state.
                v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                    customDialog.doDismiss();
                    getConfig();
                    UMConfigure.preInit(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"));
                    // 友盟统计SDK初始化
                    UMConfigure.init(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
                    SPUtils.setParam("first_enter", false);
                });

        });

        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        customDialog.setCanCancel(false);
    }

    private void initPermissions(String... permissionsNeeded) {
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits true only if every permission was granted, but both branches fetch
        // config, so the outcome does not block startup.
        rxPermission.request(permissionsNeeded).subscribe(granted -> {
            if (granted) {
                getConfig();
            } else { //申请的权限没有全部得到
                getConfig();
            }
        });
    }

    private void getConfig() {
        // Fires the request only; the result comes back through configLiveData in initViewModel.
        viewModel.findConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel.configLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                Map<String, String> resultMap = response.getData().getResultMap();
                // Reset to false first so a true saved on an earlier launch does not survive; only
                // the exact value "1" sets it, while "0", an empty value or a missing key leave it
                // false.
                SPUtils.setParam("isShowVerification", false);
                if (resultMap.containsKey("isVerification")) {
                    String verification = resultMap.get("isVerification");
                    if (!TextUtils.isEmpty(verification)) {
                        if ("1".equals(verification)) {
                            SPUtils.setParam("isShowVerification", true);
                        }
                    }
                }
                // Ad keys are copied only when present, so a key missing from this reply keeps the
                // value stored on an earlier launch.
                if (resultMap.containsKey("isAd")) {
                    SPUtils.setParam("isAd", resultMap.get("isAd"));
                }
                if (resultMap.containsKey("adAppid")) {
                    SPUtils.setParam("adAppid", resultMap.get("adAppid"));
                }
                if (resultMap.containsKey("adFullAd")) {
                    SPUtils.setParam("adFullAd", resultMap.get("adFullAd"));
                }
                if (resultMap.containsKey("adBannerAd")) {
                    SPUtils.setParam("adBannerAd", resultMap.get("adBannerAd"));
                }
                if (resultMap.containsKey("adSplashAd")) {
                    SPUtils.setParam("adSplashAd", resultMap.get("adSplashAd"));
                }

                String name = APPConfig.getUserName();
                String psw = APPConfig.getUserPassword();

                // The id may come from an earlier launch's reply; the ad is shown only if ads are
                // enabled and the id is non-empty.
                String splashCodeId = (String) SPUtils.getParam("adSplashAd", "");
                if (APPConfig.isShowAd() && !TextUtils.isEmpty(splashCodeId)) {
                    // Both callbacks take the same route, so an ad that fails to load does not
                    // hold up startup.
                    AdController.getInstance().showSplashAd(this, splashCodeId, mRootLayout, new SplashLoadListener() {
                        @Override
                        public void onLoadFinish() {
                            // Auto-login needs both a stored name and a stored password; if either
                            // is empty, the login screen opens.
                            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(psw)) {
                                viewModel.login(name, psw);
                            } else {
                                JumpUtils.goLogin();
                                finish();
                            }
                        }

                        @Override
                        public void onLoadError() {
                            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(psw)) {
                                viewModel.login(name, psw);
                            } else {
                                JumpUtils.goLogin();
                                finish();
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(psw)) {
                        viewModel.login(name, psw);
                    } else {
                        JumpUtils.goLogin();
                        finish();
                    }
                }
            } else {
                // A failed config request only shows a toast; nothing in this class retries it or
                // leaves this screen.
                ToastUtils.showToast("服务器错误");
            }
        });
        // On failure the message is shown and the login screen opens in place of this one.
        viewModel.loginLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // finish() after each jump keeps this screen off the back stack.
                JumpUtils.goMain();
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
                JumpUtils.goLogin();
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after use, so later resumes do not ask for permissions again.
        if (isGoSetting) {
            initPermissions(permissions);
            isGoSetting = false;
        }
    }

    private void showGoSettingDialog() {
        // This writes a static library setting, so the style also applies to later dialogs from
        // the same library.
        DialogSettings.style = 2;
        SelectDialog.show(this, "温馨提示", "使用本软件前需要开启上述权限，请去设置界面开启", "去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = getAppDetailSettingIntent(StartActivity.this);
                startActivity(intent);
                isGoSetting = true;
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initPermissions(permissions);
            }
        }).setCanCancel(true);
    }

    public static Intent getAppDetailSettingIntent(Context context) {
        // NEW_TASK lets the settings screen start as its own task.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One of the two branches always matches, since any SDK level is either at least
        // GINGERBREAD or at most FROYO; both point at this app's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }
}
