/*
 * Binds each DownloadItem in a list to a row with a status colour, name, status or progress text,
 * speed, a progress bar and pause, resume, restart and cancel buttons. One listener of each button
 * kind serves all rows: each bind stores the row's DownloadItem as the button tags, and the
 * listeners read that tag and pass the item to the shared DownloadManager. The progress bar uses
 * segment-file counts from the DownloadFileStore when it holds the item, else the item's byte
 * counters. The whole list is swapped through setItems.
 */
package idm.manager.videohd2018.listing;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.download.store.DownloadFileStore;
import idm.manager.videohd2018.download.DownloadManager;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.util.DownloadStatusFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the download list and provides views for its items.
 *
 * @see View.OnClickListener
 * @see DownloadItem
 * @see DownloadManager
 */
public final class DownloadAdapter extends BaseAdapter {
  
  /**
   * Shared by the four button listeners, which reach it through this package-private field.
   */
  DownloadManager downloadManager = new DownloadManager();
  private Context context;
  private List items = new ArrayList();
  private View.OnClickListener pauseListener = new PauseClickListener( this );
  private View.OnClickListener resumeListener = new ResumeClickListener( this );
  private View.OnClickListener restartListener = new RestartClickListener( this );
  private View.OnClickListener cancelListener = new CancelClickListener( this );
  
  public DownloadAdapter( Context context, List items ) {
    this.context = context;
    setItems( items );
  }
  
  public Object getItem( int position ) {
    return getDownload( position );
  }
  
  public int getCount() {
    return items.size();
  }
  
  public long getItemId( int position ) {
    // The position doubles as the id, so ids do not stay with an item across setItems calls.
    return position;
  }
  
  public View getView( int position, View convertView, ViewGroup parent ) {
    // Views are inflated and wired once; a recycled row keeps its holder and listeners, and only
    // the binding below runs again.
    if( convertView == null ) {
      LayoutInflater inflater = ( LayoutInflater )context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
      convertView = inflater.inflate( R.layout.download_vc_list_item, null );
      DownloadViewHolder holder = new DownloadViewHolder( this );
      holder.statusIcon = ( ImageView )convertView.findViewById( R.id.statusIndicator );
      holder.nameText = ( TextView )convertView.findViewById( R.id.name );
      holder.statusText = ( TextView )convertView.findViewById( R.id.status );
      holder.speedText = ( TextView )convertView.findViewById( R.id.speed );
      holder.progressBar = ( ProgressBar )convertView.findViewById( R.id.progressBar );
      holder.pauseButton = ( ImageButton )convertView.findViewById( R.id.pauseButton );
      holder.resumeButton = ( ImageButton )convertView.findViewById( R.id.resumeButton );
      holder.restartButton = ( ImageButton )convertView.findViewById( R.id.restartButton );
      holder.cancelButton = ( ImageButton )convertView.findViewById( R.id.cancelButton );
      holder.pauseButton.setOnClickListener( pauseListener );
      holder.resumeButton.setOnClickListener( resumeListener );
      holder.restartButton.setOnClickListener( restartListener );
      holder.cancelButton.setOnClickListener( cancelListener );
      convertView.setTag( holder );
    }
    DownloadItem download = getDownload( position );
    DownloadViewHolder holder = ( DownloadViewHolder )convertView.getTag();
    int colorRes = DownloadStatusFormatter.getStatusColor( download );
    holder.statusIcon.setBackgroundResource( colorRes );
    holder.nameText.setText( download.getFileName() );
    String shortStatus;
    // A running item that has downloaded nothing yet gets the plain status text rather than a
    // progress text.
    if( download.isRunning() && download.getDownloaded() != 0 ) {
      shortStatus = DownloadStatusFormatter.getProgressText( download );
    } else {
      shortStatus = DownloadStatusFormatter.getStatusText( download );
    }
    holder.statusText.setText( shortStatus );
    holder.speedText.setText( DownloadStatusFormatter.getSpeedText( download ) );
    DownloadFileStore fileStore = DaoHolder.getFileStore();
    // For a playlist download with stored segment files, its file counts (finished, total) are
    // shown instead of the item's own counters.
    if( fileStore.containsFile( ( download.getId() ) ) ) {
      holder.progressBar.setIndeterminate( false );
      long[] fileCounts = fileStore.getProgress( download.getId() );
      updateProgress( holder.progressBar, fileCounts[ 0 ], fileCounts[ 1 ] );
    } else if( download.isRunning() && download.isUnknownSize() ) {
      holder.progressBar.setIndeterminate( true );
    } else {
      holder.progressBar.setIndeterminate( false );
      updateProgress( holder.progressBar, download.getDownloaded(), download.getTotalSize() );
    }
    Drawable drawable = holder.progressBar.getProgressDrawable();
    int color = ContextCompat.getColor( context, colorRes );
    // Tints the bar with the same colour resource used for the status icon.
    drawable.setColorFilter( color, PorterDuff.Mode.SRC_IN );
    // Tags are reset on every bind so a recycled row's buttons act on the download now shown, not
    // the one it held before.
    holder.pauseButton.setTag( download );
    holder.resumeButton.setTag( download );
    holder.restartButton.setTag( download );
    holder.cancelButton.setTag( download );
    // Restart shows only for failed items, pause for running or queued ones, resume for paused or
    // failed ones; the cancel button's visibility is left as the layout sets it.
    holder.restartButton.setVisibility( download.isFailed() ? View.VISIBLE : View.GONE );
    holder.pauseButton.setVisibility( download.isRunning() || download.isQueued() ? View.VISIBLE : View.GONE );
    holder.resumeButton.setVisibility( download.isPaused() || download.isFailed() ? View.VISIBLE : View.GONE );
    return convertView;
  }
  
  public void setItems( List downloads ) {
    // Holds the caller's list itself, so later changes to that list appear only after another
    // notify.
    items = downloads;
    notifyDataSetChanged();
  }
  
  private DownloadItem getDownload( int position ) {
    return ( DownloadItem )items.get( position );
  }
  
  /**
   * Maps downloaded over size onto a 0 to 1,000,000 scale: 250 of 1,000 bytes gives 0.25 ×
   * 1,000,000 = 250,000. A size of zero or less sets both max and progress to 0, so no division by
   * zero happens.
   */
  private static void updateProgress( ProgressBar progressBar, long downloaded, long size ) {
    int currentProgress = 0;
    int maxProgress = 0;
    if( size > 0 ) {
      // Represent progress in percent with 4 decimals
      maxProgress = 10000 * 100;
      currentProgress = ( int )( maxProgress * ( downloaded / ( double )size ) );
    }
    progressBar.setMax( maxProgress );
    progressBar.setProgress( currentProgress );
  }
}
