// Stand-in for AndroidX AppCompat's AlertController.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.widget.TextView;

public class AlertController
{
    public final AlertDialog dialog;
    public CharSequence mMessage;
    public TextView mMessageView;

    public AlertController(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Ignores message and icon, unlike AppCompat, and passes only text and listener on.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message message, Drawable icon)
    {
        dialog.setButton(whichButton, text, listener);
    }
}
