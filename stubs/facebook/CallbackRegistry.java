// Stand-in for the Facebook SDK's CallbackManager.
package facebook;

import android.content.Intent;

public interface CallbackRegistry
{
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
