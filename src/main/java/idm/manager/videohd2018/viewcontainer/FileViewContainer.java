/*
 * Shows a file browser as a stack of ListViews, one per directory opened, with only the top list
 * attached to the list container. showPath pushes a new adapter-backed list, back pops the stack
 * or asks the adapter to go up, and navigateTo clears the stack to start again from a new path.
 * Small classes in this package call back into it for path changes, file-processing progress,
 * header titles and deferred storage-volume selection. The constructor inflates the layout and
 * builds the message overlay and screen controller; onStart2 shows the home path whenever the
 * stack is empty.
 */
package idm.manager.videohd2018.viewcontainer;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.ItemListener;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.fileops.batch.DefaultFileBatch;
import idm.manager.videohd2018.fileops.batch.FileBatch;
import idm.manager.videohd2018.listing.FileBrowserAdapter;
import idm.manager.videohd2018.messages.MessagesHolder;
import idm.manager.videohd2018.util.FileUtils;
import idm.manager.videohd2018.util.StorageUtils;
import idm.manager.videohd2018.toolbar.ToolbarViews;
import idm.manager.videohd2018.viewcontainer.common.deferred.DeferredQueue;
import idm.manager.videohd2018.viewcontainer.common.sdcard.EmptySdCardListener;
import idm.manager.videohd2018.viewcontainer.common.sdcard.SdCardSelectorView;
import idm.manager.videohd2018.viewcontainer.common.sdcard.SdCardSpinner;

import java.util.ArrayList;
import java.util.List;

public class FileViewContainer extends BaseViewContainer {
    public static final String TAG = FileViewContainer.class.getSimpleName();
    private View rootView;
    private AppCompatActivity activity;
    private DirectoryOpenListener pathListener = new DirectoryOpenListener(this);
    private FileBatch fileBatch = new DefaultFileBatch(MessagesHolder.getMessages());
    private ItemListener fileLoadListener = new FileLoadListener(this);
    private FileMessageController messageController;
    /**
     * Built with ResumedStateCheck, which reports isResumed; onResume2 flushes it once the state
     * has become resumed.
     */
    private DeferredQueue resumeQueue = new DeferredQueue(new ResumedStateCheck(this));
    private StoragePathSelectionListener navigationListener = new StoragePathSelectionListener(this);
    /**
     * Holds ListView objects; the last entry is the list on screen. getCurrentListView and
     * getCurrentAdapter read that entry, so they throw IndexOutOfBoundsException while the stack
     * is empty.
     */
    private List pathStack = new ArrayList();
    /**
     * Home path: shown by onStart2 on an empty stack and by the home menu item; setPath replaces
     * it.
     */
    private String currentPath;
    /**
     * Package-private so LoadPathCallback can reach the selector; the list, empty-header and
     * progress fields below are shared with FileLoadListener and HeaderTitleObserver the same way.
     */
    SdCardSelectorView sdCardSelector;
    FrameLayout listContainer;
    private View emptyView;
    TextView emptyHeader;
    /**
     * Action-bar navigation mode saved in onStart2 and put back in onStop2.
     */
    private int sortMode;
    View progressContainer;
    TextView progressText;

    public FileViewContainer(AppCompatActivity activity, ToolbarViews toolbarViews, String currentPath) {
        this.currentPath = currentPath;
        this.activity = activity;
        rootView = activity.getLayoutInflater().inflate(R.layout.file_vc, null, false);
        // With a single storage volume, a no-op selector stands in, so later calls need no null
        // checks.
        sdCardSelector = StorageUtils.hasMultipleStorageVolumes() ? new SdCardSpinner(this.activity
                .getSupportActionBar(), toolbarViews, currentPath, navigationListener) : new EmptySdCardListener();
        listContainer = (FrameLayout) rootView.findViewById(R.id.fileListContainer);
        emptyView = rootView.findViewById(R.id.fileEmptyMsg);
        emptyHeader = (TextView) rootView.findViewById(R.id.fileEmptyMsgHeader);
        progressContainer = rootView.findViewById(R.id.fileProgressContainer);
        progressText = (TextView) progressContainer.findViewById(R.id.fileProcessedFileText);
        FrameLayout messageLayout = (FrameLayout) rootView.findViewById(R.id.messageContainer);
        // The path provider reads the top adapter only when asked, so the controller can exist
        // before any list does, but refresh must not run until the stack has an entry.
        messageController = new FileMessageController(new CurrentPathProvider(this), this.activity.getLayoutInflater(), messageLayout);
        // Comes after activity and rootView are assigned, since it uses getActivity and the root
        // view.
        setupScreenController(rootView, "Files");
    }

    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final void onStart2() {
        super.onStart2();
        activity.setTitle(R.string.fileViewContainerTitle);
        // Saved before the selector is shown, so onStop2 restores the mode the action bar had
        // beforehand.
        sortMode = activity.getSupportActionBar().getNavigationMode();
        sdCardSelector.show();
        // An empty stack means nothing has been shown yet; later starts keep the existing lists
        // and the user's position in them.
        if (pathStack.isEmpty()) {
            showPath(currentPath);
        }
    }

    @Override
    public final void onResume2() {
        super.onResume2();
        // Runs after super.onResume2 has set state 3, so ResumedStateCheck reports ready while the
        // queue is flushed.
        resumeQueue.flush();
        messageController.refresh();
        // A zero delay still defers the empty-state check to a later message on this thread's
        // looper, after the resume call returns.
        new Handler().postDelayed(new EmptyStateRefreshRunnable(this), 0L);
    }

    @Override
    public final void onStop2() {
        super.onStop2();
        activity.getSupportActionBar().setNavigationMode(sortMode);
        sdCardSelector.hide();
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final boolean onBackPressed2() {
        boolean handled = true;
        // At a root path the base class returns false, so the press is left to the caller.
        if (!FileUtils.isRootPath(getCurrentAdapter().getPath())) {
            // Example: stack [A, B, C] drops C and reattaches B with its scroll and adapter
            // intact; with one list left the adapter itself moves up instead.
            if (pathStack.size() > 1) {
                if (pathStack.size() > 0) {
                    // The container is cleared before the new top is added, so only one list is
                    // attached at a time.
                    pathStack.remove(pathStack.size() - 1);
                    listContainer.removeAllViews();
                }
                if (pathStack.size() > 0) {
                    ListView view = getCurrentListView();
                    listContainer.addView(view);
                    // Re-checks the restored list's adapter so the shared empty message matches
                    // it.
                    updateEmptyState();
                }
                messageController.refresh();
            } else {
                // With a single list, the same adapter goes up a directory in place, so no list is
                // pushed or popped.
                getCurrentAdapter().goUp();
                messageController.refresh();
            }
        } else {
            handled = super.onBackPressed2();
        }
        return handled;
    }

    @Override
    public final boolean onCreateOptionsMenu2(Menu menu) {
        // Returns true without the base class's destroyed-state check.
        activity.getMenuInflater().inflate(R.menu.file_vc_actions, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected2(MenuItem item) {
        boolean handled = true;
        // The home item returns to currentPath and clears the stack; other items go to the top
        // adapter first, and only unhandled ones reach the base, which returns false.
        if (item.getItemId() == R.id.home) {
            navigateTo(currentPath);
        } else if (!getCurrentAdapter().handleMenuItem(item)) {
            handled = super.onOptionsItemSelected2(item);
        }
        return handled;
    }

    public final void setPath(String path) {
        currentPath = path;
        navigateTo(path);
    }

    public final List getSelectedFiles() {
        return getCurrentAdapter().getSelectedFiles();
    }

    /**
     * Clearing the stack means back cannot return to lists opened before. The queued
     * LoadPathCallback passes the path to the storage selector when the queue runs it, while
     * showPath pushes the new list at once.
     */
    final void navigateTo(String path) {
        pathStack.clear();
        listContainer.removeAllViews();
        resumeQueue.enqueue(new LoadPathCallback(this, path));
        showPath(path);
    }

    private ListView getCurrentListView() {
        return (ListView) pathStack.get(pathStack.size() - 1);
    }

    final FileBrowserAdapter getCurrentAdapter() {
        ListAdapter adapter = getCurrentListView().getAdapter();
        // Once a header view is added, ListView wraps the adapter in a HeaderViewListAdapter, so
        // the wrapper is unwrapped to reach the FileBrowserAdapter; without a header the adapter
        // comes back as set.
        return adapter instanceof HeaderViewListAdapter ? (FileBrowserAdapter) ((HeaderViewListAdapter) adapter)
                .getWrappedAdapter() : (FileBrowserAdapter) adapter;
    }

    final void showPath(String path) {
        // Each call builds a new adapter and list, so every stacked list keeps its own directory.
        FileBrowserAdapter adapter = new FileBrowserAdapter(activity, path, fileBatch, pathListener, fileLoadListener);
        ListView view = (ListView) activity.getLayoutInflater().inflate(R.layout.file_vc_list_view, null, false);
        if (Settings.isShowCurrentFilePath()) {
            emptyHeader.setVisibility(View.VISIBLE);
            emptyHeader.setText(path);
            TextView headerView = (TextView) activity.getLayoutInflater().inflate(R.layout.file_vc_list_header, null);
            headerView.setText(path);
            // When the adapter's data changes, such as after goUp, the observer rewrites both the
            // list header and the empty-state header with the adapter's path.
            adapter.registerDataSetObserver(new HeaderTitleObserver(this, adapter, headerView));
            // The header is added before setAdapter, which older Android versions require.
            view.addHeaderView(headerView);
        } else {
            emptyHeader.setVisibility(View.GONE);
        }
        // Every list shares one empty-message view, and updateEmptyState switches between it and
        // the top list.
        view.setEmptyView(emptyView);
        view.setAdapter(adapter);
        // Pushed first so the message refresh below reads this list's path through
        // getCurrentAdapter.
        pathStack.add(view);
        listContainer.removeAllViews();
        listContainer.addView(view);
        messageController.refresh();
    }

    final void updateEmptyState() {
        // The adapter is refreshed before isEmpty is read, so the choice reflects current
        // contents.
        getCurrentAdapter().refresh();
        ListView view = getCurrentListView();
        if (!view.getAdapter().isEmpty()) {
            emptyView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
    }
}
