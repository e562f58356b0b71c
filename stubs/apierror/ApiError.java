// Stand-in for Google Play services' ApiException.
package apierror;

import com.google.android.gms.common.api.Status;

public class ApiError extends Exception
{
    public final Status status;

    public ApiError(Status status)
    {
        super(status.getStatusCode() + ": ");
        this.status = status;
    }
}
