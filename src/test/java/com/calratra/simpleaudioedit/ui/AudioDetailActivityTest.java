/*
 * Exercises AudioDetailActivity on one generated tone file: play, pause, resume, seeking by
 * dragging the progress bar, sharing, and deleting a file that is already gone. open() writes a
 * 3-second mp3 and passes its path and measured duration to the screen. player() reads the
 * MediaPlayManager player the screen drives, so assertions see the real play state. Time advances
 * through AudioPickerTest.idle, so progress ticks and the end of playback both run on the main
 * looper.
 */
package com.calratra.simpleaudioedit.ui;

import static com.calratra.simpleaudioedit.ui.AudioPickerTest.idle;
import static com.calratra.simpleaudioedit.ui.AudioPickerTest.mp3;
import static com.calratra.simpleaudioedit.ui.AudioPickerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.host.MediaFiles;
import com.calratra.simpleaudioedit.ui.activity.edit.AudioDetailActivity;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.widget.TouchProgressView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class AudioDetailActivityTest extends AppTestBase {

    private File song;
    private AudioDetailActivity detail;

    private void open() throws Exception {
        // 3 seconds of audio is what makes the total time read 00:03.
        song = mp3("Music/song.mp3", 3);
        detail = Robolectric.buildActivity(AudioDetailActivity.class, new Intent(app(), AudioDetailActivity.class)
                .putExtra("srcPath", song.getAbsolutePath()).putExtra("duration", MediaFiles.durationMs(song))).setup().get();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static MediaPlayer player() {
        return MediaPlayManager.getInstance().getMediaPlayer();
    }

    private static void touch(TouchProgressView bar, int action, float x) {
        // Each event lands at the vertical middle of the bar, with a down time of 0 and the
        // current uptime as its event time.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void playPauseResumeFollowTheTicksAndDraggingTheBarSeeks() throws Exception {
        open();
        assertEquals("song.mp3", text(R.id.tv_detail_name));
        assertEquals("00:03", text(R.id.tv_detail_count_time));
        Button play = detail.findViewById(R.id.bt_detail_play);
        TouchProgressView bar = detail.findViewById(R.id.sb_audio_detail);

        tap(play);
        assertEquals("停止", play.getText());
        assertTrue(player().isPlaying());
        // After 1000 ms of looper time the moment label reads one second, and the bar's private
        // progress is within 100 ms of the player's position.
        idle(1000);
        assertEquals("00:01\\", text(R.id.tv_detail_moment_time));
        assertEquals(player().getCurrentPosition(), (int) ReflectionHelpers.getField(bar, "progress"), 100);

        tap(play);
        assertEquals("播放", play.getText());
        assertFalse(player().isPlaying());
        tap(play);
        assertEquals("停止", play.getText());
        assertTrue(player().isPlaying());

        // Pressing the bar pauses playback; releasing it at half the width seeks to half the
        // duration (about 1500 of 3000 ms, within 50) and resumes.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        assertFalse(player().isPlaying());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        idle(0);
        assertEquals(player().getDuration() / 2, player().getCurrentPosition(), 50);
        assertTrue(player().isPlaying());
        assertEquals("暂停", play.getText());

        // Playback resumed near 1500 ms of 3000, so 2000 more ms runs past the end: the button
        // returns to play and the moment label resets to 00:00.
        idle(2000);
        assertEquals("播放", play.getText());
        assertEquals("00:00\\", text(R.id.tv_detail_moment_time));
    }

    @Test
    public void shareSendsAContentUriAndDeletingAGoneFileOnlyToasts() throws Exception {
        open();
        tap(detail.findViewById(R.id.ll_audio_detail_share));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI uses the app's provider authority, and querying it returns a display name
        // and size matching the file.
        assertEquals("content://com.calratra.simpleaudioedit.provider", uri.getScheme() + "://" + uri.getAuthority());
        try (Cursor shared = app().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("song.mp3", shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(song.length(), shared.getLong(shared.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }

        // The file is deleted behind the screen's back, so delete reports it missing and the
        // screen stays open.
        assertTrue(song.delete());
        tap(detail.findViewById(R.id.ll_audio_detail_delete));
        assertEquals("删除失败，文件不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }
}
