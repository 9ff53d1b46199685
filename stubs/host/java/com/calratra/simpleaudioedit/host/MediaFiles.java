/*
 * Host helper: what a device's media framework knows of an audio file. Makes small mp3 files and reads
 * their real length, both with the ffmpeg program of the JAVE2 native jars, for the device stand-ins,
 * the tests and the start example.
 */
package com.calratra.simpleaudioedit.host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

public final class MediaFiles {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private MediaFiles() {
    }

    /** Writes a sine tone of the given length (seconds) and pitch (Hz) as mp3. */
    public static File makeMp3(File file, double seconds, int frequency) throws IOException {
        file.getParentFile().mkdirs();
        String out = run(ffmpeg(), "-nostdin", "-y", "-f", "lavfi", "-i",
                "sine=frequency=" + frequency + ":duration=" + seconds, "-acodec", "libmp3lame", file.getAbsolutePath());
        if (!file.isFile()) {
            throw new IOException("ffmpeg made no " + file + ": " + out);
        }
        return file;
    }

    /** The file's length in milliseconds as ffmpeg reads it, or -1 when it is no media file. */
    public static int durationMs(File file) {
        try {
            Matcher m = DURATION.matcher(run(ffmpeg(), "-nostdin", "-i", file.getAbsolutePath()));
            if (!m.find()) {
                return -1;
            }
            double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                    + Double.parseDouble(m.group(3));
            return (int) Math.round(seconds * 1000);
        } catch (IOException e) {
            return -1;
        }
    }

    private static String ffmpeg() {
        return new DefaultFFMPEGLocator().getExecutablePath();
    }

    private static String run(String... cmd) throws IOException {
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (InputStream in = process.getInputStream()) {
            String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            process.waitFor();
            return out;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
