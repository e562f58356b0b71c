// Stand-in for a Google Sign-In options extension, keyed by its type.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInOptionsExtension implements Serializable
{
    public int type;
}
