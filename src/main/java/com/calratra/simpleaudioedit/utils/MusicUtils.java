/*
 * Reads rows from MediaStore's external audio table, keeping only files whose path ends in .mp3,
 * and turns each into an Audio with path, duration and size. getMusicData keeps paths that do not
 * contain the app package string. getLibMusicData keeps only paths containing
 * FileUtil.FILE_LIB_DIR. Both drop rows whose duration is zero. formatTime and getAlbum are
 * display helpers for a track's length and its cover image.
 */
package com.calratra.simpleaudioedit.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.calratra.simpleaudioedit.App;
import com.calratra.simpleaudioedit.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicUtils {

    private static final String TAG = "MusicUtils";

    public static List<Audio> getMusicData() {
        List<Audio> datas = new ArrayList<>();
        ContentResolver contentResolver = App.getContext().getContentResolver();
        // A null projection returns every column. The selection is an SQL LIKE on the file path
        // column, so '%.mp3' matches paths ending in .mp3.
        Cursor cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                "(" + MediaStore.Audio.Media.DATA + " LIKE '%.mp3')", null,
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                LogUtils.d(url);
                // Skips any path that contains the app package string, whereas getLibMusicData
                // keeps only paths containing FileUtil.FILE_LIB_DIR.
                if (!url.contains(AppInfoUtils.getAppPackage())) {
                    // Rows reporting duration 0 are skipped, so callers never receive a track
                    // without a length.
                    if (duration != 0) {
                        Audio audio = new Audio();
                        audio.setPath(url);
                        audio.setDuration(duration);
                        audio.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                        datas.add(audio);
                    }
                }
            }
            cursor.close();
        }
        return datas;
    }

    public static List<Audio> getLibMusicData() {
        List<Audio> datas = new ArrayList<>();
        ContentResolver contentResolver = App.getContext().getContentResolver();
        Cursor cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                "(" + MediaStore.Audio.Media.DATA + " LIKE '%.mp3')", null,
                MediaStore.Audio.Media.IS_MUSIC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                LogUtils.d(url);
                if (url.contains(FileUtil.FILE_LIB_DIR)) {
                    if (duration != 0) {
                        Audio audio = new Audio();
                        audio.setPath(url);
                        audio.setDuration(duration);
                        audio.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                        datas.add(audio);
                    }
                }
            }
            cursor.close();
        }
        return datas;
    }

    //格式化时间 处理时间
    public static String formatTime(int time) {
        // Example: 125500 ms gives second = 125 % 60 = 5 and minutes = 2, shown as 2:05. Minutes
        // never roll over into hours, so 3725000 ms shows as 62:05.
        int second = time / 1000 % 60;
        if (second < 10) {
            return time / 1000 / 60 + ":0" + second;
        }
        return time / 1000 / 60 + ":" + second;
    }

    //获取封面
    public static Bitmap getAlbum(String songUrl) {
        // Returns the embedded picture when the file has one that decodes. Otherwise, including
        // when decoding yields null, it falls back to the icon mipmap. The retriever is released
        // as soon as the bytes are read, since decoding needs only the array.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(songUrl);
        byte[] picture = mmr.getEmbeddedPicture();
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        if (picture != null) {
            bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        }
        if (null != bitmap) {
            return bitmap;
        } else {
            return BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.icon);
        }
    }
}
