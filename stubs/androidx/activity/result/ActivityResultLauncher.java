// Stand-in for AndroidX Activity Result's ActivityResultLauncher.
package androidx.activity.result;

import android.os.Bundle;

public interface ActivityResultLauncher<I>
{
    void launch(I input, Bundle options);
}
