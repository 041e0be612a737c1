/*
 * Lists the names in a directory path, sorted and optionally without dot-names, and binds each to
 * a row with a type icon, name and selection check box. The selection is a set of names relative
 * to the current path; goUp, rename and delete clear it. handleMenuItem turns menu commands into
 * dialogs, clipboard calls or background tasks. Helper listeners and tasks in this package read
 * and write its package-private fields and call refresh to reload the entries after each change.
 */
package idm.manager.videohd2018.listing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.BitmapCache;
import idm.manager.videohd2018.common.ItemListener;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.fileops.FileDeleter;
import idm.manager.videohd2018.fileops.batch.FileBatch;
import idm.manager.videohd2018.util.DialogHelper;
import idm.manager.videohd2018.util.FileType;
import idm.manager.videohd2018.util.FileUtils;
import idm.manager.videohd2018.util.M3u8Files;
import idm.manager.videohd2018.util.MediaLibrary;
import idm.manager.videohd2018.util.MimeTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the displayed files and directories and provides views for its items.
 * 
 * @see OnCheckedChangeListener
 * @see OnClickListener
 */
public final class FileBrowserAdapter extends BaseAdapter {

  private FileClickListener itemClickListener = new FileClickListener( this );
  /**
   * A single check-box listener for all rows; it finds the row's file name through the box's tag.
   */
  private CheckChangeListener checkListener = new CheckChangeListener( this );

  /**
   * Video thumbnails per file, filled by ThumbnailTask; a failed thumbnail is cached as the
   * placeholder, so it is not tried again.
   */
  private BitmapCache thumbCache = new BitmapCache();
  FileBatch clipboard;
  /**
   * Sorted names in the current path, without dot-names unless hidden files are shown; rebuilt by
   * refresh.
   */
  private List entries;
  /**
   * Current directory as a path string; entry names are joined onto it to form files.
   */
  String path;
  FragmentActivity activity;
  /**
   * Names, not Files, of checked entries, valid only for the current path.
   */
  Set selected = new HashSet();
  private DeleteConfirmListener deleteListener = new DeleteConfirmListener( this );
  PathChangeListener pathListener;
  ItemListener eventListener;
  /**
   * Told of each delete and rename so it follows files that are removed or moved.
   */
  MediaLibrary mediaIndex;

  public FileBrowserAdapter( FragmentActivity activity,
                             String initialPath,
                             FileBatch clipboard,
                             PathChangeListener pathChangeListener,
                             ItemListener eventListener )
  {
    this.activity = activity;
    this.path = initialPath;
    this.clipboard = clipboard;
    this.pathListener = pathChangeListener;
    this.eventListener = eventListener;
    this.entries = loadEntries();
    this.mediaIndex = new MediaLibrary( activity.getContentResolver() );
  }

  public Object getItem( int position ) {
    return getName( position );
  }

  public int getCount() {
    return entries.size();
  }

  public long getItemId( int position ) {
    return position;
  }

  public View getView( int position, View convertView, ViewGroup parent ) {
    if( convertView == null ) {
      LayoutInflater inflater = ( LayoutInflater )activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
      convertView = inflater.inflate( R.layout.file_vc_list_item, null );
      FileViewHolder holder = new FileViewHolder();
      holder.icon = ( ImageView )convertView.findViewById( R.id.fileTypeImage );
      holder.name = ( TextView )convertView.findViewById( R.id.fileName );
      holder.checkBox = ( CheckBox )convertView.findViewById( R.id.fileMarkCheckBox );
      holder.checkBox.setOnCheckedChangeListener( checkListener );
      convertView.setOnClickListener( itemClickListener );
      convertView.setTag( holder );
    }
    String filename = getName( position );
    FileViewHolder holder = ( FileViewHolder )convertView.getTag();
    ImageView icon = holder.icon;
    File file = resolveFile( filename );
    // Playlist directories are not treated as folders, so they fall through to the extension check
    // and, when typed as video, get a thumbnail from ThumbnailTask.
    if( isListableDirectory( file ) ) {
      icon.setImageResource( R.drawable.ic_filetype_folder );
    } else {
      FileType fileType = MimeTypes.fromExtension( FileUtils.getExtension( filename ) );
      switch( fileType ) {
        case VIDEO:
          Bitmap thumbnail = thumbCache.get( file );
          // On a cache miss the row shows the stock video icon now, and ThumbnailTask swaps in the
          // real thumbnail when it finishes.
          if( thumbnail == null ) {
            Resources resources = activity.getResources();
            thumbnail = BitmapFactory.decodeResource( resources, R.drawable.ic_filetype_video );
            new ThumbnailTask( file, icon, thumbCache, thumbnail ).execute();
          }
          icon.setImageBitmap( thumbnail );
          break;
        case AUDIO:
          icon.setImageResource( R.drawable.ic_filetype_audio );
          break;
        case IMAGE:
          icon.setImageResource( R.drawable.ic_filetype_img );
          break;
        default:
          icon.setImageResource( R.drawable.ic_filetype_text );
          break;
      }
    }
    holder.name.setText( filename );
    // The tag must be set before setChecked: on a recycled row setChecked fires
    // CheckChangeListener, which reads the tag, and because the new state mirrors
    // selected.contains, its add or remove changes nothing.
    holder.checkBox.setTag( filename );
    holder.checkBox.setChecked( selected.contains( filename ) );
    return convertView;
  }

  /**
   * Rereads the directory from disk and redraws; the selection set is left as is, so names that
   * vanished stay in it.
   */
  public void refresh() {
    entries = loadEntries();
    notifyDataSetChanged();
  }

  /**
   * Returns false only for menu ids it does not handle, letting the caller pass them on; every
   * handled id returns true, even when it only shows an error toast.
   */
  public boolean handleMenuItem( MenuItem item ) {
    boolean consumed = true;
    switch( item.getItemId() ) {
      case R.id.createFolder:
        final AlertDialog createDialog = new AlertDialog.Builder( activity ).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate( R.layout.dialog_create_folder, null );
        final EditText nameInput = ( EditText )dialogLayout.findViewById( R.id.name );
        createDialog.setTitle( R.string.createFolderDialogTitle );
        createDialog.setView( dialogLayout );
        createDialog.setButton( DialogInterface.BUTTON_POSITIVE,
                        activity.getResources().getString( R.string.createButton ),
                        new CreateFolderListener(this, nameInput) );
        createDialog.setButton( DialogInterface.BUTTON_NEGATIVE,
                        activity.getResources().getString( R.string.cancelButton ),
                        new CreateDialogDismissListener(this, createDialog) );
        createDialog.show();
        break;
      case R.id.copy:
        // Copy gives the selected entries to the clipboard to copy, while cut gives them to move.
        if( selected.isEmpty() ) {
          Toast.makeText( activity, R.string.noFilesSelectedErrorMsg, Toast.LENGTH_SHORT ).show();
        } else {
          clipboard.addToCopy( resolveSelection() );
        }
        break;
      case R.id.cut:
        if( selected.isEmpty() ) {
          Toast.makeText( activity, R.string.noFilesSelectedErrorMsg, Toast.LENGTH_SHORT ).show();
        } else {
          clipboard.addToMove( resolveSelection() );
        }
        break;
      case R.id.paste:
        // Paste runs a background task when the clipboard holds anything.
        if( clipboard.isEmpty() ) {
          Toast.makeText( activity, R.string.noFilesSelectedErrorMsg, Toast.LENGTH_SHORT ).show();
        } else {
          new PasteTask( this ).execute();
        }
        break;
      case R.id.rename:
        if( selected.isEmpty() ) {
          Toast.makeText( activity, R.string.noFilesSelectedErrorMsg, Toast.LENGTH_SHORT ).show();
        } else if( selected.size() > 1 ) {
          Toast.makeText( activity, R.string.toManyFilesSelectedErrorMsg, Toast.LENGTH_SHORT ).show();
        } else {
          // The single name is resolved now, so the dialog renames this file even if the selection
          // changes while it is open.
          String selectedName = ( String )selected.iterator().next();
          final File target = resolveFile( selectedName );
          final AlertDialog renameDialog = new AlertDialog.Builder( activity ).create();
          LayoutInflater dialogInflater = activity.getLayoutInflater();
          View renameLayout = dialogInflater.inflate( R.layout.dialog_rename, null );
          final EditText editText = ( EditText )renameLayout.findViewById( R.id.name );
          renameDialog.setTitle( R.string.renameDialogTitle );
          renameDialog.setView( renameLayout );
          renameDialog.setButton( DialogInterface.BUTTON_POSITIVE,
                          activity.getResources().getString( R.string.renameButton ),
                          new RenameListener(this, editText, target) );
          renameDialog.setButton( DialogInterface.BUTTON_NEGATIVE,
                          activity.getResources().getString( R.string.cancelButton ),
                          new RenameDialogDismissListener(this, renameDialog) );
          renameDialog.show();
        }
        break;
      case R.id.delete:
        if( selected.isEmpty() ) {
          Toast.makeText( activity, R.string.noFilesSelectedErrorMsg, Toast.LENGTH_SHORT ).show();
        } else {
          // With confirmation on, the dialog's button runs deleteSelected through
          // DeleteConfirmListener; otherwise deletion starts at once.
          if( Settings.isConfirmDelete() ) {
            DialogHelper.createDeleteConfirmDialog( activity, deleteListener ).show();
          } else {
            deleteSelected();
          }
        }
        break;
      case R.id.checkAll:
        selected.clear();
        // Marks every listed name; refresh then redraws so each visible box shows as checked.
        selected.addAll( entries );
        refresh();
        break;
      case R.id.unCheckAll:
        selected.clear();
        refresh();
        break;
      default:
        consumed = false;
    }
    return consumed;
  }

  public String getPath() {
    return path;
  }

  /**
   * Joins each selected name onto path directly, unlike resolveSelection, which gives '.' and '..'
   * their own meaning.
   */
  public List getSelectedFiles() {
    List selectedFiles = new ArrayList(selected.size());
    for(String selection : ( Set<String> )selected){
      selectedFiles.add( new File( path, selection ) );
    }
    return selectedFiles;
  }

  public void goUp() {
    // Resolves the parent through the '..' rule in resolveFile and clears the selection, whose
    // names belong to the old directory.
    File parent = resolveFile( ".." );
    selected.clear();
    path = parent.getAbsolutePath();
    refresh();
  }

  private String getName( int position ) {
    return ( String )entries.get( position );
  }

  /**
   * '.' maps to the current path and '..' to its parent via FileUtils.getParentPath; any other
   * name is joined as a child, so with path /dl, 'a.mp4' gives /dl/a.mp4.
   */
  File resolveFile( String filename ) {
    File file;
    if( filename.equals( "." ) ) {
      file = new File( path );
    } else if( filename.equals( ".." ) ) {
      file = new File( FileUtils.getParentPath( path ) );
    } else {
      file = new File( path, filename );
    }
    return file;
  }

  /**
   * Resolves and clears the selection before deleting. A single regular file is deleted on the
   * calling thread, dropped from the media index and the list reloaded; anything else, including a
   * lone directory, goes to DeleteTask, which works in the background and refreshes in
   * onPostExecute.
   */
  final void deleteSelected() {
    List files = resolveSelection();
    selected.clear();
    if( files.size() == 1 && ( ( File )files.get( 0 ) ).isFile() ) {
      new FileDeleter(( File )files.get( 0 ) ).execute();
      mediaIndex.removeFile( ( File )files.get( 0 ) );
      refresh();
    } else {
      new DeleteTask(this, files).execute();
    }
  }

  /**
   * Returns the selected entries as File objects resolved against the current path.
   */
  private List resolveSelection() {
    List selectedNames = new ArrayList( selected.size() );
    for(String selection : ( Set<String> )selected){
      selectedNames.add( resolveFile( selection ) );
    }
    return selectedNames;
  }

  private List loadEntries() {
    List fileNames = FileUtils.listDirectory( path );
    // Names starting with a dot are dropped unless the hidden-files setting is on.
    if( !Settings.isShowHiddenFiles() ) {
      List filteredList = new ArrayList( fileNames.size() );
      for( String fileName : ( List<String> )fileNames ) {
        if( !fileName.startsWith( "." ) ) {
          filteredList.add( fileName );
        }
      }
      fileNames = filteredList;
    }
    // Natural String order is case-sensitive, so 'Zeta' sorts before 'alpha'.
    Collections.sort( fileNames );
    return fileNames;
  }

  private static boolean isListableDirectory( File file ) {
    return file.isDirectory() && !M3u8Files.isPlaylistDir( file.getAbsolutePath() );
  }
}
