// Stand-in for the Facebook SDK's LoginManager, a sign-in service.
package login;

import android.app.Activity;
import android.content.Intent;

import facebook.LoginCallback;
import facebook.SdkException;

import java.util.ArrayList;
import java.util.Collection;

import util.RequestCodes;

public class LoginController
{
    private static final LoginController instance = new LoginController();

    public static LoginController getInstance()
    {
        return instance;
    }

    public void logIn(Activity activity, Collection<String> permissions)
    {
        // The Facebook SDK's LoginManager builds a full login request, but this stub just starts a
        // plain action intent carrying the permissions.
        activity.startActivityForResult(new Intent("facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions)), RequestCodes.toRequestCode(1));
    }

    public boolean onActivityResult(int resultCode, Intent data, LoginCallback callback)
    {
        String accessToken = data == null ? null : data.getStringExtra("accessToken");
        String error = data == null ? null : data.getStringExtra("error");
        if(resultCode == Activity.RESULT_OK && accessToken != null)
        {
            callback.onSuccess(accessToken, data.getStringExtra("userId"));
        }
        else if(resultCode == Activity.RESULT_CANCELED && error == null)
        {
            callback.onCancel();
        }
        else
        {
            callback.onError(new SdkException(String.valueOf(error)));
        }
        return true;
    }
}
