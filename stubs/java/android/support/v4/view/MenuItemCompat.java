// Stand-in for the support library's android.support.v4.view.MenuItemCompat: hands on to
// android.view.MenuItem.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {
    public static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}
