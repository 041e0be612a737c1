/*
 * Bookmarks the page in the current tab when clicked. It saves the bookmark through the bookmark
 * DAO, then asks the owning BookmarksView to rebuild its list so the new entry appears.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.View;

import idm.manager.videohd2018.bookmark.Bookmark;
import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.util.UrlUtils;

final class AddBookmarkListener
implements View.OnClickListener {
    final BookmarksView owner;

    AddBookmarkListener(BookmarksView bookmarksView) {
        this.owner = bookmarksView;
    }

    public final void onClick(View view) {
        String name;
        // With no open tab, the title and URL fall back to empty strings and the favicon falls
        // back to null.
        String title = this.owner.tabManager.hasTabs() ? this.owner.tabManager.getCurrentTab().getTitle() : "";
        String url = this.owner.tabManager.hasTabs() ? this.owner.tabManager.getCurrentTab().getUrl() : "";
        if (title.length() > 0) {
            name = title;
        } else {
            name = UrlUtils.getHost(url);
        }
        // The id is the URL's hashCode in decimal, so bookmarking the same URL twice gives the
        // same id string.
        Bookmark bookmark = new Bookmark(name, url, Integer.toString(url.hashCode()), this.owner.tabManager.hasTabs() ? this.owner.tabManager.getCurrentTab().getFavicon() : null);
        DaoHolder.getBookmarkDao().add(bookmark);
        this.owner.rebuildList();
    }
}
