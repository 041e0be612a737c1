// Stand-in for the support library's ContextCompat under its shortened name
// android.support.v4.content.a_2: hands on to Context.checkSelfPermission.
package android.support.v4.content;

import android.content.Context;

public class a_2 {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
