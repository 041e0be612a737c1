// Stand-in for the support library's ActionBarDrawerToggle under its shortened name
// android.support.v7.app.d: puts the platform's menu icon on the toolbar's navigation button,
// which opens or closes the drawer (unless locked).
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class d {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final Drawable icon;

    public d(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        icon = toolbar.getContext().getDrawable(android.R.drawable.ic_menu_sort_by_size);
    }

    /** syncState(): shows the drawer icon on the navigation button, which toggles the drawer. */
    public void a() {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.toggle();
            }
        });
    }

    /** onConfigurationChanged(Configuration) without its argument: syncs again. */
    public void b() {
        a();
    }

    /** onOptionsItemSelected(MenuItem): the activity handles android.R.id.home itself. */
    public boolean a(MenuItem item) {
        return false;
    }
}
