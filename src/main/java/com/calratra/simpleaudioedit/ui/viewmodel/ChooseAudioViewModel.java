/*
 * Loads lists of audio, either from the device or from the app's library, on the database IO
 * executor and posts them to audioListLiveData. Playback calls go straight to the shared
 * MediaPlayManager singleton, so pausing or releasing here acts on whatever that singleton is
 * playing.
 */
package com.calratra.simpleaudioedit.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.calratra.simpleaudioedit.AppExecutors;
import com.calratra.simpleaudioedit.base.BaseViewModel;
import com.calratra.simpleaudioedit.utils.Audio;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAudioViewModel extends BaseViewModel {

    public final MutableLiveData<Integer> mediaLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Audio>> audioListLiveData = new MutableLiveData<>();

    public ChooseAudioViewModel(Application application) {
        super(application);

    }

    public void playAudio(String path) {
        MediaPlayManager.getInstance().playAudio(path);
    }

    public void pause() {
        MediaPlayManager.getInstance().pause();
    }

    public void stop() {

    }

    public void release() {
        MediaPlayManager.getInstance().release();
    }

    /**
     * Runs the query off the main thread, which is why it uses postValue; any exception posts an
     * empty list, so observers get a list rather than no update at all.
     */
    public void getMusicData() {
        AppExecutors.runDbIO(() -> {
            try {
                List<Audio> audioList = MusicUtils.getMusicData();
                audioListLiveData.postValue(audioList);
            } catch (Exception e) {
                audioListLiveData.postValue(new ArrayList<>());
            }
        });
    }

    public void getMusicLib() {
        AppExecutors.runDbIO(() -> {
            try {
                List<Audio> audioList = MusicUtils.getLibMusicData();
                audioListLiveData.postValue(audioList);
            } catch (Exception e) {
                audioListLiveData.postValue(new ArrayList<>());
            }
        });
    }
}
