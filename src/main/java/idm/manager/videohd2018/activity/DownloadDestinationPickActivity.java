/*
 * Screen that lets the user pick a new download root. It embeds the shared file-browser container,
 * opened at the current root, hides the container's banner and clears the margins of its file
 * list. Each lifecycle, menu and back callback is sent on to the container's numbered counterpart
 * after the platform handles it. Cancel closes the screen. Select hands off to
 * SelectClickListener, which reads the container's selection through the package-visible
 * fileBrowser field.
 */
package idm.manager.videohd2018.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.util.ActionBarHelper;
import idm.manager.videohd2018.toolbar.ToolbarViews;
import idm.manager.videohd2018.viewcontainer.FileViewContainer;

public class DownloadDestinationPickActivity extends AppCompatActivity {
    private ToolbarViews toolbarHelper;
    /**
     * Package-visible so SelectClickListener can call getSelectedFiles on it.
     */
    FileViewContainer fileBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_destination_pick_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarViews(toolbar);

        setSupportActionBar(toolbar);
        ActionBarHelper.enableHomeUp(getSupportActionBar());
        // The browser starts at the root as it is now; SelectClickListener later reads this same
        // setting as the old root.
        fileBrowser = new FileViewContainer(this, toolbarHelper, Settings.getDownloadDirectoryRoot());

        findViewById(R.id.cancelButton).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.selectButton).setOnClickListener(new SelectClickListener(this));

        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.fileViewContainer);
        // Clears the frame before adding the container, so only the file browser is shown in it.
        contentFrame.removeAllViews();
        contentFrame.addView(fileBrowser.getView());

        //hide banner ad view
        View bannerAdView = fileBrowser.getView().findViewById(R.id.bannerAdContainer);
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }

        //reset the file list's margins
        FrameLayout fileManagerLayout = (FrameLayout) fileBrowser.getView().findViewById(R.id.fileListContainer);
        // The cast requires the list container's layout params to be RelativeLayout params; any
        // other parent layout would throw ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fileManagerLayout.getLayoutParams();
        params.setMargins(0,0,0,0);
        fileManagerLayout.setLayoutParams(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle forward runs after the matching super call, so the container sees the
        // activity already in the new state.
        fileBrowser.onStart2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fileBrowser.onResume2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fileBrowser.onPause2();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fileBrowser.onStop2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fileBrowser.onDestroy2();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return fileBrowser.onCreateOptionsMenu2(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it gets the container's back
        // handling rather than closing the screen directly.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return fileBrowser.onOptionsItemSelected2(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only does what the container's handler
        // does; the cancel button and the finished file tasks are what close the screen.
        fileBrowser.onBackPressed2();
    }
}
