/*
 * Robolectric tests of the home screen's tile navigation under both storage-permission states.
 * With read and write storage granted, each of the four tiles starts ChooseAudioActivity with its
 * own type extra, and the settings icon starts SettingActivity. With storage denied, the first tap
 * shows a toast and starts the system permission request; a later tap shows a dialog whose
 * positive button opens the picker once access is granted. Each test sets the permissions on the
 * shadow application before it builds MainActivity into home, which tap then reads.
 */
package com.calratra.simpleaudioedit.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.MainActivity;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.ui.activity.edit.ChooseAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.login.SettingActivity;
import com.calratra.simpleaudioedit.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class MainActivityTest extends AppTestBase {

    private MainActivity home;

    /**
     * Looks the view up in the current home activity, so a test must build home before its first
     * tap.
     */
    private void tap(int id) {
        AudioPickerTest.tap(home.findViewById(id));
    }

    @Test
    public void tilesOpenThePickerWithTheirTypeOnceStorageIsGranted() {
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The array order is what the loop checks: the tile at index i must send type i + 1, so
        // lingshen gives 1, pinjie 2, hunyin 3 and lib 4.
        int[] tiles = {R.id.rl_main_lingshen, R.id.rl_main_pinjie, R.id.rl_main_hunyin, R.id.rl_main_lib};
        for (int i = 0; i < tiles.length; i++) {
            tap(tiles[i]);
            Intent picker = nextStartedActivity();
            assertEquals(ChooseAudioActivity.class.getName(), picker.getComponent().getClassName());
            // The default 0 makes a missing extra fail the comparison instead of throwing.
            assertEquals(i + 1, picker.getIntExtra("type", 0));
        }
        tap(R.id.iv_main_setting);
        assertEquals(SettingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStorageToastsThenTheNextTapAsksAgainThroughTheDialog() {
        shadowOf(app()).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(R.id.rl_main_hunyin);
        assertEquals("使用本功能需要开启存储权限，可能需要您去设置里手动开启", ShadowToast.getTextOfLatestToast());
        // The denied tap starts only the platform's permission request; the null check after it
        // shows that no picker was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app()).getNextStartedActivity().getAction());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The stored isRequest flag records that the request was made once; the second tap on the
        // same tile then goes through the dialog instead of a new request.
        assertTrue((boolean) SPUtils.getParam("isRequest", false));

        tap(R.id.rl_main_hunyin);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("请授权后使用"));
        // Storage is granted before the positive button is clicked, so the button's path finds
        // access and opens the picker with the hunyin type, 3.
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(3, nextStartedActivity().getIntExtra("type", 0));
    }
}
