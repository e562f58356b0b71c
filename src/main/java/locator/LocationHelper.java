/*
 * Groups a context, a fused location client built from it and one cancellation source, so that
 * location listeners can reach the context.
 */
package locator;

import android.content.Context;

import location.FusedLocationClient;

import tasks.CancelToken;

public class LocationHelper
{
    public final Context context;
    public final FusedLocationClient locationClient;
    public final CancelToken.Source cancellationSource = new CancelToken.Source();

    public LocationHelper(Context context)
    {
        this.context = context;
        locationClient = new FusedLocationClient(context);
    }
}
