// Stand-in for the support library's AlertDialog under its shortened name android.support.v7.app.aa:
// the framework android.app.AlertDialog (through v7 AlertDialog) with the shortened setters.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class aa extends AlertDialog {
    aa(Context context) {
        super(context);
    }

    /** setMessage(CharSequence). */
    public void a(CharSequence message) {
        setMessage(message);
    }

    /** setButton(int whichButton, CharSequence text, OnClickListener). */
    public void a(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(whichButton, text, listener);
    }
}
