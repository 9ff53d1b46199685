/*
 * Registers an account from a username and password, with an SMS code as well when the app config
 * enables verification. Both buttons share onClick, which checks the fields in order and then
 * calls the view model. Results return through two LiveData observers that show toasts, and a
 * successful registration closes the page.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.simpleaudioedit.APPConfig;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.base.BaseActivity;
import com.calratra.simpleaudioedit.ui.viewmodel.LoginViewModel;
import com.calratra.simpleaudioedit.utils.ToastUtils;

/**
 * 注册页：账号密码注册；服务端配置开启短信验证时需先获取并填写验证码。注册成功后回到登录页。
 */
public class RegisteredActivity extends BaseActivity<LoginViewModel> {

    @BindView(R.id.et_register_username)
    EditText mUserNameEt;
    @BindView(R.id.et_register_password)
    EditText mPasswordEt;
    @BindView(R.id.et_register_code)
    EditText mCodeEt;
    @BindView(R.id.ll_register_code)
    View mCodeLayout;

    @Override
    protected int layoutId() {
        return R.layout.activity_registered;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hidden when verification is off, so the code field is neither shown nor required.
        mCodeLayout.setVisibility(APPConfig.isShowVerification() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViewModel() {
        viewModel.registeredLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                ToastUtils.showToast("注册成功，请登录");
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // Sending a code only reports success or the server message; the page stays open either
        // way.
        viewModel.verificationLiveData.observe(this, response ->
                ToastUtils.showToast(response.isSuccess() ? "验证码已发送" : response.getMessage()));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_register, R.id.tv_register_send_code})
    public void onClick(View v) {
        // Text is trimmed, so input made only of spaces counts as empty.
        String name = mUserNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入账号");
            return;
        }
        // The send-code button needs only the username, so it returns before the password is
        // checked.
        if (v.getId() == R.id.tv_register_send_code) {
            viewModel.getVerification(name);
            return;
        }
        String password = mPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        // This reads the same flag as initView, so a code is demanded only in the case where its
        // row is visible.
        if (!APPConfig.isShowVerification()) {
            viewModel.registered(name, password);
            return;
        }
        String code = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        viewModel.registeredByVerification(name, password, code);
    }
}
