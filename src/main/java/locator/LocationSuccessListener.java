/*
 * Takes a location fix and rebroadcasts its latitude and longitude as a NewLocation intent, which
 * LocationReceiver turns into a page call.
 */
package locator;

import android.content.Intent;
import android.location.Location;

import java.util.function.Consumer;

public class LocationSuccessListener implements Consumer<Object>
{
    public final LocationHelper helper;

    public LocationSuccessListener(LocationHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void accept(Object result)
    {
        // Anything but a Location fails this cast, and a null result throws at getLatitude.
        Location location = (Location) result;
        helper.context.sendBroadcast(new Intent("NewLocation").putExtra("latitude", location.getLatitude()).putExtra("longitude", location.getLongitude()));
    }
}
