/*
 * Builds the downloads screen: inflates the layout, binds a DownloadAdapter to the list, and
 * places the power-saving and error overlays plus the empty-space view over it. While started, a
 * RefreshRunnable on the handler and a DownloadReceiver for six download actions both reload the
 * list from its DownloadManager, sort it with the file-name comparator and refresh the overlays,
 * reaching the package-private fields here directly. onStart2 and onStop2 must alternate, because
 * onStop2 unregisters the receiver and unregistering a receiver that is not registered throws.
 */
package idm.manager.videohd2018.viewcontainer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.download.DownloadAction;
import idm.manager.videohd2018.download.DownloadManager;
import idm.manager.videohd2018.dm.download.comparator.FileNameComparator;
import idm.manager.videohd2018.listing.DownloadAdapter;
import idm.manager.videohd2018.viewcontainer.internal.EmptySpaceView;

public class DownloadViewContainer extends BaseViewContainer {

    public static final String TAG = DownloadViewContainer.class.getSimpleName();

    /**
     * Shared by RefreshRunnable and DownloadReceiver, which read the downloads through it on each
     * refresh.
     */
    DownloadManager downloadManager = new DownloadManager();

    FileNameComparator comparator = new FileNameComparator();

    EmptySpaceView emptySpaceView;

    private PowerSavingContainer powerSavingContainer;

    ErrorViewContainer errorContainer;

    private View view;
    @Override
    public final View getView() {
        return view;
    }

    FragmentActivity activity;
    @Override
    public final Activity getActivity() {
        return activity;
    }

    DownloadAdapter adapter;

    private BroadcastReceiver downloadReceiver;
    private IntentFilter statusFilter;
    private IntentFilter startFilter;
    private IntentFilter stopFilter;
    private IntentFilter removeFilter;
    private IntentFilter errorFilter;
    private IntentFilter completeFilter;

    /**
     * Created with no Looper argument, so it posts to the thread that builds this container;
     * construction must happen on a thread with a Looper, normally the main thread.
     */
    Handler handler;
    Runnable refreshRunnable;
    private final long refreshInterval;

    private FloatingActionButton addButton;
    private Animation appearAnimation;

    /**
     * Receiver, filters and runnable are created before the view, but nothing runs until onStart2
     * registers and posts them.
     */
    public DownloadViewContainer(FragmentActivity activity) {

        downloadReceiver = new DownloadReceiver(this);
        statusFilter = new IntentFilter(DownloadAction.ACTION_STATUS);
        startFilter = new IntentFilter(DownloadAction.ACTION_START);
        stopFilter = new IntentFilter(DownloadAction.ACTION_STOP);
        removeFilter = new IntentFilter(DownloadAction.ACTION_REMOVE);
        errorFilter = new IntentFilter(DownloadAction.ACTION_RESTART);
        completeFilter = new IntentFilter(DownloadAction.ACTION_COMPLETE);

        handler = new Handler();
        refreshRunnable = new RefreshRunnable(this);
        refreshInterval = 1000;

        this.activity = activity;
        this.view = activity.getLayoutInflater().inflate(R.layout.download_vc, null, false);

        // The adapter starts with the unsorted list; the first RefreshRunnable pass sorts it.
        adapter = new DownloadAdapter(this.activity, downloadManager.getDownloads());
        ListView downloadList = (ListView) view.findViewById(R.id.downloadList);
        downloadList.setAdapter(adapter);
        downloadList.setEmptyView(view.findViewById(R.id.downloadEmptyView));


        powerSavingContainer = new PowerSavingContainer(activity, (FrameLayout) view.findViewById(R.id.messageContainer));
        errorContainer = new ErrorViewContainer(activity, (FrameLayout) view.findViewById(R.id.errorMessageContainer));
        emptySpaceView = new EmptySpaceView(activity, view);

        addButton = (FloatingActionButton) view.findViewById(R.id.downloadAddButton);
        addButton.setOnClickListener(new AddUrlClickListener(this));
        appearAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_fab_from_bottom_appear);

        // Placement passed to the screen controller. onStart2 sets the activity title from a string
        // resource.
        setupScreenController(view, "Downloads");
    }

    @Override
    public final void onStart2() {
        super.onStart2();
        // Posting starts the refresh loop at once; RefreshRunnable then reposts itself every 1000
        // ms until onStop2 removes it.
        handler.post(refreshRunnable);
        // The same receiver is registered under six filters; the single unregisterReceiver in
        // onStop2 drops all of them.
        activity.registerReceiver(downloadReceiver, statusFilter);
        activity.registerReceiver(downloadReceiver, startFilter);
        activity.registerReceiver(downloadReceiver, stopFilter);
        activity.registerReceiver(downloadReceiver, removeFilter);
        activity.registerReceiver(downloadReceiver, errorFilter);
        activity.registerReceiver(downloadReceiver, completeFilter);
        activity.setTitle(R.string.downloadViewContainerTitle);
    }

    @Override
    public final void onResume2() {
        super.onResume2();
        // Overlays are rechecked on each resume, since settings or battery optimisation can change
        // while the screen is hidden.
        emptySpaceView.update();
        powerSavingContainer.refresh();
        addButton.startAnimation(appearAnimation);
    }

    @Override
    public final void onStop2() {
        super.onStop2();
        handler.removeCallbacks(refreshRunnable);
        activity.unregisterReceiver(downloadReceiver);
    }
}
