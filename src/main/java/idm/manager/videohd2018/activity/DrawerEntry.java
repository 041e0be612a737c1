/*
 * Immutable pairing of a drawer row's icon and title resources with the action to run when the row
 * is picked. DrawerAdapter reads the resources, and DrawerItemClickListener calls runAction.
 */
package idm.manager.videohd2018.activity;

final class DrawerEntry {
    private int iconRes;
    private int titleRes;
    private EntryAction action;

    public DrawerEntry(int iconRes, int titleRes, EntryAction action) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.action = action;
    }

    public final void runAction() {
        action.run();
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
