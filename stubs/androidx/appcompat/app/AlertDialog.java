// Stand-in for AndroidX AppCompat's AlertDialog, shown through the platform's AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;

public class AlertDialog extends android.app.AlertDialog
{
    public AlertController mAlert = new AlertController(this);

    public AlertDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setMessage(mAlert.mMessage);
        super.onCreate(savedInstanceState);
        mAlert.mMessageView = findViewById(android.R.id.message);
    }

    public static class Builder
    {
        public final Context context;

        public Builder(Context context)
        {
            this.context = context;
        }

        /**
         * Returns a bare dialog; AppCompat's Builder applies the title, message and buttons set on
         * it.
         */
        public AlertDialog create()
        {
            return new AlertDialog(context);
        }
    }
}
