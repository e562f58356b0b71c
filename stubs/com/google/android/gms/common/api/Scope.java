// Stand-in for Google Play services' Scope.
package com.google.android.gms.common.api;

import java.io.Serializable;

public class Scope implements Serializable
{
    public final String uri;

    /**
     * There is no empty-URI check here, while Play services throws.
     */
    public Scope(String uri)
    {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Scope && uri.equals(((Scope) other).uri);
    }

    @Override
    public int hashCode()
    {
        return uri.hashCode();
    }
}
