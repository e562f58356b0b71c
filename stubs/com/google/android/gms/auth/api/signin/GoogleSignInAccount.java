// Stand-in for Google Sign-In's account.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSignInAccount implements Parcelable
{
    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>()
    {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in)
        {
            return new GoogleSignInAccount(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size)
        {
            return new GoogleSignInAccount[size];
        }
    };

    public final String id;
    public final String idToken;
    public final String email;
    public final String displayName;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName)
    {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes four strings in the order createFromParcel reads them, while the Play services
     * account also parcels scopes, photo URL and more.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(id);
        out.writeString(idToken);
        out.writeString(email);
        out.writeString(displayName);
    }
}
