// Stand-in for the Facebook SDK's CallbackManager implementation.
package facebookimpl;

import android.content.Intent;

import facebook.CallbackRegistry;

import java.util.HashMap;
import java.util.Map;

public class CallbackRegistryImpl implements CallbackRegistry
{
    public interface Callback
    {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public final Map<Integer, Callback> callbacks = new HashMap<>();

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // There is no static-callback fallback here, unlike the Facebook SDK.
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
