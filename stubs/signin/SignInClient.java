// Stand-in for Google Sign-In's client.
package signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class SignInClient
{
    public final GoogleSignInOptions options;

    /**
     * Ignores context, which the Play services client keeps.
     */
    public SignInClient(Context context, GoogleSignInOptions options)
    {
        this.options = options;
    }

    public Intent getSignInIntent()
    {
        return new Intent("signin.SIGN_IN").putExtra("googleSignInOptions", options);
    }
}
