/*
 * Events from the history list: show it, hide it, or a URL was picked.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

public interface HistoryCallbacks {
    public void onShowHistory();

    public void onHideHistory();

    public void onUrlSelected(String url);
}
