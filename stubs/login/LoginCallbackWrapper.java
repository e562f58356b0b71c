// Stand-in for the Facebook SDK's login callback registration.
package login;

import android.content.Intent;

import facebook.LoginCallback;

import facebookimpl.CallbackRegistryImpl;

public class LoginCallbackWrapper implements CallbackRegistryImpl.Callback
{
    public final LoginController controller;
    public final LoginCallback callback;

    public LoginCallbackWrapper(LoginController controller, LoginCallback callback)
    {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data)
    {
        return controller.onActivityResult(resultCode, data, callback);
    }
}
