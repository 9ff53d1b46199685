/*
 * AndroidViewModelFactory calls a constructor taking just an Application, so subclasses need one
 * to be created by BaseActivity.
 */
package com.calratra.simpleaudioedit.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * 所有 ViewModel 的基类，通过 getApplication() 拿到应用上下文。
 */
public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
