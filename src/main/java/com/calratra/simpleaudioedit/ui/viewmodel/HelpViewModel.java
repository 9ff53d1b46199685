/*
 * Offers a simulated version check and a logout call; each runs on the network IO executor and
 * reports through LiveData.
 */
package com.calratra.simpleaudioedit.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.calratra.simpleaudioedit.AppExecutors;
import com.calratra.simpleaudioedit.base.BaseViewModel;
import com.calratra.simpleaudioedit.net.HttpApiService;
import com.calratra.simpleaudioedit.net.HttpUtils;
import com.calratra.simpleaudioedit.net.data.ApiResponse;

import java.util.Random;

public class HelpViewModel extends BaseViewModel {

    public final MutableLiveData<Boolean> checkLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();

    public HelpViewModel(Application application) {
        super(application);

    }

    /**
     * No request is made: checkLiveData becomes true at once, then false after a sleep of 1000
     * plus nextInt(1000) ms, that is 1000 to 1999 ms.
     */
    public void checkVersion() {
        checkLiveData.postValue(true);
        AppExecutors.runNetworkIO(() -> {
            Random random = new Random();
            long delay = random.nextInt(1000);
            try {
                Thread.sleep(delay + 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            checkLiveData.postValue(false);
        });
    }

    /**
     * Calls the logout endpoint on the executor and posts the ApiResponse as returned, whether it
     * succeeded or not.
     */
    public void logoutUser() {

        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getService(HttpApiService.class).logoutUser();
            logoutUserLiveData.postValue(response);
        });

    }

}
