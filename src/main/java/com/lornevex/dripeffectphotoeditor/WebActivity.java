/*
 * Shows the privacy policy page bundled in the app's assets, in a WebView that is built in code
 * and is the activity's whole content.
 */
package com.lornevex.dripeffectphotoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** The privacy policy, from the page shipped in assets. */
public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
