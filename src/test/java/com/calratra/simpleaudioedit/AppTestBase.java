package com.calratra.simpleaudioedit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calratra.simpleaudioedit.adcontroller.AdController;
import com.calratra.simpleaudioedit.adcontroller.config.TTAdManagerHolder;
import com.calratra.simpleaudioedit.host.BackendServer;
import com.calratra.simpleaudioedit.host.DeviceMedia;
import com.calratra.simpleaudioedit.utils.ClickUtils;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the app tests: Robolectric is the device. Statics that a device process would start afresh
 * (App's context, EventBus, click guards, the player, the view model factory, ad and analytics init) are reset
 * after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity started (ARouter starts them from its thread pool through the main looper). */
    protected Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    /**
     * Every test starts with a fresh backend stand-in (and the app's base URL pointing at it), the device's media
     * stand-ins, on a device that has been up for a while (ClickUtils drops taps within 500 ms of boot otherwise).
     */
    @Before
    public void startDevice() {
        BackendServer.get().reset();
        DeviceMedia.install();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
    }

    @After
    public void resetProcessStatics() {
        setStaticField(App.class, "context", null);
        setStaticField(App.class, "app", null);
        setStaticField(EventBus.class, "defaultInstance", null);
        setStaticField(DebouncingOnClickListener.class, "enabled", true);
        setStaticField(ClickUtils.class, "mLastClickTime", 0L);
        setStaticField(MediaPlayManager.class, "mediaPlayManager", null);
        setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        setStaticField(TTAdSdk.class, "initSuccess", false);
        setStaticField(TTAdManagerHolder.class, "sInit", false);
        setStaticField(AdController.class, "instance", null);
        setStaticField(UMConfigure.class, "init", false);
    }
}
