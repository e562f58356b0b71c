/*
 * Receives the outcome of a Firebase credential sign-in. On success it hands the stored user
 * fields and the credential's provider id to the activity's showUserDetails. On failure it logs
 * and returns, so the page gets nothing.
 */
package callbacks;

import android.util.Log;

import auth.AuthCredential;

import info.zalmevio.servipizza.MainActivity;

import java.util.function.Consumer;

import tasks.TaskImpl;

public class FirebaseSignInListener implements Consumer<TaskImpl>
{
    public final MainActivity activity;
    public String userId;
    public String idToken;
    public String accessToken;
    public String email;
    public String displayName;

    public FirebaseSignInListener(MainActivity activity, String userId, String idToken, String email, String displayName)
    {
        this.activity = activity;
        this.userId = userId;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    @Override
    public void accept(TaskImpl task)
    {
        if(task.exception != null)
        {
            Log.w("LOG", "signInWithCredential:failure", task.exception);
            return;
        }
        // The provider id is read from the task result as an AuthCredential, e.g. facebook.com
        // after a Facebook login and google.com after Google. The three null slots are never
        // filled from here.
        activity.showUserDetails(userId, ((AuthCredential) task.result).providerId, idToken, accessToken, null, email, displayName, null, null);
    }
}
