/*
 * Narrows the adapter's entries to those whose title or URL contains the typed text, ignoring
 * case, and records where it matched so rows can be highlighted. performFiltering copies the
 * adapter's lists under its lock and builds the match list. publishResults then installs that list
 * as the visible one and tells the callbacks whether any rows remain. lastQuery lets a longer
 * query search only the rows already shown.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.widget.Filter;

import idm.manager.videohd2018.common.Pair;

import java.util.ArrayList;
import java.util.List;

final class HistoryFilter
extends Filter {
    final HistoryAdapter adapter;
    /**
     * Lower-cased query of the last published result; null forces a search of all entries.
     */
    private String lastQuery;

    HistoryFilter(HistoryAdapter historyAdapter) {
        this.adapter = historyAdapter;
    }

    private static void clearHighlights(List list) {
        for (HistoryEntry historyEntry : (List<HistoryEntry>)list) {
            historyEntry.setTitleMatch(null);
            historyEntry.setUrlMatch(null);
        }
    }

    /**
     * Returns the half-open range of the first occurrence of query in text, or null. For example,
     * "example.com" with "ample" gives (2, 7).
     */
    private static Pair findMatch(String text, String query) {
        int index = text.indexOf(query);
        if (index != -1) {
            return new Pair(index, index + query.length());
        }
        return null;
    }

    public final void clearLastQuery() {
        this.lastQuery = null;
    }

    @Override
    protected final Filter.FilterResults performFiltering(CharSequence charSequence) {
        List allEntries = new ArrayList();
        List visibleEntries = new ArrayList();
        // The copies are taken under the adapter lock so a reload or publish cannot change the
        // lists mid-copy.
        synchronized (this.adapter) {
            allEntries.clear();
            allEntries.addAll(this.adapter.allItems);
            visibleEntries.clear();
            visibleEntries.addAll(this.adapter.visibleItems);
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // A null or empty query restores all entries and strips old highlights from them.
        if (charSequence == null || charSequence.length() == 0) {
            HistoryFilter.clearHighlights(allEntries);
            this.lastQuery = null;
            filterResults.values = allEntries;
            filterResults.count = allEntries.size();
        } else {
            String query = charSequence.toString().toLowerCase();
            // a query that extends the previous one only needs to search the entries shown now
            if (!(this.lastQuery != null && query.startsWith(this.lastQuery))) {
                // For example, after "vid", typing "vide" scans only the visible rows, while
                // deleting back to "vi" rescans allEntries.
                visibleEntries = allEntries;
            }
            List matches = new ArrayList(visibleEntries.size());
            for (HistoryEntry entry : (List<HistoryEntry>)visibleEntries) {
                Pair titleMatch = HistoryFilter.findMatch(entry.getPage().getTitle().toLowerCase(), query);
                // Match pairs are stored on the shared entry objects, so both title and URL are
                // checked and recorded for every scanned entry.
                entry.setTitleMatch(titleMatch);
                boolean titleMatched = titleMatch != null;
                Pair urlMatch = HistoryFilter.findMatch(entry.getPage().getUrl().toLowerCase(), query);
                entry.setUrlMatch(urlMatch);
                if (!titleMatched && urlMatch == null) continue;
                matches.add(entry);
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // Null values leave the current list untouched.
        if (filterResults != null && filterResults.values != null) {
            this.lastQuery = charSequence.toString().toLowerCase();
            synchronized (this.adapter) {
                this.adapter.visibleItems = (List)filterResults.values;
            }
            this.adapter.notifyDataSetChanged();
            // A non-empty result asks for the list to be shown; an empty one hides it.
            if (filterResults.count > 0) {
                this.adapter.callbacks.onShowHistory();
            } else {
                this.adapter.callbacks.onHideHistory();
            }
        }
    }
}
