// Stand-in for the support library's android.support.v4.content.ContextCompat: hands on to
// android.content.Context. Its shortened name a_2 holds the permission check.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat extends a_2 {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
