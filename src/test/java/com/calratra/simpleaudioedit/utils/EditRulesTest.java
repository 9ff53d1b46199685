/*
 * Runs FFmpegUtil's cut, concat and mix command arrays through FFmpegCmd.execute on generated tone
 * MP3s of 6 s and 4 s and measures each output, then checks FileUtil.secondToTime and
 * FileUtil.isAudio on fixed inputs.
 */
package com.calratra.simpleaudioedit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calratra.simpleaudioedit.AppTestBase;
import com.calratra.simpleaudioedit.host.MediaFiles;
import com.ffmpeg.device.FFmpegCmd;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;

/** FFmpegUtil's command lines run through the device-ffmpeg stand-in, and the time format the screens show. */
public class EditRulesTest extends AppTestBase {

    @ClassRule
    public static final TemporaryFolder dir = new TemporaryFolder();

    /**
     * Fails the test unless the command exits with 0, ignores progress callbacks, and returns the
     * output's measured length in ms.
     */
    private static int run(String[] cmd, File out) {
        assertEquals(0, FFmpegCmd.execute(cmd, percent -> { }));
        return MediaFiles.durationMs(out);
    }

    @Test
    public void cutConcatAndMixGiveTheExpectedLengths() throws Exception {
        File a = MediaFiles.makeMp3(new File(dir.getRoot(), "a.mp3"), 6, 440);
        File b = MediaFiles.makeMp3(new File(dir.getRoot(), "b.mp3"), 4, 660);
        File cut = new File(dir.getRoot(), "cut.mp3");
        File concat = new File(dir.getRoot(), "concat.mp3");
        File mix = new File(dir.getRoot(), "mix.mp3");

        // From the 6 s file, arguments 1 and 2 give a 2 s output, within 100 ms.
        assertEquals(2000, run(FFmpegUtil.cutAudio(a.getPath(), 1, 2, cut.getPath()), cut), 100);
        assertEquals(10000, run(FFmpegUtil.concatAudio(Arrays.asList(a.getPath(), b.getPath()), concat.getPath()), concat), 150);
        // Mixing the 4 s b with the 6 s a lasts 6 s, the length of the longer input.
        assertEquals(6000, run(FFmpegUtil.mixAudio(b.getPath(), a.getPath(), mix.getPath()), mix), 150);
    }

    @Test
    public void secondToTimeShowsMinutesAndSeconds() {
        assertEquals("00:00", FileUtil.secondToTime(0));
        assertEquals("01:05", FileUtil.secondToTime(65));
        // Minutes do not roll into hours: 3661 s is 61 min 1 s.
        assertEquals("61:01", FileUtil.secondToTime(3661));
    }

    @Test
    public void isAudioGoesByAudioFiles() {
        // The extension check ignores case.
        assertTrue(FileUtil.isAudio("/sdcard/a.MP3"));
        assertFalse(FileUtil.isAudio("/sdcard/a.txt"));
    }
}
