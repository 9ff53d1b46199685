/*
 * Runs the settings screen, where the user sees their name, can reach payment, the agreement pages
 * and a support dialog, and can sign out locally or remove the account through the server. Clicks
 * come in through the generated binding, which sends all seven clickable views to onClick. Account
 * removal passes through two dialogs before viewModel.logoutUser() is called. The
 * logoutUserLiveData observer then handles the server's reply. onResume recomputes the VIP button
 * and expiry label each time the screen returns, so a purchase made on the payment screen shows up
 * without recreating this activity.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.simpleaudioedit.APPConfig;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.base.BaseActivity;
import com.calratra.simpleaudioedit.ui.viewmodel.HelpViewModel;
import com.calratra.simpleaudioedit.utils.Constant;
import com.calratra.simpleaudioedit.utils.JumpUtils;
import com.calratra.simpleaudioedit.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

public class SettingActivity extends BaseActivity<HelpViewModel> {

    @BindView(R.id.tv_setting_username)
    TextView mUserTv;
    @BindView(R.id.tv_settings_add_vip)
    TextView mVipTv;
    @BindView(R.id.tv_time)
    TextView mTime;
    /**
     * Holds the dialog currently on screen so that button listeners, which run later, can dismiss
     * it; showing the next dialog overwrites it.
     */
    private CustomDialog customDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        // The user name is set once per creation and is not refreshed in onResume.
        mUserTv.setText(APPConfig.getUserName());
    }

    @Override
    protected void initViewModel() {
        // Only a successful reply clears stored config and restarts at LoginActivity; on failure
        // the server message is shown and the user stays here.
        viewModel.logoutUserLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                APPConfig.clear();
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TASK takes effect only together with NEW_TASK, and the pair empties the
                // back stack so Back cannot reach screens of the removed account.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                ToastUtils.showToast("注销成功");
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    /**
     * The ids here must match the listeners set up in SettingActivity_ViewBinding; an id listed
     * here that has no case below does nothing.
     */
    @OnClick({R.id.iv_setting_back, R.id.ll_settings_yinsi, R.id.ll_settings_user, R.id.tv_settings_add_vip, R.id.tv_setting_logout, R.id.ll_settings_kefu, R.id.ll_logout_accout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;

            case R.id.tv_settings_add_vip:
                JumpUtils.goPay();
                break;

            // Local sign-out clears stored config with no server call, unlike the account removal
            // path started from ll_logout_accout.
            case R.id.tv_setting_logout:
                APPConfig.clear();
                finish();
                JumpUtils.goLogin();
                break;

            case R.id.ll_settings_yinsi:
                JumpUtils.goWeb(Constant.PRIVACY_PROTOCOL, false);
                break;

            case R.id.ll_settings_user:
                JumpUtils.goWeb(Constant.USER_PROTOCOL, false);
                break;

            case R.id.ll_settings_kefu:
                showDialog();
                break;

            case R.id.ll_logout_accout:
                showLogoutUserDialog();
                break;
        }
    }

    /**
     * The confirm button here only moves on to a second dialog; only that dialog's confirm sends
     * the request.
     */
    private void showLogoutUserDialog() {
        customDialog = CustomDialog.show(this, R.layout.dialog_destroy_user, (dialog, v) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> customDialog.doDismiss());
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                // Dismiss has to come first because showConfirmLogoutDialog reassigns
                // customDialog; in the reverse order, doDismiss would close the new dialog and
                // leave this one open.
                customDialog.doDismiss();
                showConfirmLogoutDialog();
            });
        });
    }

    private void showConfirmLogoutDialog() {
        customDialog = CustomDialog.show(SettingActivity.this, R.layout.dialog_confirm_destroy_user, (dialog, v) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> customDialog.doDismiss());
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                customDialog.doDismiss();
                viewModel.logoutUser();
            });
        });
    }

    @Override
    public void onResume() {
        // Three cases follow: a free build hides both views; a paying VIP sees "<expireTime>到期"
        // with the button hidden; a paying non-VIP sees the button only.
        super.onResume();
        //是否收费
        if (!APPConfig.isToll()) {
            mVipTv.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
        } else {
            //是否会员
            if (APPConfig.isVip()) {
                mVipTv.setVisibility(View.GONE);
                mTime.setVisibility(View.VISIBLE);
                mTime.setText(APPConfig.getExpireTime()+ "到期");
            }else {
                mVipTv.setVisibility(View.VISIBLE);
                mTime.setVisibility(View.GONE);
            }
        }
    }

    private void showDialog() {
        // Dismisses through the lambda's own dialog argument rather than the customDialog field,
        // so the support dialog leaves the field alone.
        CustomDialog.build(SettingActivity.this, R.layout.kehu_dialog, (dialog, v) -> {
            TextView qq = v.findViewById(R.id.tv_kefu_qq);
            qq.setText(APPConfig.getQQ());
            ImageView im = v.findViewById(R.id.iv_kefu_dismiss);
            im.setOnClickListener(view -> dialog.doDismiss());
        }).showDialog();
    }
}
