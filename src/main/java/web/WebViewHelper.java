/*
 * Turns on JavaScript in the activity's WebView and hides the splash view once a page finishes
 * loading.
 */
package web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import info.zalmevio.servipizza.MainActivity;

public class WebViewHelper
{
    public WebViewHelper(MainActivity activity)
    {
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Runs after every page load, so later loads set GONE again, which has no further
                // effect.
                activity.splashView.setVisibility(View.GONE);
            }
        });
    }
}
