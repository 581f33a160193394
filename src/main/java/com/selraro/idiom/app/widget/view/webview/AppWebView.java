package com.selraro.idiom.app.widget.view.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web page view: JavaScript and DOM storage on (the pages call the app through a
 * JavaScript interface), and a page's file chooser opened through the hosting activity, which
 * hands the result back with handleActivityResult.
 */
public class AppWebView extends WebView {
    public static final int REQUEST_FILE_CHOOSER = 0x5701;

    public ValueCallback<Uri[]> filePathCallback;

    public AppWebView(Context context) {
        super(context);
        init();
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (!(getContext() instanceof Activity)) return false;
                cancelFileChooser();
                filePathCallback = callback;
                try {
                    ((Activity) getContext()).startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    filePathCallback = null;
                    return false;
                }
                return true;
            }
        });
    }

    /** The page's WebViewClient (link handling and page events). */
    public void setWebClient(WebViewClient client) {
        setWebViewClient(client);
    }

    /** Passes the chooser's result to the page that asked; other requests are ignored. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) return;
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    private void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /** Answers a pending file chooser and drops the page's clients, before the view is destroyed. */
    public void release() {
        cancelFileChooser();
        setWebChromeClient(null);
        setWebViewClient(new WebViewClient());
    }
}
