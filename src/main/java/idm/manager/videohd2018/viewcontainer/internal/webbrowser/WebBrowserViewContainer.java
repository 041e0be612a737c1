/*
 * Hosts the in-app browser: one inflated layout with tabbed web views, a bookmarks view, a
 * fullscreen video controller and a history suggestion list under the URL field. The constructor
 * wires a TabManager to a WebViewFactory whose clients share the bookmarks view and fullscreen
 * controller, then adds the first tab. The lifecycle hooks save and restore the action bar, pause
 * and resume the current tab, and destroy all tabs. Back closes overlays in a fixed order before
 * navigating, and subclasses supply the tab host, the URL field and the submit handling.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebViewDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.progress.ProgressListener;
import idm.manager.videohd2018.toolbar.ToolbarViews;
import idm.manager.videohd2018.viewcontainer.BaseViewContainer;

public abstract class WebBrowserViewContainer extends BaseViewContainer {
    private MasterActivity activity;
    ToolbarViews toolbarViews;
    ListView historyView;
    View view;
    /**
     * Action-bar navigation mode, saved in onStart2 and restored in onStop2.
     */
    private int savedNavMode;
    TabManager tabManager;
    private BookmarksView bookmarksView;
    private FullscreenVideoController fullscreenController;

    public WebBrowserViewContainer(MasterActivity masterActivity, ToolbarViews toolbarViews, ProgressListener progressListener) {
        LayoutInflater.from(masterActivity);
        // createTabHost runs before any field is assigned, so an implementation cannot use this
        // container's state.
        TabHost tabHost = this.createTabHost();
        this.activity = masterActivity;
        this.toolbarViews = toolbarViews;
        this.view = masterActivity.getLayoutInflater().inflate(R.layout.browser_vc, null, false);
        // TabManager gets a UrlFieldFactory holding this container, so URL fields built through it
        // are created and wired by this container's hooks.
        this.tabManager = new TabManager(toolbarViews, masterActivity, this.view, new UrlFieldFactory(this), tabHost, new WebMenuController(masterActivity));
        this.bookmarksView = new BookmarksView(masterActivity, this.tabManager);
        this.fullscreenController = new FullscreenVideoController(this.view, toolbarViews);
        // ChromeClient receives the same BookmarksView and fullscreen controller, so page
        // callbacks and this container act on one instance of each.
        this.tabManager.setWebViewProvider(new WebViewFactory(masterActivity, this.tabManager, new WebViewClientImpl(this.tabManager), new ChromeClient(this.bookmarksView, this.fullscreenController, progressListener), new DownloadStartListener()));
        this.historyView = (ListView)this.view.findViewById(R.id.historyView);
        // The adapter's callbacks point back here, so filter results show or hide historyView and
        // picked URLs load in the current tab.
        this.historyView.setAdapter(new HistoryAdapter(this.activity, new HistoryCallbacksImpl(this)));
        Drawable drawable = this.historyView.getDivider();
        // 8dp horizontal inset for the list dividers
        int inset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, this.activity.getResources().getDisplayMetrics());
        // For example, at a display density of 2.0 the 8dp inset becomes 16 px on each side.
        this.historyView.setDivider(new InsetDrawable(drawable, inset, 0, inset, 0));
        // Opens the favicon database in the app-private "icons" directory; onDestroy2 removes all
        // of its icons.
        WebIconDatabase.getInstance().open(this.activity.getDir("icons", Context.MODE_PRIVATE).getPath());
        // The first tab is added only after the web view provider and the history list are set up.
        this.tabManager.addTab();
    }

    @Override
    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * Called from UrlFieldFactory.getEditText; the history watcher and the Enter listener are
     * attached to the returned field afterwards.
     */
    protected abstract EditText createUrlField(LayoutInflater inflater);

    @Override
    public final void onStart2() {
        super.onStart2();
        // The mode is saved before the action bar is changed so that onStop2 can restore it.
        this.savedNavMode = this.activity.getSupportActionBar().getNavigationMode();
        ActionBar actionBar = this.activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.b();
        this.activity.setTitle(R.string.browserViewContainerTitle);
        this.tabManager.resumeCurrent();
    }

    @Override
    public final void onStop2() {
        super.onStop2();
        this.activity.getSupportActionBar().setNavigationMode(this.savedNavMode);
        // Leaving the browser removes the toolbar views and pauses the current tab; onStart2
        // resumes it.
        this.toolbarViews.removeAllViews();
        this.tabManager.pauseCurrent();
    }

    @Override
    public final void onDestroy2() {
        super.onDestroy2();
        this.tabManager.destroyAll();
        WebIconDatabase.getInstance().removeAllIcons();
    }

    @Override
    public final View getView() {
        return this.view;
    }

    /**
     * Each press closes at most one layer, checked in this order: fullscreen video, tab panel,
     * bookmarks, history list, then the page's back history. Only when none applies does the base
     * class handle it.
     */
    @Override
    public final boolean onBackPressed2() {
        if (this.fullscreenController.isCustomViewShown()) {
            this.fullscreenController.hideCustomView();
            return true;
        }
        if (this.tabManager.isPanelShown()) {
            this.tabManager.hidePanel();
            return true;
        }
        if (this.bookmarksView.isShowing()) {
            this.bookmarksView.hide();
            return true;
        }
        if (this.isHistoryVisible()) {
            this.hideHistory();
            return true;
        }
        if (this.tabManager.canGoBack()) {
            this.tabManager.goBack();
            return true;
        }
        return super.onBackPressed2();
    }

    @Override
    public final boolean onCreateOptionsMenu2(Menu menu) {
        // The download action appears only while the current tab reports something pending. Its
        // string resource id doubles as the item id that onOptionsItemSelected2 matches.
        if (this.tabManager.hasPendingInCurrent()) {
            MenuItem downloadItem = menu.add(0, R.string.downloadMediaMenuTxt, 0, R.string.downloadMediaMenuTxt).setIcon(R.drawable.ic_menu_download_ready);
            MenuItemCompat.setShowAsAction(downloadItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        this.activity.getMenuInflater().inflate(R.menu.browser_vc_actions, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected2(MenuItem menuItem) {
        // Each handled action also hides the history list. clearData falls through to the code
        // after the switch, and unknown ids go to the base class through default.
        switch (menuItem.getItemId()) {
            default: {
                return super.onOptionsItemSelected2(menuItem);
            }
            case R.string.downloadMediaMenuTxt: {
                this.tabManager.applyCurrentPending();
                return true;
            }
            case R.id.home: {
                this.tabManager.openHomePage();
                this.hideHistory();
                return true;
            }
            case R.id.bookmarks: {
                this.bookmarksView.toggle();
                this.hideHistory();
                return true;
            }
            case R.id.tabs: {
                this.tabManager.togglePanel();
                this.hideHistory();
                return true;
            }
            case R.id.back: {
                this.tabManager.goBack();
                this.hideHistory();
                return true;
            }
            case R.id.forward: {
                this.tabManager.goForward();
                this.hideHistory();
                return true;
            }
            case R.id.clearData: 
        }
        // Clears form data, saved passwords, HTTP auth credentials and cookies, then the tabs' own
        // data. A CookieSyncManager instance is created first, as older platform levels require
        // before cookie calls.
        CookieSyncManager.createInstance(this.activity);
        WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(this.activity);
        webViewDatabase.clearFormData();
        webViewDatabase.clearUsernamePassword();
        webViewDatabase.clearHttpAuthUsernamePassword();
        // API 21 and up use the asynchronous removeAllCookies with no completion callback; older
        // levels use removeAllCookie.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
        this.tabManager.clearAllData();
        Toast.makeText(this.activity, R.string.dataClearedMsg, Toast.LENGTH_SHORT).show();
        this.hideHistory();
        return true;
    }

    public final void loadUrl(String url) {
        this.tabManager.loadUrlInCurrent(url);
    }

    public final void refreshUserAgent() {
        this.tabManager.refreshUserAgent();
    }

    /**
     * History counts as open exactly when historyView is VISIBLE.
     */
    final boolean isHistoryVisible() {
        return this.historyView.getVisibility() == View.VISIBLE;
    }

    /**
     * Hiding also empties the adapter, so QueryTextWatcher reloads from storage when the list is
     * next needed. An already hidden list is left as is.
     */
    final void hideHistory() {
        if (this.isHistoryVisible()) {
            this.historyView.setVisibility(View.GONE);
            this.getHistoryAdapter().clear();
        }
    }

    static boolean isHistoryEnabled() {
        return Settings.isBrowserHistoryEnabled();
    }

    protected abstract TabHost createTabHost();

    /**
     * Returns null only before the constructor has found historyView.
     */
    final HistoryAdapter getHistoryAdapter() {
        if (this.historyView != null) {
            return (HistoryAdapter)this.historyView.getAdapter();
        }
        return null;
    }

    /**
     * Called from UrlFieldFactory for each URL field; on Enter, the returned listener runs after
     * HideOnSubmitListener.
     */
    protected abstract SubmitListener createSubmitListener();
}
