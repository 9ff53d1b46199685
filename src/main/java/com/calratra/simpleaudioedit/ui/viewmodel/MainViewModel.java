/*
 * View model with no state or logic of its own; it only passes the application to BaseViewModel.
 */
package com.calratra.simpleaudioedit.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.calratra.simpleaudioedit.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

}
