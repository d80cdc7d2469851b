package com.cydaZa.guidefor.smail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smail.vermintide.R;

/**
 * Full-screen WebView that opens homeUrl.
 */
public class MainAdwebActivity extends AppCompatActivity {
    WebView webView;

    public final String homeUrl = "http://webguide.example/guide/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_adweb);


        webView = (WebView) findViewById(R.id.webView);

        configureWebView(webView);


    }

    private void configureWebView(WebView webView) {
        // Pages may run scripts and open popups without a user gesture. Without multiple windows, a
        // link or popup that asks for a new window loads in this WebView, as the plain chrome
        // client below creates no window.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(false);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(homeUrl);

    }
}
