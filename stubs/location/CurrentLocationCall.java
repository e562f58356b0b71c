// Stand-in for fused location's current-location call.
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.function.Consumer;

import locationinternal.InternalLocationRequest;

import tasks.CancelToken;
import tasks.TaskSource;

public class CurrentLocationCall implements Consumer<TaskSource>, LocationListener
{
    public final FusedLocationClient client;
    public final InternalLocationRequest request;
    public LocationManager manager;
    public TaskSource source;

    /**
     * The cancellation token is ignored here, so this call is never cancelled, unlike Google Play
     * services' getCurrentLocation, which stops on cancellation.
     */
    public CurrentLocationCall(FusedLocationClient client, CancelToken token, InternalLocationRequest request)
    {
        this.client = client;
        this.request = request;
    }

    @Override
    public void accept(TaskSource source)
    {
        this.source = source;
        manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        for(String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
        {
            if(manager.isProviderEnabled(provider))
            {
                Location last = manager.getLastKnownLocation(provider);
                if(last != null && SystemClock.elapsedRealtime() - last.getElapsedRealtimeNanos() / 1000000L <= request.maxUpdateAgeMillis)
                {
                    onLocationChanged(last);
                    return;
                }
                manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
            }
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        manager.removeUpdates(this);
        source.task.finish(location, null);
    }
}
