/*
 * Drawer click handler: it runs the clicked entry's action and then closes the drawer.
 */
package idm.manager.videohd2018.activity;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MasterActivity owner;

    DrawerItemClickListener(MasterActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes menuEntries directly, which works because the adapter was built
        // from the same list in the same order.
        DrawerEntry entry = (DrawerEntry)owner.menuEntries.get(position);
        entry.runAction();
        owner.drawerLayout.closeDrawer(owner.drawerList);
    }

}
