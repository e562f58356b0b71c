// Stand-in for AndroidX AppCompat's activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.ArrayList;

public class AppCompatActivity extends Activity
{
    public final ArrayList<ActivityResultCallback<ActivityResult>> resultCallbacks = new ArrayList<>();

    public ActivityResultLauncher<Intent> registerForActivityResult(StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback)
    {
        // Codes are list positions from 0, unlike AndroidX's generated ones; the result code is
        // dropped below.
        int requestCode = resultCallbacks.size();
        resultCallbacks.add(callback);
        return (input, options) -> startActivityForResult(input, requestCode, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode < resultCallbacks.size())
        {
            resultCallbacks.get(requestCode).onActivityResult(new ActivityResult(data));
        }
    }
}
