/*
 * WebView subclass whose constructors all hand WebView a context derived from the caller's through
 * getFixedContext, never the caller's own context.
 */
package com.calratra.simpleaudioedit.ui.customerview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * Builds a new context from the given one with createConfigurationContext and a freshly
     * constructed Configuration; it is static so the constructors can call it inside the
     * super(...) argument, before the instance exists.
     */
    public static Context getFixedContext(Context context) {
        // 使用默认配置创建的上下文
        return context.createConfigurationContext(new Configuration());
    }

}
