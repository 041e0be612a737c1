/*
 * On click, removes one bookmark from storage, the one fixed when the listener was built, then
 * rebuilds the owning BookmarksView so the row disappears.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.View;

import idm.manager.videohd2018.bookmark.Bookmark;
import idm.manager.videohd2018.storage.DaoHolder;

final class DeleteBookmarkListener
implements View.OnClickListener {
    final BookmarksView owner;
    private Bookmark item;

    public DeleteBookmarkListener(BookmarksView bookmarksView, Bookmark bookmark) {
        this.owner = bookmarksView;
        this.item = bookmark;
    }

    public final void onClick(View view) {
        DaoHolder.getBookmarkDao().remove(this.item);
        // The rebuild comes after the removal so the list reads the updated store.
        this.owner.rebuildList();
    }
}
