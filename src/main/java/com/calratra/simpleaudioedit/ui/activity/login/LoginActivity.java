/*
 * Login screen. It checks the typed account and password, requires agreement to the protocols, and
 * then passes the credentials to LoginViewModel. loginLiveData then either opens the main screen
 * and closes this one, or shows the message from the response. The consent checkbox writes
 * straight to SPUtils, and login() checks APPConfig.isReadProtocol() rather than reading the
 * checkbox itself. The other click targets open registration or the two protocol pages.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.simpleaudioedit.APPConfig;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.base.BaseActivity;
import com.calratra.simpleaudioedit.ui.viewmodel.LoginViewModel;
import com.calratra.simpleaudioedit.utils.Constant;
import com.calratra.simpleaudioedit.utils.JumpUtils;
import com.calratra.simpleaudioedit.utils.SPUtils;
import com.calratra.simpleaudioedit.utils.ToastUtils;

/**
 * 登录页：账号密码登录，需先勾选同意用户协议与隐私政策；可去注册或查看协议。
 */
public class LoginActivity extends BaseActivity<LoginViewModel> {

    @BindView(R.id.et_login_username)
    EditText mUserNameEt;
    @BindView(R.id.et_login_password)
    EditText mPasswordEt;
    @BindView(R.id.cb_login_protocol)
    CheckBox mProtocolCb;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The account name is pre-filled from APPConfig, while the password field starts empty.
        mUserNameEt.setText(APPConfig.getUserName());
        mProtocolCb.setChecked(APPConfig.isReadProtocol());
        // Each toggle is stored under Constant.READPROTOCOL right away, without waiting for a
        // login attempt.
        mProtocolCb.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPUtils.setParam(Constant.READPROTOCOL, isChecked));
    }

    @Override
    protected void initViewModel() {
        viewModel.loginLiveData.observe(this, response -> {
            // On failure, the server's message is shown as given, and the screen stays open for
            // another try.
            if (response.isSuccess()) {
                JumpUtils.goMain();
                // finish removes login from the back stack, so pressing back from the main screen
                // does not return here.
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_login, R.id.tv_login_register, R.id.tv_login_user, R.id.tv_login_yinsi})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_login_register:
                JumpUtils.goRegistered();
                break;
            case R.id.tv_login_user:
                // The false argument is passed to JumpUtils.goWeb for both protocol pages alike.
                JumpUtils.goWeb(Constant.USER_PROTOCOL, false);
                break;
            case R.id.tv_login_yinsi:
                JumpUtils.goWeb(Constant.PRIVACY_PROTOCOL, false);
                break;
        }
    }

    private void login() {
        // Both values are trimmed, so input of only spaces counts as empty, and surrounding spaces
        // never reach the view model.
        String name = mUserNameEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        // Checks run in order and stop at the first failure, with one toast each: account, then
        // password, then consent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        // Consent is taken from the stored value, which the checkbox listener keeps in step with
        // each toggle.
        if (!APPConfig.isReadProtocol()) {
            ToastUtils.showToast("请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        viewModel.login(name, password);
    }
}
