/*
 * Activity that shows one page in a WebView, using the URL and title passed in the launching
 * Intent under URL_KEY and ACTIVITY_TITLE_KEY. Only a load of exactly that URL stays inside the
 * WebView; any other link is handed to an external app through ACTION_VIEW. When a page finishes
 * loading, the progress bar is hidden and the WebView is shown.
 */
package com.jaltavan.audiojoy.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.ui.BaseActivity;

public class WebActivity extends BaseActivity {

    public static final String URL_KEY = "url";
    public static final String ACTIVITY_TITLE_KEY = "activityTitle";

    @BindView(R.id.web_progress_bar) protected ProgressBar progress;
    @BindView(R.id.web_view) protected WebView webView;

    /**
     * Back always closes the activity instead of stepping back through the WebView history.
     */
    @Override public void onBackPressed() {
        finish();
    }

    @Override protected int getContentView() {
        return R.layout.activity_web;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // url is captured by the client below and compared against every navigation.
        String url = getIntent().getStringExtra(URL_KEY);
        String activityTitle = getIntent().getStringExtra(ACTIVITY_TITLE_KEY);

        setTitle(activityTitle);

        webView.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String urlToLoad) {

                // This is exact string equality, so the start URL with any change, such as an
                // added query, counts as another link and opens externally.
                if (urlToLoad.equals(url)){
                    return false;
                }
                // Launch the link externally
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad));
                // A link that no app can handle is ignored.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                // Returning true stops the WebView from loading the link itself, whether or not an
                // external app opened it.
                return true;
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page load; repeating this view swap leaves the same
                // visible state.
                progress.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }
}
