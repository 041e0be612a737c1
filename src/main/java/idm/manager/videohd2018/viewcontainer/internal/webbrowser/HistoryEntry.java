package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import idm.manager.videohd2018.bookmark.DomainName;
import idm.manager.videohd2018.common.Pair;

final class HistoryEntry {
    private DomainName page;
    private boolean isBookmarked;
    private Pair titleMatch;
    private Pair urlMatch;

    public HistoryEntry(DomainName domainName, boolean bookmarked) {
        this.page = domainName;
        this.isBookmarked = bookmarked;
    }

    public final DomainName getPage() {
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
