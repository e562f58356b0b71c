/*
 * Turns a Facebook login result into a Firebase sign-in. On success the access token is wrapped as
 * a facebook.com credential, and the completion goes to a FirebaseSignInListener, which passes the
 * user on to the activity. Cancel and error only log under the LOG tag, so the page is left
 * unchanged.
 */
package callbacks;

import android.util.Log;

import auth.AuthCredential;

import com.google.firebase.auth.FirebaseAuth;

import facebook.LoginCallback;
import facebook.SdkException;

import info.zalmevio.servipizza.MainActivity;

public class FacebookLoginCallback implements LoginCallback
{
    public final MainActivity activity;

    public FacebookLoginCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String accessToken, String userId)
    {
        FirebaseSignInListener listener = new FirebaseSignInListener(activity, userId, null, null, null);
        // Set after construction because the constructor has no access-token slot; the listener
        // forwards it as the fourth value to showUserDetails.
        listener.accessToken = accessToken;
        FirebaseAuth.getInstance().signInWithCredential(new AuthCredential("facebook.com", accessToken)).addOnCompleteListener(activity, listener);
    }

    @Override
    public void onCancel()
    {
        Log.w("LOG", "facebook:onCancel");
    }

    @Override
    public void onError(SdkException error)
    {
        Log.w("LOG", "facebook:onError", error);
    }
}
