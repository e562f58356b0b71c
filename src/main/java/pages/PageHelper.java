/*
 * Exposes three methods to the page's JavaScript under the name Android: Google login, Facebook
 * login and a location permission request. Each one posts its work to the UI thread, because
 * JavaScript interface calls arrive on a WebView background thread.
 */
package pages;

import android.Manifest;
import android.webkit.JavascriptInterface;

import info.zalmevio.servipizza.MainActivity;

import java.util.List;

import login.LoginController;

public class PageHelper
{
    public final MainActivity activity;

    public PageHelper(MainActivity activity)
    {
        this.activity = activity;
        // An injected object becomes visible to the page's JavaScript from the next page load on.
        activity.webView.addJavascriptInterface(this, "Android");
    }

    @JavascriptInterface
    public void loginGoogle()
    {
        activity.runOnUiThread(() -> activity.googleSignInLauncher.launch(activity.signInClient.getSignInIntent(), null));
    }

    @JavascriptInterface
    public void loginFacebook()
    {
        activity.runOnUiThread(() -> LoginController.getInstance().logIn(activity, List.of("public_profile", "email")));
    }

    @JavascriptInterface
    public void requestLocation()
    {
        // Request code 2 keeps this page-driven request apart from code 1, which is asked at
        // startup.
        activity.runOnUiThread(() -> activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2));
    }
}
