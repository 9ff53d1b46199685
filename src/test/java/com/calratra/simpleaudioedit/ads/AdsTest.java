/*
 * Drives the app's real screens under Robolectric and checks where ad views appear, keyed by the
 * isAd setting from the backend or from preferences. Tests reach the same state as a later launch
 * by writing preferences and rerunning App.onCreate through laterLaunch, then build activities and
 * wait for asynchronous ad loading with waitFor. An ad view is recognised by its single 广告 (ad)
 * label, and banners must also be fully on screen.
 */
package com.calratra.simpleaudioedit.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.MainActivity;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.adcontroller.AdController;
import com.calratra.simpleaudioedit.host.BackendServer;
import com.calratra.simpleaudioedit.ui.activity.edit.ChooseAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.login.LoginActivity;
import com.calratra.simpleaudioedit.ui.activity.login.StartActivity;
import com.calratra.simpleaudioedit.ui.viewmodel.LoginViewModel;
import com.calratra.simpleaudioedit.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** Splash, banner and full-screen ads through the ad SDK stand-in, and when analytics starts. */
public class AdsTest extends AppTestBase {

    @Test
    public void splashAfterConsentThenLoginScreen() {
        BackendServer.get().set("isAd", "1");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Confirming the consent dialog is what lets the splash ad load.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();

        ViewGroup root = start.findViewById(R.id.root);
        waitFor(() -> root.getChildCount() == 2);
        assertAd(root.getChildAt(1));
        // While the splash shows, no next screen has been started yet.
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // Moves the main looper's clock six seconds ahead, past the splash's wait, so its timed
        // hand-off runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(1, root.getChildCount());
        assertTrue(start.isFinishing());
    }

    @Test
    public void vipLaterLaunchHasNoSplashAndLogsIn() {
        BackendServer.get().set("isAd", "1");
        // An expiry one day (86,400,000 ms) ahead marks the account as VIP.
        BackendServer.get().set("expireTime", String.valueOf(System.currentTimeMillis() + 86_400_000L));
        // Registering and logging in through the view model stores a session for the later launch
        // to find.
        LoginViewModel earlier = new LoginViewModel(app());
        earlier.registered("13800000000", "123456");
        waitFor(() -> earlier.registeredLiveData.getValue() != null);
        earlier.login("13800000000", "123456");
        waitFor(() -> earlier.loginLiveData.getValue() != null);
        SPUtils.setParam("first_enter", false);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.root)).getChildCount());
    }

    @Test
    public void laterLaunchShowsBannersAndFullScreenAd() {
        laterLaunch("1");
        // Ads load only after the ad controller has finished initialising.
        waitFor(AdController.getInstance()::isInit);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup banner = main.findViewById(R.id.rl_root);
        // Both the banner and the full-screen dialog load asynchronously, so the test waits for
        // both.
        waitFor(() -> banner.getChildCount() == 1 && ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertAd(banner.getChildAt(0));
        assertOnScreen(banner.getChildAt(0));
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertAd(full.getWindow().getDecorView());

        ViewGroup pickerAd = openPicker(main).findViewById(R.id.rl_ad);
        waitFor(() -> pickerAd.getChildCount() == 1);
        assertEquals(View.VISIBLE, pickerAd.getVisibility());
        assertAd(pickerAd.getChildAt(0));
        assertOnScreen(pickerAd.getChildAt(0));
    }

    @Test
    public void adsOffHideBothAreas() {
        laterLaunch("0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains pending main-looper work so that any ad that would load has had its chance.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, main.findViewById(R.id.rl_root).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        ChooseAudioActivity picker = openPicker(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, picker.findViewById(R.id.rl_ad).getVisibility());
    }

    @Test
    public void analyticsStartsAfterConsentOrWithLaterLaunches() {
        // A first launch: no consent stored, so analytics must not start yet.
        app().onCreate();
        assertFalse(UMConfigure.isInit());
        Robolectric.buildActivity(StartActivity.class).setup();
        assertFalse(UMConfigure.isInit());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        assertTrue(UMConfigure.isInit());
        // Consumes the screen started after consent so it does not leak into later checks.
        nextStartedActivity();

        laterLaunch("0");
        assertTrue(UMConfigure.isInit());
    }

    /** App starts again with what an earlier launch saved: consent given, the ad settings. */
    private void laterLaunch(String isAd) {
        SPUtils.setParam("first_enter", false);
        SPUtils.setParam("isAd", isAd);
        SPUtils.setParam("adAppid", "5001121");
        SPUtils.setParam("adBannerAd", "946263390");
        SPUtils.setParam("adFullAd", "946263391");
        // Rerunning onCreate makes the app read the preferences written above.
        app().onCreate();
    }

    /** The cut tile with storage granted opens the picker. */
    private ChooseAudioActivity openPicker(MainActivity main) {
        // Granting storage up front lets the tile click go straight to the picker instead of
        // asking.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.rl_main_lingshen).performClick();
        // The picker is built from the intent the click started, so it gets the same extras.
        return Robolectric.buildActivity(ChooseAudioActivity.class, nextStartedActivity()).setup().get();
    }

    /** The banner lies whole inside the visible window. */
    private static void assertOnScreen(View ad) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(ad.getGlobalVisibleRect(shown));
        // getGlobalVisibleRect returns true if any part is visible; equal heights show nothing is
        // clipped vertically.
        assertEquals(ad.getHeight(), shown.height());
    }

    private static void assertAd(View view) {
        ArrayList<View> labels = new ArrayList<>();
        view.findViewsWithText(labels, "广告", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, labels.size());
    }
}
