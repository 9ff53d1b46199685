/*
 * Runs the cut, join and mix editors on two generated tone files, a (6 s) and b (4 s) under Music.
 * Each test sets ranges by dragging a bar's handles with drag, presses play through playAndWait,
 * which waits until processing ends and the result starts playing, and then checks the temporary
 * output's duration in the files dir. save presses save, waits for the success dialog, records the
 * view model's saveDialogLiveData states through reflection, and checks that the works folder
 * holds one file with the editor's prefix. The last two tests cover a non-audio input and a
 * charged account without VIP.
 */
package com.calratra.simpleaudioedit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.host.MediaFiles;
import com.calratra.simpleaudioedit.ui.activity.edit.ConcatAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.CutAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.MixAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.login.PayActivity;
import com.calratra.simpleaudioedit.utils.FileUtil;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.utils.MusicUtils;
import com.calratra.simpleaudioedit.utils.SPUtils;
import com.calratra.simpleaudioedit.widget.MixAudioProgress;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The three editors with the real ffmpeg: ranges on the bars, play (process, then play the result), save to the works. */
public class EditorsTest extends AppTestBase {

    /**
     * a lasts 6000 ms and b 4000 ms; the intents below pass those same durations.
     */
    private File a, b;

    @Before
    public void makeMp3s() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        a = MediaFiles.makeMp3(new File(music, "a.mp3"), 6, 440);
        b = MediaFiles.makeMp3(new File(music, "b.mp3"), 4, 660);
    }

    @Test
    public void cutOneToThreeSecondsPlaysTwoSecondsAndSavesThemToTheWorks() {
        Activity act = cut(a.getPath());
        View bar = act.findViewById(R.id.cp_cut);
        // The left handle moves from 0 to 1500 ms and the right one from 6000 to 3500 ms, keeping
        // 1.5–3.5 s, so the output is about 2000 ms (within 100).
        drag(bar, 0, 1500, 6000);
        drag(bar, 6000, 3500, 6000);
        playAndWait(act, R.id.bt_cut_play);
        assertEquals(2000, MediaFiles.durationMs(new File(act.getFilesDir(), "temp_cut.mp3")), 100);
        assertEquals("00:02", text(act, R.id.tv_cut_count_time));

        File saved = save(act, R.id.tv_cut_save, "Cut");
        assertEquals(2000, MediaFiles.durationMs(saved), 100);
        // The saved file also shows up in the works list MusicUtils returns.
        assertTrue(MusicUtils.getLibMusicData().stream().anyMatch(w -> w.getPath().equals(saved.getPath())));
    }

    @Test
    public void joinPlaysBothRangesOneAfterTheOtherAndSavesThem() {
        Intent intent = new Intent(app(), ConcatAudioActivity.class).putExtra("srcPath1", a.getPath())
                .putExtra("duration1", 6000).putExtra("srcPath2", b.getPath()).putExtra("duration2", 4000);
        Activity act = Robolectric.buildActivity(ConcatAudioActivity.class, intent).setup().get();
        idle();
        View barA = act.findViewById(R.id.cp_concat), barB = act.findViewById(R.id.cp_concat_b);
        drag(barA, 0, 1500, 6000);
        drag(barA, 6000, 4500, 6000);
        drag(barB, 4000, 2500, 4000);
        playAndWait(act, R.id.bt_concat_play);
        // The joined result is expected at about 5000 ms (within 150), and the wait dialog's
        // progress ends at 100%.
        assertEquals(5000, MediaFiles.durationMs(new File(act.getFilesDir(), "tempConcatAudio.mp3")), 150);
        assertEquals("00:05", text(act, R.id.tv_concat_count_time));
        assertTrue(lastWaitText().endsWith("100%"));
        // 1.5 s into playback only the first bar shows its moment marker; 3 s later only the
        // second does, so the two ranges play one after the other.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(moment(barA));
        assertFalse(moment(barB));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(moment(barA));
        assertTrue(moment(barB));
        assertEquals("00:04\\", text(act, R.id.tv_concat_moment_time));

        assertEquals(5000, MediaFiles.durationMs(save(act, R.id.tv_concat_save, "Concat")), 150);
    }

    @Test
    public void mixPlaysBothAsLongAsTheLongerAndSavesIt() {
        Intent intent = new Intent(app(), MixAudioActivity.class).putExtra("srcPath1", b.getPath())
                .putExtra("duration1", 4000).putExtra("srcPath2", a.getPath()).putExtra("duration2", 6000);
        Activity act = Robolectric.buildActivity(MixAudioActivity.class, intent).setup().get();
        // Although b is passed as srcPath1, the screen names a first and shows 00:06, the longer
        // of the two.
        assertEquals("a.mp3", text(act, R.id.tv_mix_name1));
        assertEquals("00:06", text(act, R.id.tv_mix_count_time));
        MixAudioProgress bar = act.findViewById(R.id.mp_mix);
        drag(bar, 0, 1500, 6000);
        // The mix bar's start handle lands at 1500 ms, within 50.
        assertEquals(1500, bar.getStartProgress(), 50);
        playAndWait(act, R.id.bt_mix_play);
        // The mixed output lasts as long as the longer input, 6000 ms.
        assertEquals(6000, MediaFiles.durationMs(new File(act.getFilesDir(), "tempMix.mp3")), 150);
        assertTrue(lastWaitText().endsWith("100%"));

        assertEquals(6000, MediaFiles.durationMs(save(act, R.id.tv_mix_save, "Mix")), 150);
    }

    @Test
    public void notAudioIsRefusedAndSaveBeforeProcessingAsksToPlayFirst() throws Exception {
        // A text file in the same folder: play refuses it with a toast, and save before any
        // processing polls for the play-first toast.
        File notes = new File(a.getParent(), "notes.txt");
        Files.writeString(notes.toPath(), "not audio");
        Activity act = cut(notes.getPath());
        click(act, R.id.bt_cut_play);
        assertEquals("文件不是音频文件", ShadowToast.getTextOfLatestToast());
        click(act, R.id.tv_cut_save);
        waitFor(() -> "请先编辑->播放后再保存".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chargedUserWithoutVipGetsThePayScreenInsteadOfSaving() {
        // Login info carrying isCharge 1 and no VIP data makes save open PayActivity, and nothing
        // reaches the works folder.
        SPUtils.setParam("logininfo", "{\"userVo\":{\"config\":{\"isCharge\":1}}}");
        Activity act = cut(a.getPath());
        playAndWait(act, R.id.bt_cut_play);
        click(act, R.id.tv_cut_save);
        assertEquals(PayActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(0, works().list().length);
    }

    private Activity cut(String path) {
        Intent intent = new Intent(app(), CutAudioActivity.class).putExtra("srcPath", path).putExtra("duration", 6000);
        Activity act = Robolectric.buildActivity(CutAudioActivity.class, intent).setup().get();
        // Idles so work the screen posted during setup runs before the test touches it.
        idle();
        return act;
    }

    private static File works() {
        return new File(FileUtil.getSDPath() + FileUtil.FILE_LIB_DIR);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view; time moves on first, past the screens' double-tap guard. */
    private static void click(Activity act, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        act.findViewById(id).performClick();
        idle();
    }

    /** Play: ffmpeg runs, then the result plays. */
    private static void playAndWait(Activity act, int id) {
        click(act, id);
        // Processing finishes asynchronously, so this polls until the player starts; only then is
        // the button text checked.
        waitFor(() -> MediaPlayManager.getInstance().getMediaPlayer().isPlaying());
        assertEquals("停止", text(act, id));
    }

    /** Save: the save dialog shows, and the works folder has the one saved file. */
    private static File save(Activity act, int id, String prefix) {
        click(act, id);
        // Polls until the newest dialog is showing and its view tree contains the success text.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("保存成功");
        });
        List<Integer> dialogStates = new ArrayList<>();
        // Reaches the private viewModel field and its saveDialogLiveData; observeForever first
        // delivers the current value (1, shown), and the 5 s of looper time let the dialog close
        // and deliver 0.
        LiveData<Integer> saveDialog = ReflectionHelpers.getField(ReflectionHelpers.getField(act, "viewModel"), "saveDialogLiveData");
        saveDialog.observeForever(dialogStates::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(1, 0), dialogStates); // shown, then closed once
        File[] files = works().listFiles();
        // Exactly one file must exist, named with the editor's prefix and an underscore.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith(prefix + "_"));
        return files[0];
    }

    /** The wait dialog's text after ffmpeg ran (its progress ends at 100%). */
    private static String lastWaitText() {
        String last = "";
        // Walks every dialog shown so far and keeps the text of the last wait dialog, so the
        // result reflects the latest processing run.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            String t = texts(d.getWindow().getDecorView());
            if (t.contains("请稍后")) last = t.trim();
        }
        return last;
    }

    private static boolean moment(View bar) {
        // Reads the bar's private flag that says whether it draws the playback moment marker.
        return ReflectionHelpers.getField(bar, "showMomentBar");
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String texts(View v) {
        // A TextView yields its text plus a newline, a ViewGroup yields its children's text in
        // order, and any other view yields nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Drags a range bar's handle from one time (ms) to another. */
    private static void drag(View bar, int fromMs, int toMs, int maxMs) {
        // startX is the inset on each side of the track, so the track spans width − 2·startX and a
        // time maps to it linearly; for example, with width 1000 and startX 50 the span is 900,
        // and 1500 of 6000 ms lands at x = 50 + 225 = 275.
        int startX = ReflectionHelpers.getField(bar, "startX");
        float span = bar.getWidth() - 2 * startX, y = bar.getHeight() / 2f;
        float from = startX + span * fromMs / maxMs, to = startX + span * toMs / maxMs;
        // Down, move and up all carry time 0 and the same y, so the handle under the down point
        // follows the move and is released at the target.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, y, 0));
    }
}
