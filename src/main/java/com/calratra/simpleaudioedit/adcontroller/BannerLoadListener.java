package com.calratra.simpleaudioedit.adcontroller;

/**
 * Banner广告事件监听器
 */
public interface BannerLoadListener {
    //广告加载失败
    void onLoadError();
    //广告加载完成
    void onLoadFinish();
}
