package idm.manager.videohd2018.bookmark;

import idm.manager.videohd2018.util.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class DomainName {

    private static final List prefixes = new ArrayList(Arrays.asList("www.", "w3.", "m."));
    private String raw;
    private String host;
    private String domain;
    private int port;

    public DomainName(String host) {
        // The single argument becomes the domain; raw is set to "".
        this("", host);
    }

    public DomainName(String host, String domain) {
        this(host, domain, stripPrefixes(domain), -1);
    }

    public DomainName(String host, String domain, int port) {
        this(host, domain, stripPrefixes(domain), port);
    }

    private DomainName(String host, String domain, String stripped, int port) {
        this.raw = host;
        this.host = domain;
        this.domain = stripped;
        this.port = port;
    }

    public final DomainName copy() {
        return new DomainName(raw, host, domain, port);
    }

    public final String getRaw() {
        return raw;
    }

    public final void setRaw(String raw) {
        this.raw = raw;
    }

    public final String getHost() {
        return host;
    }

    public final int getPort() {
        return port;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final String getDomain() {
        return domain;
    }

    // As a history entry: raw is the page title, host the url and port the order number.
    public final String getTitle() {
        return raw;
    }

    public final String getName() {
        return raw;
    }

    public final void setName(String name) {
        this.raw = name;
    }

    public final String getUrl() {
        return host;
    }

    public final int getId() {
        return port;
    }

    public final int getOrderNumber() {
        return port;
    }

    public final void setOrderNumber(int orderNumber) {
        this.port = orderNumber;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hash use only host, the second constructor argument, ignoring raw, port and
        // stripped domain.
        return this == other ||
                (other != null &&
                 this.getClass() == other.getClass() &&
                 this.host.equals(((DomainName)other).host));
    }

    @Override
    public final int hashCode() {
        return this.host.hashCode();
    }

    private static String stripPrefixes(String domain) {
        String res = UrlUtils.getHost2(domain);
        int offset = 0;
        boolean stripped;
        do {
            stripped = false;
            Iterator i = prefixes.iterator();

            while (i.hasNext()) {
                String s = (String) i.next();
                // Matches at the current offset, then skips past the next dot; the loop repeats
                // until no prefix matches.
                if (res.startsWith(s, offset)) {
                    stripped = true;
                    offset = res.indexOf('.', offset);
                    ++offset;
                    break;
                }
            }
        } while (stripped);
        // With no prefix matched, offset stays 0 and the whole host is returned.
        return res.substring(offset);
    }
}
