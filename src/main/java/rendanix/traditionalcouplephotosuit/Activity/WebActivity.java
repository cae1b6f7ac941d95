/*
 * Loads AppConfig.webUrl in a WebView with JavaScript enabled and scripts allowed to open windows.
 * Page navigation is handed to WebLinkViewClient, and the back button closes the screen.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import callbacks.WebLinkViewClient;

import common.AppConfig;

import rendanix.traditionalcouplephotosuit.R;

public class WebActivity extends AppCompatActivity {
    public WebView webView = null;

    @Override
    public void onBackPressed() {
        // Calls finish() without super, so back always closes the activity directly.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        this.webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = this.webView.getSettings();
        // The settings are applied before loadUrl, so the first page load already runs with them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new WebLinkViewClient(this));
        this.webView.loadUrl(AppConfig.webUrl);
    }
}
