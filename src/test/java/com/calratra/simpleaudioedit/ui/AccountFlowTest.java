/*
 * Drives the sign-up, login, automatic login, logout and account-deletion screens end to end,
 * checking which screen each step opens, which toast it shows and what it leaves in SPUtils and
 * APPConfig. Server answers are set up or read back through BackendServer.get(). The screens and
 * LoginViewModel receive those answers asynchronously, so most steps poll with waitFor until a
 * toast, a finishing activity or a LiveData value appears. The helpers at the bottom create and
 * log in accounts straight through LoginViewModel, so only the screen under test is driven through
 * its views.
 */
package com.calratra.simpleaudioedit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calratra.simpleaudioedit.APPConfig;
import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.MainActivity;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.host.BackendServer;
import com.calratra.simpleaudioedit.ui.activity.login.LoginActivity;
import com.calratra.simpleaudioedit.ui.activity.login.RegisteredActivity;
import com.calratra.simpleaudioedit.ui.activity.login.SettingActivity;
import com.calratra.simpleaudioedit.ui.activity.login.StartActivity;
import com.calratra.simpleaudioedit.ui.viewmodel.LoginViewModel;
import com.calratra.simpleaudioedit.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account flows through the real screens and view models, against the backend stand-in. */
public class AccountFlowTest extends AppTestBase {

    @Test
    public void acceptStoresServerConfigAndOpensLogin() {
        // The server reports verification on and a splash ad id; the assertions below check that
        // the accept step copied both into local settings.
        BackendServer.get().set("isVerification", "1");
        BackendServer.get().set("adSplashAd", "887000123");
        // On a first launch StartActivity shows its agreement dialog, and only confirming it
        // stores the config and moves on to login.
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();

        assertOpened(LoginActivity.class, nextStartedActivity());
        // first_enter is read with a default of true, so false proves the accept step wrote it.
        assertFalse((boolean) SPUtils.getParam("first_enter", true));
        assertTrue(APPConfig.isShowVerification());
        assertEquals("0", SPUtils.getParam("isAd", ""));
        assertEquals("887000123", SPUtils.getParam("adSplashAd", ""));
    }

    @Test
    public void signUpFromLoginThenRejectsEmptyAndDuplicate() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        Intent intent = nextStartedActivity();
        assertOpened(RegisteredActivity.class, intent);

        // The intent the login screen started is reused, so RegisteredActivity starts exactly as
        // it would from there.
        RegisteredActivity first = Robolectric.buildActivity(RegisteredActivity.class, intent).setup().get();
        // Verification is off by default, so the SMS-code row stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.ll_register_code).getVisibility());
        // With both fields empty the screen refuses before sending any request.
        click(first, R.id.tv_register);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        fill(first, "13800000001", "secret");
        click(first, R.id.tv_register);
        // A successful sign-up finishes the screen, but only once the asynchronous answer arrives,
        // hence the polling.
        waitFor(first::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        // The same number again must be refused by the server, and the screen must stay open.
        RegisteredActivity again = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        fill(again, "13800000001", "other");
        click(again, R.id.tv_register);
        waitForToast("该账号已注册");
        assertFalse(again.isFinishing());
    }

    @Test
    public void signUpWithSmsCodeChecksTheCode() {
        // The flag is set before the screen is built, so the code row is visible from the start.
        SPUtils.setParam("isShowVerification", true);
        RegisteredActivity activity = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_register_code).getVisibility());
        fill(activity, "13800000002", "secret");
        click(activity, R.id.tv_register_send_code);
        waitForToast("验证码已发送");
        // Reads back the code the server issued for this number, so the test can enter a wrong one
        // and then the right one.
        String code = BackendServer.get().smsCode("13800000002");

        // Appending a digit always gives a string different from the real code.
        this.<EditText>view(activity, R.id.et_register_code).setText(code + "9");
        click(activity, R.id.tv_register);
        waitForToast("验证码错误");
        this.<EditText>view(activity, R.id.et_register_code).setText(code);
        click(activity, R.id.tv_register);
        waitFor(activity::isFinishing);
    }

    @Test
    public void loginShowsServerMessageOnWrongPasswordThenOpensHome() {
        // The account is created through the view model, so only the login screen is driven by its
        // views.
        signUp("13800000003", "secret");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        this.<EditText>view(activity, R.id.et_login_username).setText("13800000003");
        this.<EditText>view(activity, R.id.et_login_password).setText("wrong");
        activity.findViewById(R.id.cb_login_protocol).performClick();
        click(activity, R.id.tv_login);
        // On a wrong password the toast carries the server's own message.
        waitForToast("密码错误");

        this.<EditText>view(activity, R.id.et_login_password).setText("secret");
        click(activity, R.id.tv_login);
        // The right password opens MainActivity, finishes the login screen and leaves a non-empty
        // token.
        assertOpened(MainActivity.class, nextStartedActivity());
        assertTrue(activity.isFinishing());
        assertFalse(APPConfig.getToken().isEmpty());
    }

    @Test
    public void nextLaunchLogsInWithSavedCredentialsOrOpensLoginOnRefusal() {
        signUp("13800000004", "secret");
        // With first_enter false and saved credentials, StartActivity skips its dialog and logs in
        // by itself.
        SPUtils.setParam("first_enter", false);
        SPUtils.setParam("username", "13800000004");
        SPUtils.setParam("userpassword", "secret");
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertOpened(MainActivity.class, nextStartedActivity());
        assertTrue(start.isFinishing());

        // The saved password no longer matches the server's, so the automatic login is refused and
        // StartActivity opens LoginActivity instead, still finishing itself.
        SPUtils.setParam("userpassword", "changed elsewhere");
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertOpened(LoginActivity.class, nextStartedActivity());
        assertTrue(start.isFinishing());
    }

    @Test
    public void settingsShowsUserAndLogoutOpensLogin() {
        logIn("13800000005", "secret");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("13800000005", this.<TextView>view(activity, R.id.tv_setting_username).getText().toString());
        click(activity, R.id.tv_setting_logout);
        assertOpened(LoginActivity.class, nextStartedActivity());
        // Logout clears both the stored name and the stored password.
        assertEquals("", APPConfig.getUserName());
        assertEquals("", APPConfig.getUserPassword());
    }

    @Test
    public void deleteAccountAsksTwiceThenServerForgetsOnlyThatAccount() {
        // A second account is created first so the test can show that deletion removes only the
        // logged-in one; the later logIn makes 13800000006 the current user.
        logIn("13800000007", "kept");
        LoginViewModel viewModel = logIn("13800000006", "secret");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Deletion asks in two dialogs; each confirm presses the confirm button of the most recent
        // dialog.
        click(activity, R.id.ll_logout_accout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        assertFalse(activity.isFinishing()); // the second question comes first
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();

        waitFor(activity::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // The start of LoginActivity is read from the application's shadow, not from the finished
        // settings screen.
        assertOpened(LoginActivity.class, shadowOf(app()).getNextStartedActivity());
        assertEquals("", APPConfig.getUserName());
        // null means success, so the deleted account is refused while the kept one still logs in.
        assertEquals("账号不存在", login(viewModel, "13800000006", "secret"));
        assertEquals(null, login(viewModel, "13800000007", "kept"));
    }

    private LoginViewModel logIn(String name, String password) {
        // Signs up, asserts the login succeeds, and returns the same view model for further login
        // calls.
        LoginViewModel viewModel = signUp(name, password);
        assertEquals(null, login(viewModel, name, password));
        return viewModel;
    }

    private LoginViewModel signUp(String name, String password) {
        LoginViewModel viewModel = new LoginViewModel(app());
        viewModel.registered(name, password);
        // registered() answers asynchronously; the LiveData stays null until the answer arrives.
        waitFor(() -> viewModel.registeredLiveData.getValue() != null);
        assertTrue(viewModel.registeredLiveData.getValue().isSuccess());
        return viewModel;
    }

    /** Logs in through the view model: null on success, else the server's message. */
    private static String login(LoginViewModel viewModel, String name, String password) {
        // Clearing the LiveData first makes the wait below see only this call's answer and not the
        // previous one.
        viewModel.loginLiveData.setValue(null);
        viewModel.login(name, password);
        waitFor(() -> viewModel.loginLiveData.getValue() != null);
        return viewModel.loginLiveData.getValue().isSuccess() ? null : viewModel.loginLiveData.getValue().getMessage();
    }

    private void fill(Activity activity, String name, String password) {
        this.<EditText>view(activity, R.id.et_register_username).setText(name);
        this.<EditText>view(activity, R.id.et_register_password).setText(password);
    }

    /**
     * The generic return type lets callers choose the view type, as in this.<EditText>view(...).
     */
    private <V extends View> V view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Clicks, then lets butterknife's debounce re-enable (a main-looper post). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) {
        // Polls, because the toast appears only after the asynchronous server answer.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertOpened(Class<?> screen, Intent intent) {
        // Compares only the class name of the intent's explicit component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
