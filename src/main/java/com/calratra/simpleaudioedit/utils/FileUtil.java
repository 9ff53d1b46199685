/*
 * Static helpers for the app's storage folders and audio files: folder paths, name and extension
 * checks, copy and delete, media-store refresh and mm:ss formatting. The folder constants are
 * computed from the package name through AppInfoUtils when the class loads.
 */
package com.calratra.simpleaudioedit.utils;

import android.media.MediaScannerConnection;
import android.os.Environment;

import com.calratra.simpleaudioedit.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具：路径、目录、复制删除、媒体库刷新、时间格式化
 */
public class FileUtil {

    /**
     * 应用在外部存储根目录下的文件夹，以包名命名（媒体列表据包名排除本应用的文件）
     */
    private static final String APP_DIR = "/" + AppInfoUtils.getAppPackage();
    //临时文件目录
    public static final String FILE_CACHE_DIR = APP_DIR + "/cache";
    //作品库目录（剪辑、拼接、混音保存的作品）
    public static final String FILE_LIB_DIR = APP_DIR + "/works";

    /**
     * Lower-case extensions checked by isAudio, which lowercases the suffix before looking it up.
     */
    private static final List<String> AUDIO_SUFFIX = Arrays.asList(
            "mp3", "wav", "aac", "m4a", "amr", "flac", "ogg", "wma", "ape", "opus");

    private FileUtil() {
    }

    //外部存储根目录
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    //从路径取文件名（含扩展名）
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // Without a '/' lastIndexOf gives -1, so the whole string is returned; "/music/a.mp3"
        // gives "a.mp3".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    //秒数格式化为 mm:ss
    public static String secondToTime(long second) {
        if (second < 0) {
            second = 0;
        }
        // Minutes are not capped at 59: 125 gives "02:05" and 6000 gives "100:00". Negative values
        // show as "00:00".
        return String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
    }

    public static boolean checkFileExist(String path) {
        // Null and empty paths are rejected before the file system is touched.
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    //目录不存在时创建
    public static boolean ensureDir(String dir) {
        File file = new File(dir);
        // True when the folder already exists or every missing parent could be created.
        return file.isDirectory() || file.mkdirs();
    }

    //删除文件，文件不存在或删除失败返回 false
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Because of isFile, directories and missing paths return false and nothing is deleted.
        return file.isFile() && file.delete();
    }

    //按扩展名判断是否音频文件
    public static boolean isAudio(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        // The part after the last dot is compared case-insensitively, so "Song.MP3" matches. A dot
        // only in a folder name, as in "a.b/c", yields "b/c" and no match.
        String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return AUDIO_SUFFIX.contains(suffix);
    }

    /**
     * 复制文件，成功返回 0，失败返回 -1
     */
    public static int copySdcardFile(String fromFile, String toFile) {
        File target = new File(toFile);
        if (target.getParentFile() != null) {
            // Missing parent folders of the target are created first. The result is not checked,
            // so a failure shows up as an IOException below.
            ensureDir(target.getParentFile().getAbsolutePath());
        }
        try (InputStream in = new FileInputStream(fromFile); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            // Try-with-resources closes both streams, also on failure.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return 0;
        } catch (IOException e) {
            LogUtils.e("copy " + fromFile + " -> " + toFile + " failed: " + e.getMessage());
            return -1;
        }
    }

    //通知媒体库扫描该文件（新增或删除后刷新）
    public static void mediaScanner(String path) {
        // No MIME type or callback is given; the scan runs in the background after this returns.
        MediaScannerConnection.scanFile(App.getContext(), new String[]{path}, null, null);
    }
}
