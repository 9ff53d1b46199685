/*
 * Tests ChooseAudioActivity in the four modes its "type" extra selects: 1 opens the cut screen, 2
 * the join screen, 3 the mix screen, and 4 lists the works library. The static helpers are shared
 * with other tests: mp3 writes a tone file under external storage, work writes one into the works
 * folder, idle advances the main looper, and tap performs a spaced-out click. picker builds the
 * screen and waits until its view model has loaded the list. list idles 100 ms so the RecyclerView
 * lays out its rows before row and text fetch a view holder.
 */
package com.calratra.simpleaudioedit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.host.MediaFiles;
import com.calratra.simpleaudioedit.ui.activity.edit.AudioDetailActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.ChooseAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.ConcatAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.CutAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.MixAudioActivity;
import com.calratra.simpleaudioedit.ui.viewmodel.ChooseAudioViewModel;
import com.calratra.simpleaudioedit.utils.FileUtil;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class AudioPickerTest extends AppTestBase {

    public static File mp3(String path, double seconds) throws Exception {
        return MediaFiles.makeMp3(new File(Environment.getExternalStorageDirectory(), path), seconds, 440);
    }

    static File work(String name) throws Exception {
        // Files under FILE_LIB_DIR form the works library, which the device-song pickers leave
        // out.
        return mp3(FileUtil.FILE_LIB_DIR + "/" + name, 1);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A user's tap: a moment after the last one, then the main looper runs. */
    public static void tap(View view) {
        // Letting 600 ms pass first means a tap right after another is not dropped as a repeat.
        idle(600);
        view.performClick();
        idle(0);
    }

    private ActivityController<ChooseAudioActivity> picker(int type) {
        ActivityController<ChooseAudioActivity> controller = Robolectric.buildActivity(ChooseAudioActivity.class,
                new Intent(app(), ChooseAudioActivity.class).putExtra("type", type)).setup();
        // A ViewModelProvider on the same activity returns that activity's own view model, so the
        // test waits on the very list it loads.
        ChooseAudioViewModel vm = new ViewModelProvider(controller.get()).get(ChooseAudioViewModel.class);
        waitFor(() -> vm.audioListLiveData.getValue() != null);
        return controller;
    }

    private static RecyclerView list(ChooseAudioActivity picker) {
        idle(100);
        return picker.findViewById(R.id.rv_audio);
    }

    private static View row(ChooseAudioActivity picker, int position, int id) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so list() idles
        // first.
        return list(picker).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(ChooseAudioActivity picker, int position, int id) {
        return ((TextView) row(picker, position, id)).getText().toString();
    }

    private Intent opened(Class<?> screen) {
        Intent intent = nextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean playing() {
        return MediaPlayManager.getInstance().getMediaPlayer().isPlaying();
    }

    @Test
    public void cutPickerListsDeviceSongsPreviewsAndOpensTheCutScreen() throws Exception {
        mp3("Music/one.mp3", 3);
        File two = mp3("two.mp3", 2);
        work("mine.mp3");
        ActivityController<ChooseAudioActivity> controller = picker(1);
        ChooseAudioActivity picker = controller.get();
        // Both device songs are listed, one under Music and one at the storage root, while the
        // works file is not.
        assertEquals(2, list(picker).getAdapter().getItemCount());
        assertEquals("one.mp3", text(picker, 0, R.id.tv_audio_item_name));
        assertEquals("00:03", text(picker, 0, R.id.tv_audio_item_time));

        // The first tap starts the preview and the second stops it; tapping another row starts
        // that row instead.
        tap(row(picker, 0, R.id.iv_audio_item_control));
        assertTrue(playing());
        tap(row(picker, 0, R.id.iv_audio_item_control));
        assertFalse(playing());
        tap(row(picker, 1, R.id.iv_audio_item_control));
        assertTrue(playing());
        // 3000 ms outlasts the 2-second song, so playback ends on its own and the row's icon goes
        // back to play.
        idle(3000);
        assertFalse(playing());
        assertEquals(R.mipmap.icon_play, shadowOf(row(picker, 1, R.id.iv_audio_item_control).getBackground()).getCreatedFromResId());
        tap(row(picker, 1, R.id.iv_audio_item_control));
        assertTrue(playing());
        // Pausing the activity stops the preview.
        controller.pause();
        assertFalse(playing());

        tap(row(picker, 1, R.id.rl_audio_item));
        Intent cut = opened(CutAudioActivity.class);
        assertEquals(two.getAbsolutePath(), cut.getStringExtra("srcPath"));
        assertEquals(MediaFiles.durationMs(two), cut.getIntExtra("duration", 0));
    }

    @Test
    public void joinAndMixPickersTakeExactlyTwoSongs() throws Exception {
        File a = mp3("a.mp3", 1);
        File b = mp3("b.mp3", 2);
        mp3("c.mp3", 1);
        ChooseAudioActivity join = picker(2).get();
        // Rows are picked in the order 1, 0, 2; the third pick is refused with a toast, and the
        // index labels keep the pick order, so row 1 shows "1" and row 0 shows "2".
        tap(row(join, 1, R.id.rl_audio_item));
        tap(row(join, 0, R.id.rl_audio_item));
        tap(row(join, 2, R.id.rl_audio_item));
        assertEquals("最多选择两首", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(join, 0, R.id.tv_audio_item_index));
        assertEquals("1", text(join, 1, R.id.tv_audio_item_index));
        tap(join.findViewById(R.id.tv_choose_audio_next));
        Intent concat = opened(ConcatAudioActivity.class);
        // The first pick (b) goes to the join screen as srcPath1 and the second (a) as srcPath2.
        assertEquals(b.getAbsolutePath(), concat.getStringExtra("srcPath1"));
        assertEquals(MediaFiles.durationMs(b), concat.getIntExtra("duration1", 0));
        assertEquals(a.getAbsolutePath(), concat.getStringExtra("srcPath2"));

        ChooseAudioActivity mix = picker(3).get();
        tap(row(mix, 0, R.id.rl_audio_item));
        // With only one song picked, next refuses and shows a toast instead of opening the mix
        // screen.
        tap(mix.findViewById(R.id.tv_choose_audio_next));
        assertEquals("请选择两首音频", ShadowToast.getTextOfLatestToast());
        tap(row(mix, 2, R.id.rl_audio_item));
        tap(mix.findViewById(R.id.tv_choose_audio_next));
        Intent mixing = opened(MixAudioActivity.class);
        assertEquals(a.getAbsolutePath(), mixing.getStringExtra("srcPath1"));
    }

    @Test
    public void worksLibraryListsOnlyWorksAndDeletingInDetailDropsTheRow() throws Exception {
        // Two works plus one device song; only the two works are listed in library mode.
        File first = work("Cut1.mp3");
        File second = work("Cut2.mp3");
        mp3("song.mp3", 1);
        ChooseAudioActivity library = picker(4).get();
        assertEquals("我的作品库", ((TextView) library.findViewById(R.id.tv_title_choose)).getText());
        assertEquals(2, list(library).getAdapter().getItemCount());

        tap(row(library, 0, R.id.rl_audio_item));
        Intent open = opened(AudioDetailActivity.class);
        assertEquals(first.getAbsolutePath(), open.getStringExtra("srcPath"));
        AudioDetailActivity detail = Robolectric.buildActivity(AudioDetailActivity.class, open).setup().get();
        // Deleting in the detail screen removes the file, finishes that screen, and leaves the
        // library list one row shorter once the looper runs.
        tap(detail.findViewById(R.id.ll_audio_detail_delete));
        assertFalse(first.exists());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(1, list(library).getAdapter().getItemCount());
        assertEquals(second.getName(), text(library, 0, R.id.tv_audio_item_name));
    }

    @Test
    public void noSongsShowsTheEmptyLabelAndOnlyThePickersShowTheHint() {
        // With no files at all, the library shows the empty label and no hint dialog, while a
        // picker shows both the label and a hint dialog.
        ChooseAudioActivity library = picker(4).get();
        assertEquals(View.VISIBLE, library.findViewById(R.id.tv_choose_no_audio).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ChooseAudioActivity cut = picker(1).get();
        assertEquals(View.VISIBLE, cut.findViewById(R.id.tv_choose_no_audio).getVisibility());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertTrue(((TextView) hint.findViewById(android.R.id.message)).getText().toString().startsWith("没有发现音频文件"));
    }
}
