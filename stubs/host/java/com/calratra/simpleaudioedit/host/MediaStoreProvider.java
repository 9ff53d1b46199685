/*
 * Host stand-in for the device's media store (not available here): the provider of authority "media" answering
 * MediaStore.Audio.Media.EXTERNAL_CONTENT_URI. At each query it lists the real .mp3 files under external storage
 * (lengths read by ffmpeg) into an in-memory SQLite table and runs the caller's projection, selection, arguments
 * and sort order on it, as the device's SQLite-backed store would.
 */
package com.calratra.simpleaudioedit.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Audio;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!Audio.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " title_key TEXT, duration INTEGER, _size INTEGER, mime_type TEXT, is_music INTEGER)");
        scan(db, Environment.getExternalStorageDirectory());
        Cursor cursor = db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
        return new CursorWrapper(cursor) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    private static void scan(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scan(db, file);
            } else if (name.toLowerCase(Locale.ROOT).endsWith(".mp3")) {
                String title = name.substring(0, name.length() - 4);
                int duration = MediaFiles.durationMs(file);
                // a file ffmpeg can't read is still listed, without a length, as the device's scanner lists it
                db.execSQL("INSERT INTO audio (_data, _display_name, title, title_key, duration, _size, mime_type,"
                        + " is_music) VALUES (?, ?, ?, ?, ?, ?, 'audio/mpeg', 1)", new Object[]{file.getAbsolutePath(),
                        name, title, title.toLowerCase(Locale.ROOT), duration < 0 ? null : duration, file.length()});
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return Audio.Media.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the stand-in store is read from the files on storage");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in store is read from the files on storage");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in store is read from the files on storage");
    }
}
