// Stand-in for fused location's LocationRequest.
package com.google.android.gms.location;

public class LocationRequest
{
    public int priority;
    public long interval;
    public long fastestInterval;
    public boolean explicitFastestInterval;
    public long expireAt;
    public long maxWaitTime;
    public boolean waitForAccurateLocation;

    public static void checkInterval(long millis)
    {
        if(millis < 0L)
        {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }

    public long getMaxWaitTime()
    {
        return maxWaitTime;
    }
}
