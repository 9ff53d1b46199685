/*
 * Shows one of two bundled HTML pages in a web view, with a matching title chosen by the type
 * extra that ARouter injects, and closes on the back control.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.base.BaseActivity;
import com.calratra.simpleaudioedit.ui.customerview.LollipopFixedWebView;
import com.calratra.simpleaudioedit.ui.viewmodel.EmptyViewModel;
import com.calratra.simpleaudioedit.utils.Constant;

/**
 * 协议页：type 为 Constant.USER_PROTOCOL 显示用户协议，Constant.PRIVACY_PROTOCOL 显示隐私政策，
 * 页面随安装包放在 assets 里。
 */
public class WebActivity extends BaseActivity<EmptyViewModel> {

    @BindView(R.id.tv_web_title)
    TextView mTitleTv;
    @BindView(R.id.web_view)
    LollipopFixedWebView mWebView;

    /**
     * Package-private so the ARouter injector can assign it directly; initView reads it, so it
     * must be filled before initView runs.
     */
    @Autowired
    int type;

    /**
     * 是否显示确认按钮；现在的调用方都传 false，页面只有返回
     */
    @Autowired
    boolean isShowComfirm;

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Any type other than PRIVACY_PROTOCOL, including 0 when the extra is missing, shows the
        // user agreement.
        boolean privacy = type == Constant.PRIVACY_PROTOCOL;
        mTitleTv.setText(privacy ? "隐私政策" : "用户协议");
        mWebView.loadUrl("file:///android_asset/" + (privacy ? "privacy_policy.html" : "user_agreement.html"));
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_web_back)
    public void onClick(View v) {
        finish();
    }
}
