// Stand-in for Google Play services' exception factory.
package errors;

import apierror.ApiError;

import com.google.android.gms.common.api.Status;

public class ApiErrors
{
    public static ApiError fromStatus(Status status)
    {
        return new ApiError(status);
    }
}
