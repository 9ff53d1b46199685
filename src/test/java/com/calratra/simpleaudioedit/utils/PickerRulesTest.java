/*
 * Tests the song picker's rules. The first test drives AudioRecycleAdapter selection by binding
 * rows to fresh holders and clicking them. The second writes readable and broken MP3s under the
 * test storage and checks which of them MusicUtils lists as songs and which as library works.
 */
package com.calratra.simpleaudioedit.utils;

import static com.calratra.simpleaudioedit.ui.AudioPickerTest.mp3;
import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.adapter.AudioRecycleAdapter;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickerRulesTest extends AppTestBase {

    /**
     * Keeps the list order, so assertions compare the order of selection and not just which items
     * are present.
     */
    private static List<String> paths(List<Audio> audios) {
        List<String> paths = new ArrayList<>();
        audios.forEach(audio -> paths.add(audio.getPath()));
        return paths;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void tapRow(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app()), 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void twoSlotsFillInOrderAndDroppingTheFirstMovesTheSecondUp() {
        AudioRecycleAdapter adapter = new AudioRecycleAdapter(3);
        List<Audio> audios = new ArrayList<>();
        for (String path : new String[]{"/a.mp3", "/b.mp3", "/c.mp3"}) {
            Audio audio = new Audio();
            audio.setPath(path);
            audios.add(audio);
        }
        adapter.setData(audios);
        tapRow(adapter, 2);
        tapRow(adapter, 0);
        // The list follows the order of the taps, not the order of the rows: c was tapped before
        // a.
        assertEquals(Arrays.asList("/c.mp3", "/a.mp3"), paths(adapter.getSelectedAudio()));
        // A second tap on c leaves getSelectedAudio empty; the next tap, on b, then lists a first
        // and b after it.
        tapRow(adapter, 2);
        assertEquals(Arrays.asList(), paths(adapter.getSelectedAudio()));
        tapRow(adapter, 1);
        assertEquals(Arrays.asList("/a.mp3", "/b.mp3"), paths(adapter.getSelectedAudio()));
    }

    @Test
    public void songsLeaveOutTheAppsFilesAndUnreadableOnesAndTheLibraryHoldsOnlyReadableWorks() throws Exception {
        File song = mp3("Download/song.mp3", 1);
        File work = mp3(FileUtil.FILE_LIB_DIR + "/Mix1.mp3", 1);
        // A file in the app's cache dir, which must not appear among the songs.
        mp3(FileUtil.FILE_CACHE_DIR + "/temp.mp3", 1);
        // Text files named .mp3 beside the song and the work; neither list may include them.
        Files.writeString(new File(song.getParentFile(), "broken.mp3").toPath(), "no audio");
        Files.writeString(new File(work.getParentFile(), "broken.mp3").toPath(), "no audio");

        List<Audio> songs = MusicUtils.getMusicData();
        assertEquals(Arrays.asList(song.getAbsolutePath()), paths(songs));
        // The size is the file's length in bytes.
        assertEquals(song.length(), songs.get(0).getSize());
        // The library lists only the readable work, not the song in Download.
        assertEquals(Arrays.asList(work.getAbsolutePath()), paths(MusicUtils.getLibMusicData()));
    }
}
