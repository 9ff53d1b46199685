// Stand-in for the device's native ffmpeg library (not available here): runs the command with the
// static ffmpeg program that the JAVE2 native jars ship (ws.schild jave-nativebin-*).
package com.ffmpeg.device;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

public class FFmpegCmd {

    public interface OnProgressListener {
        void onProgress(int percent);
    }

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Runs an ffmpeg command line (cmd[0] is "ffmpeg"), reporting progress in percent; returns the exit code.
     */
    public static int execute(String[] cmd, OnProgressListener listener) {
        List<String> args = new ArrayList<>();
        args.add(new DefaultFFMPEGLocator().getExecutablePath());
        args.add("-nostdin");
        args.add("-y");
        int from = cmd.length > 0 && "ffmpeg".equals(cmd[0]) ? 1 : 0;
        args.addAll(Arrays.asList(cmd).subList(from, cmd.length));
        double limit = optionSeconds(cmd, "-t");
        boolean concat = Arrays.stream(cmd).anyMatch(a -> a.contains("concat="));
        ArrayDeque<String> tail = new ArrayDeque<>();
        Process process = null;
        try {
            process = new ProcessBuilder(args).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            List<Double> durations = new ArrayList<>();
            int lastPercent = -1;
            Reader err = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = err.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                if (text.isEmpty()) continue;
                if (tail.size() == 8) tail.removeFirst();
                tail.addLast(text);
                Matcher d = DURATION.matcher(text);
                if (d.find()) durations.add(seconds(d));
                Matcher t = TIME.matcher(text);
                if (t.find() && listener != null) {
                    double total = limit > 0 ? limit : total(durations, concat);
                    if (total > 0) {
                        int percent = (int) Math.min(100, Math.max(0, seconds(t) * 100 / total));
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(percent);
                        }
                    }
                }
            }
            int code = process.waitFor();
            if (code != 0) {
                System.err.println("ffmpeg exit " + code + ": " + String.join(" ", args) + "\n" + String.join("\n", tail));
            } else if (listener != null && lastPercent != 100) {
                listener.onProgress(100);
            }
            return code;
        } catch (IOException e) {
            System.err.println("ffmpeg failed to run: " + e);
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            process.destroy();
            return -1;
        }
    }

    // concat joins its inputs one after another; other commands last as long as their longest input
    private static double total(List<Double> durations, boolean concat) {
        double total = 0;
        for (double d : durations) total = concat ? total + d : Math.max(total, d);
        return total;
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    // value of an option given in seconds or as [HH:]MM:SS[.xx]; 0 when absent
    private static double optionSeconds(String[] cmd, String option) {
        for (int i = 0; i < cmd.length - 1; i++) {
            if (!option.equals(cmd[i])) continue;
            double value = 0;
            try {
                for (String part : cmd[i + 1].split(":")) value = value * 60 + Double.parseDouble(part);
            } catch (NumberFormatException e) {
                return 0;
            }
            return value;
        }
        return 0;
    }
}
