// Stand-in for fused location's internal request.
package locationinternal;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

public class InternalLocationRequest
{
    public static final List<String> DEFAULT_CLIENTS = Collections.emptyList();

    public final LocationRequest request;
    public boolean waitForAccurateLocation;
    public long maxUpdateAgeMillis;

    /**
     * Only the request and maxUpdateAgeMillis are kept here; the other arguments are dropped.
     */
    public InternalLocationRequest(LocationRequest request, List<String> clients, String tag, boolean hideFromAppOps, boolean forceCoarseLocation, boolean exemptFromBackgroundThrottle, String moduleId, boolean bypass, boolean inaccurateLocationsDelayed, String contextAttributionTag, long maxUpdateAgeMillis)
    {
        this.request = request;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
    }
}
