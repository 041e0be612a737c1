/*
 * Manages the bookmarks panel: it finds the panel views on first use, fills a table with one row
 * per stored bookmark, and toggles or hides the panel. ensureViews looks the views up lazily, so
 * isShowing reports false and rebuildList does nothing until toggle or hide has run once. Saving a
 * page icon updates the stored bookmark and redraws the whole table. Row click listeners open or
 * delete the bookmark through this view.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.bookmark.Bookmark;
import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.download.store.BookmarkDao;

import java.util.List;

public final class BookmarksView {

    private Activity activity;
    private ViewGroup container;
    private TableLayout table;
    TabManager tabManager;

    public BookmarksView(Activity activity, TabManager tabManager) {
        this.activity = activity;
        this.tabManager = tabManager;
    }

    public final void saveBookmarkIcon(String url, Bitmap icon) {
        BookmarkDao dao = DaoHolder.getBookmarkDao();
        // Only a page already bookmarked under this exact URL gets the icon; other pages are
        // ignored.
        Bookmark bookmark = dao.findByUrl(url);
        if (bookmark != null) {
            dao.updateIcon(bookmark.getId(), icon);
            rebuildList();
        }
    }

    public final boolean isShowing() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    public final void toggle() {
        ensureViews();
        // Any state other than GONE, including INVISIBLE, becomes GONE.
        container.setVisibility(container.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    public final void hide() {
        ensureViews();
        container.setVisibility(View.GONE);
    }

    // private helpers

    private void ensureViews() {
        if (container == null) {
            container = (ViewGroup) activity.findViewById(R.id.bookmarksContainer);
            table = (TableLayout) container.findViewById(R.id.bookmarksTable);
            View.OnClickListener listener = new AddBookmarkListener(this);
            container.findViewById(R.id.addButton).setOnClickListener(listener);
            container.findViewById(R.id.addText).setOnClickListener(listener);
            // The first build happens here because rebuildList needs table to be set.
            rebuildList();
        }
    }

    final void rebuildList() {
        // Skipped until ensureViews has found the table, so icon saves made before the panel is
        // first opened only update storage.
        if (table != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            List bookmarks = DaoHolder.getBookmarkDao().getAll();
            if (table != null) {
                // Rows are rebuilt from scratch each time rather than updated in place.
                table.removeAllViews();
            }
            for (Bookmark bookmark : (List<Bookmark>) bookmarks) {
                TableRow row = (TableRow) inflater.inflate(R.layout.bookmark_list_item, null);
                ImageView icon = (ImageView) row.findViewById(R.id.icon);
                icon.setImageBitmap(bookmark.getIcon());
                TextView filename = (TextView) row.findViewById(R.id.filename);
                filename.setText(bookmark.getTitle());
                // One listener serves both the icon and the title, so tapping either opens the
                // same bookmark.
                OpenBookmarkListener openListener = new OpenBookmarkListener(this, bookmark);
                icon = (ImageView) row.findViewById(R.id.icon);
                icon.setOnClickListener(openListener);
                filename = (TextView) row.findViewById(R.id.filename);
                filename.setOnClickListener(openListener);
                View delete = row.findViewById(R.id.removeButton);
                delete.setOnClickListener(new DeleteBookmarkListener(this, bookmark));
                table.addView(row);
            }
            table.requestLayout();
        }
    }

}
