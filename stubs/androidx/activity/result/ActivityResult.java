// Stand-in for AndroidX Activity Result's ActivityResult.
package androidx.activity.result;

import android.content.Intent;

/**
 * Unlike AndroidX, holds no result code.
 */
public class ActivityResult
{
    public final Intent data;

    public ActivityResult(Intent data)
    {
        this.data = data;
    }

    public Intent getData()
    {
        return data;
    }
}
