// Stand-in for the support library's android.support.v7.app.AlertDialog: the framework
// android.app.AlertDialog; its Builder is the same type as the shortened builder ab.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends ab {
        public Builder(Context context) {
            super(context);
        }

        public AlertDialog create() {
            return d();
        }
    }
}
