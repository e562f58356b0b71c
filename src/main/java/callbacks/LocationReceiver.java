/*
 * Forwards each received location broadcast to the web page by calling window.newLocationApps with
 * the latitude and longitude.
 */
package callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import info.zalmevio.servipizza.MainActivity;

public class LocationReceiver extends BroadcastReceiver
{
    public final MainActivity activity;

    public LocationReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A missing extra becomes 0. The doubles print in Java's default form, e.g. 41.5 and 2.25
        // give newLocationApps(41.5,2.25).
        activity.webView.loadUrl("javascript: window.newLocationApps(" + intent.getDoubleExtra("latitude", 0) + "," + intent.getDoubleExtra("longitude", 0) + ")");
    }
}
