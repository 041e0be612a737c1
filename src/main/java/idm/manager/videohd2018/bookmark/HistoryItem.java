/*
 * Represents one history entry whose identity is its url: equals and hashCode read only the url.
 * The domain is worked out once at construction by taking the url's host and stripping leading
 * prefixes, and copy carries it over rather than computing it again. The id doubles as an order
 * number through getOrderNumber and setOrderNumber, and constructors without an id set it to -1.
 */
package idm.manager.videohd2018.bookmark;

import idm.manager.videohd2018.util.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class HistoryItem {

    /**
     * Host prefixes removed from the start of the host; each ends with a dot, which the stripping
     * loop relies on to find where a prefix ends.
     */
    private static final List<String> prefixes = new ArrayList<String>(Arrays.asList("www.", "w3.", "m."));
    private String title;
    private String url;
    private String domain;
    private int id;

    public HistoryItem(String url) {
        // The title is set to "".
        this("", url);
    }

    public HistoryItem(String title, String url) {
        this(title, url, stripPrefixes(url), -1);
    }

    public HistoryItem(String title, String url, int id) {
        this(title, url, stripPrefixes(url), id);
    }

    private HistoryItem(String title, String url, String domain, int id) {
        this.title = title;
        this.url = url;
        this.domain = domain;
        this.id = id;
    }

    public final HistoryItem copy() {
        return new HistoryItem(title, url, domain, id);
    }

    public final String getDomain() {
        return domain;
    }

    public final String getTitle() {
        return title;
    }

    public final String getName() {
        return title;
    }

    public final void setName(String name) {
        this.title = name;
    }

    public final String getUrl() {
        return url;
    }

    public final int getId() {
        return id;
    }

    /**
     * Reads the same field as getId, so setting the order number changes the id.
     */
    public final int getOrderNumber() {
        return id;
    }

    public final void setOrderNumber(int orderNumber) {
        this.id = orderNumber;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hash use only the url, ignoring title, id and domain.
        return this == other ||
                (other != null &&
                 this.getClass() == other.getClass() &&
                 this.url.equals(((HistoryItem)other).url));
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    private static String stripPrefixes(String url) {
        String res = UrlUtils.getHost(url);
        int offset = 0;
        boolean stripped;
        // Each match breaks out and starts again from the first prefix at the new offset; the loop
        // ends after a pass in which no prefix matches.
        do {
            stripped = false;
            Iterator<String> i = prefixes.iterator();

            while (i.hasNext()) {
                String s = i.next();
                if (res.startsWith(s, offset)) {
                    stripped = true;
                    offset = res.indexOf('.', offset);
                    ++offset;
                    break;
                }
            }
        } while (stripped);
        return res.substring(offset);
    }
}
