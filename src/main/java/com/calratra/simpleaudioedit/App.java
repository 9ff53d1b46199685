/*
 * Application entry point that keeps a static instance and context and sets up shared helpers. On
 * launches where first_enter is stored as false, it also starts Umeng analytics. When ads are
 * allowed for the user and an ad app id is saved, it starts the ad controller as well. first_enter
 * defaults to true, so analytics and ads stay off until that flag is written as false.
 */
package com.calratra.simpleaudioedit;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calratra.simpleaudioedit.adcontroller.AdController;
import com.calratra.simpleaudioedit.utils.AppInfoUtils;
import com.calratra.simpleaudioedit.utils.SPUtils;
import com.calratra.simpleaudioedit.utils.ToastUtils;
import com.umeng.commonsdk.UMConfigure;

public class App extends MultiDexApplication {
    private static App app;
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static App getInstance() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads secondary dex files before onCreate runs.
        MultiDex.install(this);
    }

    private String mainActivityTag;
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // context is set only once, so the first instance stays the shared context.
        if (context == null) {
            context = this;
        }

        AppInfoUtils.init(context);
        ARouter.init(this);
        ToastUtils.init(context);
        //first_enter = true  表示首次使用应用，false表示非首次
        boolean isFirst = (boolean) SPUtils.getParam("first_enter", true);
        //非首次
        if (!isFirst) {
            // preInit runs before init with the same key and channel read from the manifest
            // metadata.
            UMConfigure.preInit(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"));
            UMConfigure.init(this, AppInfoUtils.metadata("UMENG_KEY"),
                    AppInfoUtils.metadata("UMENG_CHANNEL"),
                    UMConfigure.DEVICE_TYPE_PHONE,
                    "");

            if (APPConfig.isShowAd()) {
                String adAppid = (String) SPUtils.getParam("adAppid", "");
                // An empty ad app id skips ad setup even when ads are enabled.
                if (!TextUtils.isEmpty(adAppid))
                    AdController.getInstance().init(this, adAppid);
            }

        }

    }
}
