// Stand-in for the support library's android.support.v7.app.ActionBarDrawerToggle: puts the
// platform's menu icon on the toolbar's navigation button, which opens or closes the drawer (unless
// locked).
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final Drawable icon;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        icon = toolbar.getContext().getDrawable(android.R.drawable.ic_menu_sort_by_size);
    }

    /** Shows the drawer icon on the navigation button, which toggles the drawer. */
    public void syncState() {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.toggle();
            }
        });
    }

    /** Syncs again. */
    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    /** The activity handles android.R.id.home itself. */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always false; the library toggles the drawer for the home item and returns true.
        return false;
    }
}
