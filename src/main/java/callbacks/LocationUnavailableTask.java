/*
 * A Runnable that tells the web page no location can be had, by running
 * window.newLocationUnavailableApps in the activity's WebView.
 */
package callbacks;

import info.zalmevio.servipizza.MainActivity;

public class LocationUnavailableTask implements Runnable
{
    public final MainActivity activity;

    public LocationUnavailableTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.webView.loadUrl("javascript: window.newLocationUnavailableApps()");
    }
}
