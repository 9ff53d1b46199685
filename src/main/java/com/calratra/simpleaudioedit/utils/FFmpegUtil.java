/*
 * Builds ffmpeg argument arrays, with "ffmpeg" first and one element per argument, so file paths
 * with spaces need no quoting. Each method only builds the command, and running it is left to the
 * caller.
 */
package com.calratra.simpleaudioedit.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成 ffmpeg 命令行（交给 FFmpegHandler 执行）
 */
public class FFmpegUtil {

    private FFmpegUtil() {
    }

    /**
     * 剪切音频：从 startTime 秒开始，截取 duration 秒
     */
    public static String[] cutAudio(String srcFile, int startTime, int duration, String targetFile) {
        // With -ss before -i the input is seeked before decoding, and -acodec copy keeps the
        // stream without re-encoding; start 5 and duration 10 give "-ss 5 -t 10".
        return new String[]{"ffmpeg", "-ss", String.valueOf(startTime), "-t", String.valueOf(duration),
                "-i", srcFile, "-vn", "-acodec", "copy", targetFile};
    }

    /**
     * 音频转码，如 libmp3lame
     */
    public static String[] transformAudio(String srcFile, String acodec, String targetFile) {
        return new String[]{"ffmpeg", "-i", srcFile, "-vn", "-acodec", acodec, targetFile};
    }

    /**
     * 按顺序拼接多个音频（concat 滤镜）
     */
    public static String[] concatAudio(List<String> fileList, String targetFile) {
        // For two files the filter becomes "[0:a][1:a]concat=n=2:v=0:a=1[out]": one audio input
        // label per file in list order, no video output, and one audio output mapped to the
        // target.
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < fileList.size(); i++) {
            cmd.add("-i");
            cmd.add(fileList.get(i));
            filter.append('[').append(i).append(":a]");
        }
        filter.append("concat=n=").append(fileList.size()).append(":v=0:a=1[out]");
        cmd.add("-filter_complex");
        cmd.add(filter.toString());
        cmd.add("-map");
        cmd.add("[out]");
        cmd.add("-acodec");
        cmd.add("libmp3lame");
        cmd.add(targetFile);
        return cmd.toArray(new String[0]);
    }

    /**
     * 两个音频混音，时长取较长的一个
     */
    public static String[] mixAudio(String srcFile, String mixFile, String targetFile) {
        // The output is always re-encoded with libmp3lame, whatever the codecs of the inputs.
        return new String[]{"ffmpeg", "-i", srcFile, "-i", mixFile,
                "-filter_complex", "amix=inputs=2:duration=longest", "-acodec", "libmp3lame", targetFile};
    }
}
