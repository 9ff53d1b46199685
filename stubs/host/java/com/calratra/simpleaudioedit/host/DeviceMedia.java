/*
 * Host stand-in for the device's media framework (not available here): installs the media store
 * (MediaStoreProvider, authority "media") and gives MediaPlayer (ShadowMediaPlayer) each file's real length,
 * read by ffmpeg. Robolectric forgets both after each test, so tests and the start example call install() first.
 */
package com.calratra.simpleaudioedit.host;

import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

public final class DeviceMedia {

    private DeviceMedia() {
    }

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(DeviceMedia::mediaInfo);
    }

    /** The player's view of a data source: its length, or none (setDataSource fails) when ffmpeg can't read it. */
    private static MediaInfo mediaInfo(DataSource source) {
        int duration = MediaFiles.durationMs(new File(path(source)));
        return duration < 0 ? null : new MediaInfo(duration, 0);
    }

    private static String path(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String value = (String) field.get(source);
            return value.startsWith("file:") ? Uri.parse(value).getPath() : value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
