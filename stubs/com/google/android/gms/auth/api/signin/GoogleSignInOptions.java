// Stand-in for Google Sign-In's options.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions implements Serializable
{
    public static final Scope EMAIL_SCOPE = new Scope("email");
    public static final Scope OPENID_SCOPE = new Scope("openid");
    public static final Scope GAMES_SCOPE = new Scope("https://www.googleapis.com/auth/games");
    public static final Scope GAMES_LITE_SCOPE = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3, new ArrayList<>(List.of(new Scope("profile"))), null, false, false, false, null, null, new HashMap<>(), null);

    public ArrayList<Scope> scopes;
    public Account account;
    public boolean serverAuthCodeRequested;
    public boolean forceCodeForRefreshToken;
    public String serverClientId;
    public String hostedDomain;
    public ArrayList<GoogleSignInOptionsExtension> extensions;
    public String logSessionId;

    /**
     * Ignores version and idTokenRequested, which the Play services class keeps. Extensions are
     * flattened from the map into a list of its values.
     */
    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested, boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain, Map<Integer, GoogleSignInOptionsExtension> extensions, String logSessionId)
    {
        this.scopes = scopes;
        this.account = account;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = new ArrayList<>(extensions.values());
        this.logSessionId = logSessionId;
    }

    public static Map<Integer, GoogleSignInOptionsExtension> toExtensionMap(List<GoogleSignInOptionsExtension> extensions)
    {
        Map<Integer, GoogleSignInOptionsExtension> map = new HashMap<>();
        for(GoogleSignInOptionsExtension extension : extensions)
        {
            map.put(extension.type, extension);
        }
        return map;
    }
}
