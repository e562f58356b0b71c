// Stand-in for Google Play services' Status.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable
{
    public static final Status RESULT_SUCCESS = new Status(0);
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);
    public static final Creator<Status> CREATOR = new Creator<Status>()
    {
        @Override
        public Status createFromParcel(Parcel in)
        {
            return new Status(in.readInt());
        }

        @Override
        public Status[] newArray(int size)
        {
            return new Status[size];
        }
    };

    public final int statusCode;

    public Status(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public boolean isSuccess()
    {
        return statusCode <= 0;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Parcels only the code, while the Play services Status also parcels its message and pending
     * intent.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(statusCode);
    }
}
