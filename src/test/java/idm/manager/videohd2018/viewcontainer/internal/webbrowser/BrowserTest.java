/*
 * Drives the browser part of MasterActivity under Robolectric. The test plays the WebView's part
 * by calling its client, chrome client, download listener and JavaScript bridge directly. launch
 * sets the wasApplicationLaunched preference, builds the activity, and clears recorded service
 * starts, so each test reads only the downloads it triggers. Helpers read state back from the
 * shadow WebView, the toolbar menu, and view visibility.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.bookmark.Bookmark;
import idm.manager.videohd2018.bookmark.HistoryItem;
import idm.manager.videohd2018.download.DownloadAction;
import idm.manager.videohd2018.storage.DaoHolder;

/** The browser's jobs through MasterActivity, with the WebView's events played by the test. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MasterActivity activity;

    @Before
    public void launch() {
        MyApplication.getInstance().getPreferences().edit().putBoolean("wasApplicationLaunched", true).commit();
        activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        idle();
        shadowOf(app).clearStartedServices();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 500 polls, 10 ms apart, which is about five seconds, running the main looper between
     * checks.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private <T extends View> T find(int id) {
        return activity.findViewById(id);
    }

    private WebView web() {
        // The current tab's WebView is the container's first child, so this result changes
        // whenever tabs are switched.
        return (WebView) ((ViewGroup) find(R.id.browserViewContainer)).getChildAt(0);
    }

    private Toolbar toolbar() {
        return find(R.id.toolbar);
    }

    private EditText urlBar() {
        // Returns the toolbar's first EditText child, the address bar, or null if there is none.
        for (int i = 0; i < toolbar().getChildCount(); i++) {
            if (toolbar().getChildAt(i) instanceof EditText) return (EditText) toolbar().getChildAt(i);
        }
        return null;
    }

    private void enter(String text) {
        urlBar().setText(text);
        // Only the Enter key-down event is dispatched, and that alone makes the bar act on its
        // text.
        urlBar().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /**
     * Reports whether the item is in the toolbar menu and selects it only if it is. Idling first
     * lets pending menu updates land.
     */
    private boolean menu(int id) {
        idle();
        Menu menu = toolbar().getMenu();
        boolean present = menu.findItem(id) != null;
        if (present) activity.onOptionsItemSelected(menu.findItem(id));
        idle();
        return present;
    }

    /**
     * The last url passed to loadUrl, including javascript: urls.
     */
    private String loaded() {
        return shadowOf(web()).getLastLoadedUrl();
    }

    private WebChromeClient chrome() {
        return shadowOf(web()).getWebChromeClient();
    }

    /** The page visit as the WebView reports it: history entry, then its title. */
    private void visit(String url, String title) {
        web().loadUrl(url);
        // The history callback records the url, and the title callback that follows names that
        // entry.
        shadowOf(web()).getWebViewClient().doUpdateVisitedHistory(web(), url, false);
        chrome().onReceivedTitle(web(), title);
    }

    private Intent startedDownload() {
        // Each call consumes one recorded start, which must be a download start.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadAction.START_DOWNLOAD_ACTION, intent.getAction());
        return intent;
    }

    private boolean visible(int id) {
        return find(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void addressBarLoadsUrlsSearchesWordsAndStopsAtYouTube() {
        enter("example.com/page");
        assertEquals("http://example.com/page", loaded());

        enter("cats & dogs");
        // Text that is not a url becomes a Google search with a form-encoded query: spaces become
        // + and & becomes %26.
        assertEquals("https://www.google.com/search?q=cats+%26+dogs", loaded());

        enter("https://m.youtube.com/watch?v=1");
        // A YouTube url is not loaded. The previous url stays, and a dialog shows instead.
        assertEquals("https://www.google.com/search?q=cats+%26+dogs", loaded());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabPanelAddsSelectsClosesAndRemovesAllTabs() {
        ViewGroup cards = find(R.id.tabsContainer);
        WebView first = web();
        menu(R.id.tabs);
        assertTrue(visible(R.id.tabsScrollViewContainer));
        // The tab panel runs as an action mode, so its menu is read from the decor view's private
        // mPrimaryActionMode field.
        ActionMode mode = ReflectionHelpers.getField(activity.getWindow().getDecorView(), "mPrimaryActionMode");
        assertNotNull(mode.getMenu().findItem(R.id.addTab));
        assertTrue(((ImageView) cards.getChildAt(0).findViewById(R.id.screenShot)).getDrawable() != null);

        mode.getMenu().performIdentifierAction(R.id.addTab, 0);
        idle();
        assertEquals(2, cards.getChildCount());
        WebView second = web();
        // Adding a tab switches to it and closes the panel.
        assertFalse(visible(R.id.tabsScrollViewContainer));

        menu(R.id.tabs);
        cards.getChildAt(0).findViewById(R.id.screenShot).performClick();
        assertSame(first, web());
        assertFalse(visible(R.id.tabsScrollViewContainer));

        // Closing the first card's tab, which is current, destroys its WebView and makes the
        // remaining tab current.
        cards.getChildAt(0).findViewById(R.id.closeTab).performClick();
        assertEquals(1, cards.getChildCount());
        assertSame(second, web());
        assertTrue(shadowOf(first).wasDestroyCalled());

        menu(R.id.tabs);
        mode = ReflectionHelpers.getField(activity.getWindow().getDecorView(), "mPrimaryActionMode");
        // Remove all destroys every tab but leaves one fresh tab, so there is still a WebView to
        // show.
        mode.getMenu().performIdentifierAction(R.id.removeAllTabs, 0);
        idle();
        assertEquals(1, cards.getChildCount());
        assertTrue(shadowOf(second).wasDestroyCalled());
        assertNotNull(web());
        assertNotSame(second, web());
    }

    @Test
    public void historyRecordsTitlesSuggestsOpensAndClears() throws Exception {
        // A size of 0 turns history recording off for the next visit.
        MyApplication.getInstance().getPreferences().edit().putString("browserHistorySize", "0").commit();
        visit("http://history.example/off", "Off");
        assertFalse(DaoHolder.getHistoryDao().getAll().contains(new HistoryItem("http://history.example/off")));
        MyApplication.getInstance().getPreferences().edit().putString("browserHistorySize", "250").commit();

        visit("http://history.example/a", "Alpha Page");
        assertTrue(DaoHolder.getHistoryDao().getAll().stream().anyMatch(
                d -> d.getUrl().equals("http://history.example/a") && d.getTitle().equals("Alpha Page")));

        web().loadUrl("http://elsewhere.example/");
        urlBar().setText("alpha");
        ListView history = find(R.id.historyView);
        waitFor(() -> history.getVisibility() == View.VISIBLE);
        assertEquals(1, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("http://history.example/a", ((TextView) row.findViewById(R.id.url)).getText().toString());
        // Choosing a suggestion loads its url and hides the list.
        row.performClick();
        assertEquals("http://history.example/a", loaded());
        assertFalse(visible(R.id.historyView));

        // Clear data empties history, clears the WebView cache, and confirms with a toast.
        menu(R.id.clearData);
        assertTrue(DaoHolder.getHistoryDao().getAll().isEmpty());
        assertTrue(shadowOf(web()).wasClearCacheCalled());
        assertEquals(activity.getString(R.string.dataClearedMsg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarksAddWithIconOpenTakeNewIconAndRemove() {
        Bitmap favicon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        web().loadUrl("http://bookmark.example/");
        // The shadow's favicon is what the new bookmark takes as its icon.
        shadowOf(web()).setFavicon(favicon);
        menu(R.id.bookmarks);
        assertTrue(visible(R.id.bookmarksContainer));
        ViewGroup table = find(R.id.bookmarksTable);
        int before = table.getChildCount();

        // The new row is added after the existing rows, at index before.
        find(R.id.addButton).performClick();
        assertEquals(before + 1, table.getChildCount());
        View row = table.getChildAt(before);
        assertEquals("http://bookmark.example/", ((TextView) row.findViewById(R.id.filename)).getText().toString());
        assertSame(favicon, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.icon)).getDrawable()).getBitmap());

        // A page's icon reaches the bookmark with its url (here one stored under another title).
        DaoHolder.getBookmarkDao().add(new Bookmark("Saved Page", "http://saved.example/", "saved", null));
        web().loadUrl("http://saved.example/");
        Bitmap newIcon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The icon arrives while the saved page is current and replaces that bookmark's icon in
        // the row after the new one.
        chrome().onReceivedIcon(web(), newIcon);
        assertSame(newIcon, ((BitmapDrawable) ((ImageView) table.getChildAt(before + 1).findViewById(R.id.icon)).getDrawable()).getBitmap());

        // Tapping a bookmark's name loads its url and closes the panel.
        table.getChildAt(before).findViewById(R.id.filename).performClick();
        assertEquals("http://bookmark.example/", loaded());
        assertFalse(visible(R.id.bookmarksContainer));

        // Removing the later row first keeps the earlier row's index valid.
        table.getChildAt(before + 1).findViewById(R.id.removeButton).performClick();
        table.getChildAt(before).findViewById(R.id.removeButton).performClick();
        assertEquals(before, table.getChildCount());
        assertNull(DaoHolder.getBookmarkDao().findByUrl("http://bookmark.example/"));
    }

    @Test
    public void homeBackForwardAndBackKeyClosesPanelsInOrder() throws Exception {
        MyApplication.getInstance().getPreferences().edit().putString("browserStartPage", "start.example/home").commit();
        menu(R.id.home);
        assertEquals("http://start.example/home", loaded());
        // Entries pushed into the shadow's history give back and forward somewhere to go.
        shadowOf(web()).pushEntryToHistory("http://one.example/");
        shadowOf(web()).pushEntryToHistory("http://two.example/");
        menu(R.id.back);
        assertEquals("http://one.example/", web().getUrl());
        menu(R.id.forward);
        assertEquals("http://two.example/", web().getUrl());

        visit("http://back.example/", "Back Page");
        menu(R.id.tabs);
        menu(R.id.bookmarks);
        urlBar().setText("back");
        waitFor(() -> visible(R.id.historyView));
        // A custom view is opened over the tabs, bookmarks and suggestion panels, so four layers
        // are open at once.
        chrome().onShowCustomView(new View(activity), () -> { });
        assertTrue(visible(R.id.tabsScrollViewContainer) && visible(R.id.bookmarksContainer));

        // Each back press closes only the topmost open layer: first the video, then tabs,
        // bookmarks and suggestions.
        int[] closedInOrder = {R.id.videoPlayerView, R.id.tabsScrollViewContainer, R.id.bookmarksContainer, R.id.historyView};
        for (int id : closedInOrder) {
            assertTrue(visible(id));
            activity.onBackPressed();
            assertFalse(visible(id));
        }
        activity.onBackPressed();
        // With every layer closed, back goes back in the page. That call plus the earlier back
        // menu item makes two goBack calls.
        assertEquals(2, shadowOf(web()).getGoBackInvocations());
    }

    @Test
    public void downloadLinkOnPageStartsDownload() {
        DownloadStartListener listener = (DownloadStartListener) shadowOf(web()).getDownloadListener();
        // The quoted attachment filename is used in the file path.
        listener.onDownloadStart("http://files.example/get?id=7", "UA", "attachment; filename=\"clip.mp4\"", "video/mp4", 10);
        Intent intent = startedDownload();
        assertEquals("http://files.example/get?id=7", intent.getStringExtra("URL_PARAM"));
        assertTrue(intent.getStringExtra("FILEPATH_PARAM").endsWith("clip.mp4"));

        // With no header, the name comes from the url's last segment.
        listener.onDownloadStart("http://files.example/song.mp3", "UA", null, "audio/mpeg", 10);
        assertTrue(startedDownload().getStringExtra("FILEPATH_PARAM").endsWith("song.mp3"));
    }

    @Test
    public void mediaOnPageOffersDownloadOrStreamChooser() throws Exception {
        // Finishing a page injects the script as a javascript: url.
        shadowOf(web()).getWebViewClient().onPageFinished(web(), "http://media.example/");
        assertEquals(ScriptInjector.getScript(), loaded());
        assertTrue(loaded().startsWith("javascript:"));
        MyJsInterface bridge = (MyJsInterface) shadowOf(web()).getJavascriptInterface("AppJsInterface");

        // No media has been reported yet, so the menu item is absent.
        assertFalse(menu(R.string.downloadMediaMenuTxt));
        bridge.videosReady("[\"http://media.example/a.m3u8\",\"http://media.example/b.mp4\"]");
        assertTrue(menu(R.string.downloadMediaMenuTxt));
        // Of the two reported urls, the download starts with b.mp4, and the menu item is gone
        // afterwards.
        assertEquals("http://media.example/b.mp4", startedDownload().getStringExtra("URL_PARAM"));
        assertFalse(menu(R.string.downloadMediaMenuTxt));

        // A local server returns the same two-variant master playlist for any path, so the
        // bridge's url resolves to a master.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] master = ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720\nhigh/index.m3u8\n").getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, master.length);
            exchange.getResponseBody().write(master);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            bridge.videoReady(base + "/live/master.m3u8");
            // The menu item appears only after the playlist has been fetched, so the server can
            // stop once the item is there.
            waitFor(() -> toolbar().getMenu().findItem(R.string.downloadMediaMenuTxt) != null);
        } finally {
            server.stop(0);
        }
        menu(R.string.downloadMediaMenuTxt);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView streams = (ListView) shadowOf(chooser).getView();
        assertEquals(2, streams.getAdapter().getCount());
        assertEquals("1280x720", streams.getAdapter().getItem(1).toString());
        streams.performItemClick(null, 1, 1);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The chosen variant's relative uri resolves against the master's folder: base plus /live/
        // plus high/index.m3u8.
        assertEquals(base + "/live/high/index.m3u8", startedDownload().getStringExtra("URL_PARAM"));
    }

    @Test
    public void fullScreenVideoAndProgressBar() {
        View video = new View(activity);
        boolean[] hidden = {false};
        // The callback records that the page was told to hide its custom view.
        chrome().onShowCustomView(video, () -> hidden[0] = true);
        assertSame(video, ((ViewGroup) find(R.id.videoPlayerView)).getChildAt(0));
        assertFalse(visible(R.id.contentView));
        assertFalse(visible(R.id.toolbar));

        // Back leaves full screen, calls the hide callback, and shows the content and toolbar
        // again.
        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertTrue(visible(R.id.contentView) && visible(R.id.toolbar));

        chrome().onProgressChanged(web(), 40);
        assertTrue(visible(R.id.toolbarProgressBar));
        assertEquals(40, ((android.widget.ProgressBar) find(R.id.toolbarProgressBar)).getProgress());
        // Progress at 100 hides the bar.
        chrome().onProgressChanged(web(), 100);
        assertFalse(visible(R.id.toolbarProgressBar));
    }

    @Test
    public void userAgentSettingReachesOpenTabs() {
        MyApplication.getInstance().getPreferences().edit().putString("browserUserAgent", "TestAgent/1.0").commit();
        // The new preference reaches the open tab's WebView settings with no further step.
        assertEquals("TestAgent/1.0", web().getSettings().getUserAgentString());
    }
}
