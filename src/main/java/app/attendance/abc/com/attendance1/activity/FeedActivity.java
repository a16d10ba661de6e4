/*
 * Displays one web page full-screen: onCreate builds a WebView in code rather than from a layout,
 * installs a plain WebViewClient, makes the view the whole content and loads the address the
 * launching intent carried.
 */
package app.attendance.abc.com.attendance1.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page of a news item, given as the "url" extra. Links open in the same view.
 */
public class FeedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

}
