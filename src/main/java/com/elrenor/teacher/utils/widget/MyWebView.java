/*
 * The only constructor is the layout-inflation one, and it runs init(). init() turns on JavaScript
 * and sets a default WebViewClient, whose presence keeps navigation inside the view.
 */
package com.elrenor.teacher.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript on that opens every link inside itself instead of a browser.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
