/*
 * Wraps one history page with a bookmarked flag and the match ranges HistoryFilter found in its
 * title and URL. Equality and hash use only the page, so a bookmark and a history record for an
 * equal page collapse into one entry in a set. The flag and the matches play no part in equality.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import idm.manager.videohd2018.bookmark.HistoryItem;
import idm.manager.videohd2018.common.Pair;

final class HistoryEntry {
    private HistoryItem page;
    private boolean isBookmarked;
    /**
     * Null means no match in that text; otherwise the pair holds a start index and an exclusive
     * end index.
     */
    private Pair titleMatch;
    private Pair urlMatch;

    public HistoryEntry(HistoryItem page, boolean bookmarked) {
        this.page = page;
        this.isBookmarked = bookmarked;
    }

    public final HistoryItem getPage() {
        return this.page;
    }

    public final Pair getTitleMatch() {
        return this.titleMatch;
    }

    public final Pair getUrlMatch() {
        return this.urlMatch;
    }

    public final boolean isBookmarked() {
        return this.isBookmarked;
    }

    public final void setTitleMatch(Pair pair) {
        this.titleMatch = pair;
    }

    public final void setUrlMatch(Pair pair) {
        this.urlMatch = pair;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof HistoryEntry && this.page.equals(((HistoryEntry)other).page);
    }

    @Override
    public final int hashCode() {
        return this.page.hashCode();
    }
}
