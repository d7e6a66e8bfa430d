/*
 * Shows a web page whose URL and title come from the intent built by start. The WebView runs with
 * JavaScript, zoom, DOM storage and no cache, and keeps link navigation inside itself. Links whose
 * URL contains "gotoAuth" or "gotoLevel" open native screens instead. The toolbar's back, forward
 * and refresh buttons act on the WebView history, and the hardware back key steps back through
 * that history before closing. When the title is "提现", an extra toolbar link opens
 * IntegralRecordActivity.
 */
package com.ixteren.bo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.AppGlobals;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;
    View backButton, progressBar;
    TextView titleText, moreText;
    TextView webBackButton,
            webForwardButton,
            webRefreshButton;

    /**
     * Builds the launching intent; loadIntentUrl calls equals on the title, so a non-null title is
     * required.
     */
    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        initWebView();
        loadIntentUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initWebView() {
        findViewById(R.id.include1).setVisibility(View.VISIBLE);
        backButton = findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.title_name);
        moreText = (TextView) findViewById(R.id.more);
        progressBar = findViewById(R.id.progress_bar);
        backButton.setOnClickListener(this);
        webBackButton = (TextView) findViewById(R.id.web_back);
        webForwardButton = (TextView) findViewById(R.id.web_forward);
        webRefreshButton = (TextView) findViewById(R.id.web_refresh);
        webBackButton.setOnClickListener(this);
        webForwardButton.setOnClickListener(this);
        webRefreshButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 自动打开
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置弹出放大缩小
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // With LOAD_NO_CACHE, every load, including refresh, is fetched from the network instead
        // of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);//不阻止加载网络图片
        webSettings.setAllowFileAccess(true);//设置可以支持文件的访问
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //点击网页中的链接在webView中显示
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is by substring anywhere in the URL. Returning true stops the WebView
                // from handling the URL itself, which is why the last branch loads ordinary URLs
                // explicitly.
                if (url.contains("gotoAuth")) {  //去认证页面
                    view.stopLoading();
                    // Steps back one entry at a time until there is no history left, so the page
                    // rewinds to its first entry.
                    while (webView.canGoBack()) {
                        view.goBack();
                    }
                    AuthConfirmActivity.start2((Context) WebViewActivity.this);
                    // The auth case closes this screen after opening AuthConfirmActivity; the
                    // level case below keeps it open under a new WebViewActivity.
                    finish();
                } else if (url.contains("gotoLevel")) {
                    view.stopLoading();
                    while (webView.canGoBack()) {
                        view.goBack();
                    }
                    WebViewActivity.start(WebViewActivity.this, "http://static.app.example/h5_mc/doc.html?sex=" + AppGlobals.getCurrentUser().getSex(), "如何提升等级");
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //开始加载
                progressBar.setVisibility(View.VISIBLE);
                webRefreshButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //加载结束
                progressBar.setVisibility(View.GONE);
                webRefreshButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadIntentUrl() {
        //处理提现页面，增加积分记录
        if (getIntent().getStringExtra("title").equals("提现")) {
            moreText.setText("积分记录");
            moreText.setVisibility(View.VISIBLE);
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WebViewActivity.this, IntegralRecordActivity.class);
                    startActivity(intent);
                }
            });
        }
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);
        String url = getIntent().getStringExtra("url");
        Log.d("WebViewActivity", "url:" + url);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // RESULT_OK is set before finishing, so the caller sees success whether the user
                // leaves by this button or by the back key.
                setResult(RESULT_OK);
                if (findActivity(MainActivity.class) == null) {
                    handleNoMainActivity();
                }
                finish();
                break;
            case R.id.web_back:
                goBack();
                break;
            case R.id.web_forward:
                goForward();
                break;
            case R.id.web_refresh:
                webView.reload();
                break;
        }
    }

    private void handleNoMainActivity() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isCanCloseWebView = false;
        // A back key with history goes back one page and returns true to consume the key. A back
        // key with no history sets RESULT_OK and finishes. Any other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            isCanCloseWebView = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            isCanCloseWebView = false;
        } else {
            isCanCloseWebView = super.onKeyDown(keyCode, event);
        }
        return isCanCloseWebView;
    }

    /**
     * The toolbar back and forward do nothing at the ends of the history instead of leaving the
     * page.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    private void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView here frees it after finish has already taken the view tree off
        // the window.
        if (null != webView) {
            webView.destroy();
        }
    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }
}
