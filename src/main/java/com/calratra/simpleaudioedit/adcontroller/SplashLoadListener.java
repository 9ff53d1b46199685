/*
 * Callback reporting whether a splash ad loaded or failed.
 */
package com.calratra.simpleaudioedit.adcontroller;

public interface SplashLoadListener {
    //广告加载失败
    void onLoadError();
    //广告加载完成
    void onLoadFinish();
}
