/*
 * On click, opens the bookmark fixed when the listener was built in the current tab, then closes
 * the bookmarks view and dismisses the keyboard from the clicked view.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.View;

import idm.manager.videohd2018.bookmark.Bookmark;
import idm.manager.videohd2018.util.KeyboardUtils;

final class OpenBookmarkListener
implements View.OnClickListener {
    final BookmarksView owner;
    private Bookmark item;

    public OpenBookmarkListener(BookmarksView bookmarksView, Bookmark bookmark) {
        this.owner = bookmarksView;
        this.item = bookmark;
    }

    public final void onClick(View view) {
        this.owner.tabManager.loadUrlInCurrent(this.item.getUrl());
        this.owner.hide();
        KeyboardUtils.hide(view);
    }
}
