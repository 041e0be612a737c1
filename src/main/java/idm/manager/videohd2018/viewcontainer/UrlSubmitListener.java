/*
 * Turns text from the browser's URL field into an action. Text with a dot and no scheme gets an
 * http scheme, a supported video site opens a dialog instead of loading, and text without a dot
 * becomes a Google search URL.
 */
package idm.manager.videohd2018.viewcontainer;

import idm.manager.videohd2018.util.UrlUtils;
import idm.manager.videohd2018.util.VideoSites;
import idm.manager.videohd2018.viewcontainer.internal.webbrowser.SubmitListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class UrlSubmitListener implements SubmitListener {
    final BrowserViewContainer owner;

    UrlSubmitListener(BrowserViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubmit(String url) {
        // Example: "example.com" gains an http scheme and loads; "cats videos" has no dot, keeps
        // its text and becomes a search.
        if (!UrlUtils.hasProtocol(url) && url.contains(".")) {
            url = UrlUtils.withHttpScheme(url);
        }
        String target;
        if (VideoSites.isSupportedSite(url)) {
            VideoSites.showSupportedSitesDialog(owner.getActivity());
        } else {
            // Example: "cats & dogs" loads the search URL with q=cats+%26+dogs.
            target = !url.contains(".") ? String.format("https://www.google.com/search?q=%s", encodeQuery(url)) : url;
            owner.loadUrl(target);
        }
    }

    // Search terms go into a query parameter, so characters like '&' or '+' must be escaped.
    private static String encodeQuery(String query) {
        try {
            return URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; it
            // falls back to the unencoded text.
            return query;
        }
    }
}
