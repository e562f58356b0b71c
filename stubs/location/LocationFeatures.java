// Stand-in for fused location's features.
package location;

import feature.ApiFeature;

public class LocationFeatures
{
    public static final ApiFeature CURRENT_LOCATION = new ApiFeature("get_current_location");
}
