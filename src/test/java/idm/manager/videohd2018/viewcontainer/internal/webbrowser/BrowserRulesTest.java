/*
 * Tests three browser rules: the history store's size limit, the address bar's suggestion filter,
 * and how DownloadStartListener picks a file name from a Content-Disposition header. History is
 * built through HistoryDao's private constructor, so a second instance reads back what the first
 * one stored. Suggestions are checked through MasterActivity's history list while text is typed.
 * Downloads are checked through the Service start intents that Robolectric records.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.bookmark.HistoryItem;
import idm.manager.videohd2018.download.store.HistoryDao;
import idm.manager.videohd2018.storage.DaoHolder;

/** The rules under the browser's jobs: history size limit, suggestion filter, download-link names. */
@RunWith(RobolectricTestRunner.class)
public class BrowserRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 500 times, 10 ms apart, which is about five seconds, idling the main looper so
     * posted work runs. The final assert fails if the condition never held.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** The history store as the app's start builds it (DaoHolder): from the table and the size setting. */
    private static HistoryDao startHistory() throws Exception {
        // The constructor is private, so reflection opens it. Each call gives a fresh store loaded
        // from the saved table.
        Constructor<HistoryDao> constructor = HistoryDao.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static Set<String> pages(HistoryDao history) {
        // Each page becomes "url title", so an untitled page ends in a space, as the expected set
        // shows.
        return history.getAll().stream().map(d -> d.getUrl() + " " + d.getTitle()).collect(Collectors.toSet());
    }

    @Test
    public void historyKeepsTheNewestPagesUpToTheSizeSettingAcrossRestarts() throws Exception {
        MyApplication.getInstance().getPreferences().edit().putString("browserHistorySize", "3").commit();
        HistoryDao history = startHistory();
        // The adds run a, b, c, d, then b again under a limit of three. Adding d drops the oldest
        // page, a, and the second b counts as a revisit, not a duplicate. That leaves b, c and d.
        for (String page : new String[] {"a", "b", "c", "d", "b"}) {
            history.add(new HistoryItem("http://limit.example/" + page));
        }
        // The title set afterwards attaches to the kept entry for b.
        history.updateName("http://limit.example/b", "Bee");
        Set<String> expected = new HashSet<>(Arrays.asList(
                "http://limit.example/b Bee", "http://limit.example/c ", "http://limit.example/d "));
        assertEquals(expected, pages(history));
        // A second store must load the same three pages. The wait allows for the save finishing
        // after add returns.
        waitFor(() -> pages(startHistory()).equals(expected));
    }

    @Test
    public void suggestionsMatchUrlsInAnyCaseListABookmarkedPageOnceAndNarrowAsTyped() throws Exception {
        MyApplication.getInstance().getPreferences().edit().putBoolean("wasApplicationLaunched", true).commit();
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((WebView) ((ViewGroup) activity.findViewById(R.id.browserViewContainer)).getChildAt(0)).loadUrl("http://rules-two.example/");
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.bookmarks));
        activity.findViewById(R.id.addButton).performClick();
        // Pressing add twice on the same page must still leave a single bookmark for its url.
        activity.findViewById(R.id.addButton).performClick();
        assertEquals(1, DaoHolder.getBookmarkDao().getAll().stream().filter(b -> b.getUrl().equals("http://rules-two.example/")).count());
        // rules-two is both bookmarked and in history, yet it must be suggested only once.
        DaoHolder.getHistoryDao().add(new HistoryItem("http://rules-two.example/"));
        DaoHolder.getHistoryDao().add(new HistoryItem("http://rules-one.example/GuideBook"));

        EditText bar = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof EditText) bar = (EditText) toolbar.getChildAt(i);
        }
        ListView list = activity.findViewById(R.id.historyView);
        // Each typed text has an expected row count and first row. GUIDEBOOK matches GuideBook
        // regardless of case, and rules- matches both pages. rules-t narrows the list to
        // rules-two, and typing rules- again widens it back to two.
        String[] typed = {"GUIDEBOOK", "rules-", "rules-t", "rules-"};
        int[] rows = {1, 2, 1, 2};
        String[] first = {"http://rules-one.example/GuideBook", "http://rules-two.example/", "http://rules-two.example/", "http://rules-two.example/"};
        for (int i = 0; i < typed.length; i++) {
            bar.setText(typed[i]);
            int expected = rows[i];
            // The list refreshes after typing, so the wait needs both visibility and the expected
            // count.
            waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == expected);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(first[i], ((TextView) row.findViewById(R.id.url)).getText().toString());
        }
        bar.setText("");
        // Empty text hides the suggestions at once, with no wait.
        assertFalse(list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void downloadLinkTakesTheHeaderNameOnlyWhenItIsAPlainAttachmentName() {
        DownloadStartListener listener = new DownloadStartListener();
        String url = "http://files.example/dl/from-url.bin";
        // Earlier starts are cleared, so getNextStartedService returns only this test's intents,
        // in order.
        shadowOf(app).clearStartedServices();
        // Mixed-case Attachment and FileName are still accepted, and a name containing a space is
        // used as given.
        listener.onDownloadStart(url, "UA", "Attachment; FileName=plain name.mp4", "video/mp4", 1);
        assertTrue(shadowOf(app).getNextStartedService().getStringExtra("FILEPATH_PARAM").endsWith("/plain name.mp4"));
        // A quoted name with ../, an empty quoted name, and an inline disposition all fall back to
        // the url's last segment, from-url.bin.
        for (String header : new String[] {"attachment; filename=\"../evil.sh\"", "attachment; filename=\"\"", "inline; filename=page.html"}) {
            listener.onDownloadStart(url, "UA", header, "video/mp4", 1);
            assertTrue(header, shadowOf(app).getNextStartedService().getStringExtra("FILEPATH_PARAM").endsWith("/from-url.bin"));
        }
    }
}
