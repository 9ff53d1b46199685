/*
 * Adds no state or behaviour of its own; it only passes the application to BaseViewModel.
 */
package com.calratra.simpleaudioedit.ui.viewmodel;

import android.app.Application;

import com.calratra.simpleaudioedit.base.BaseViewModel;

public class EmptyViewModel extends BaseViewModel {

    public EmptyViewModel(Application application) {
        super(application);

    }
}
