/*
 * Feeds the browser's history suggestion list by merging stored bookmarks and history into one
 * sorted list, then showing a filtered subset with the matched text highlighted. reload fills
 * allItems and points visibleItems at that same list, HistoryFilter later replaces visibleItems
 * with its matches, and clear empties both. The lists are swapped under the adapter's own lock,
 * which HistoryFilter also takes while copying them. Row clicks go through one shared
 * HistoryUrlClickListener to the HistoryCallbacks, which also hear whether filtering left any
 * rows.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.bookmark.Bookmark;
import idm.manager.videohd2018.bookmark.HistoryItem;
import idm.manager.videohd2018.common.Pair;
import idm.manager.videohd2018.storage.DaoHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HistoryAdapter
extends BaseAdapter {
    /**
     * Puts bookmarked entries before plain history, then orders by domain.
     */
    private static Comparator ORDER = new HistoryComparator();
    HistoryCallbacks callbacks;
    private FragmentActivity activity;
    /**
     * Every merged entry from the last reload; the filter searches either this list or the rows
     * narrowed from it.
     */
    List allItems = new ArrayList();
    private StyleSpan boldStyle;
    private HistoryFilter filter = new HistoryFilter(this);
    private ForegroundColorSpan highlightColor;
    private HistoryUrlClickListener itemClickListener = new HistoryUrlClickListener(this);
    /**
     * The rows on screen. After reload this is the same list object as allItems; after filtering
     * it is a separate list of matches.
     */
    List visibleItems = new ArrayList();

    public HistoryAdapter(FragmentActivity fragmentActivity, HistoryCallbacks historyCallbacks) {
        this.activity = fragmentActivity;
        this.callbacks = historyCallbacks;
        this.highlightColor = new ForegroundColorSpan(ContextCompat.getColor(fragmentActivity, R.color.accentColor));
        this.boldStyle = new StyleSpan(Typeface.BOLD);
    }

    /**
     * Colours and bolds the half-open span [first, second) of the text when a match pair is given,
     * otherwise shows plain text. For example, title "Video News" with query "news" gets the pair
     * (6, 10), which marks "News".
     */
    private void highlightText(TextView textView, Pair pair, String text) {
        if (pair != null) {
            SpannableString spannableString = new SpannableString(text);
            // Both spans use the same range; the exclusive flags keep them from growing if text is
            // inserted at either end.
            spannableString.setSpan(this.highlightColor, ((Integer)pair.getFirst()).intValue(), ((Integer)pair.getSecond()).intValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(this.boldStyle, ((Integer)pair.getFirst()).intValue(), ((Integer)pair.getSecond()).intValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            return;
        }
        textView.setText(text);
    }

    @Override
    public final int getCount() {
        return this.visibleItems.size();
    }

    private HistoryEntry getHistoryItem(int position) {
        return (HistoryEntry)this.visibleItems.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return this.getHistoryItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id names a different entry after the list is
        // filtered or reloaded.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A row is inflated only when no view is given to recycle. Its holder is stored as the tag
        // so later binds skip the lookups, and so the shared click listener can read the URL back.
        if (view == null) {
            view = ((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.browser_vc_history_item, null);
            HistoryViewHolder historyViewHolder = new HistoryViewHolder();
            historyViewHolder.titleView = (TextView)view.findViewById(R.id.title);
            historyViewHolder.urlView = (TextView)view.findViewById(R.id.url);
            historyViewHolder.iconView = (ImageView)view.findViewById(R.id.icon);
            view.setOnClickListener(this.itemClickListener);
            view.setTag(historyViewHolder);
        }
        HistoryEntry historyEntry = this.getHistoryItem(position);
        HistoryViewHolder holder = (HistoryViewHolder)view.getTag();
        this.highlightText(holder.titleView, historyEntry.getTitleMatch(), historyEntry.getPage().getTitle());
        this.highlightText(holder.urlView, historyEntry.getUrlMatch(), historyEntry.getPage().getUrl());
        // The icon is set on every bind because a recycled row still shows its previous icon.
        int iconRes = historyEntry.isBookmarked() ? R.drawable.ic_history_bookmark_icon : R.drawable.ic_history_default_icon;
        holder.iconView.setImageResource(iconRes);
        return view;
    }

    /**
     * Rebuilds allItems from storage, adding bookmarks first as bookmarked entries and then
     * history items. HistoryEntry equality depends only on the page, so a history item equal to a
     * bookmarked page is rejected by the set and the bookmarked copy stays.
     */
    public final void reload() {
        synchronized (this) {
            // Dropping the last query makes the next filter search the fresh list in full rather
            // than narrow old matches.
            this.filter.clearLastQuery();
            Set entries = new HashSet();
            for (Bookmark bookmark : (List<Bookmark>)DaoHolder.getBookmarkDao().getAll()) {
                entries.add(new HistoryEntry(new HistoryItem(bookmark.getTitle(), bookmark.getUrl()), true));
            }
            for (HistoryItem domainName : (List<HistoryItem>)DaoHolder.getHistoryDao().getAll()) {
                entries.add(new HistoryEntry(domainName, false));
            }
            ArrayList sorted = new ArrayList(entries);
            Collections.sort(sorted, ORDER);
            this.allItems = sorted;
            this.visibleItems = this.allItems;
        }
        // The notification is sent after the lock is released.
        this.notifyDataSetChanged();
    }

    /**
     * Empties both lists in place and forgets the last query. hideHistory calls this, so
     * QueryTextWatcher reloads from storage the next time the list opens.
     */
    public final void clear() {
        synchronized (this) {
            this.filter.clearLastQuery();
            this.allItems.clear();
            this.visibleItems.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Filtering runs asynchronously through HistoryFilter, and the results are installed in its
     * publishResults.
     */
    public final void filter(CharSequence charSequence) {
        this.filter.filter(charSequence);
    }
}
