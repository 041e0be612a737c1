/*
 * Holds one bookmark's id, title, url, icon name and icon bitmap. Both public constructors go
 * through the private one and put a shared default bitmap in place of a null icon. The id-less
 * constructor sets the id to -1, while the id-taking one loads the icon by its name from a shared
 * image store. After construction only the id and the icon can change.
 */
package idm.manager.videohd2018.bookmark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.R;
import idm.manager.videohd2018.storage.model.ImageStore;

public final class Bookmark {

    /**
     * Decoded once when the class loads, from the application's resources, so the application
     * context must already exist when this class is first touched.
     */
    private static final Bitmap defaultIcon = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.ic_bookmark_default_icon);
    private static final ImageStore iconLoader = new ImageStore();

    private long id;
    private String title;
    private String url;
    private String iconName;
    private Bitmap icon;

    /**
     * Takes the icon directly rather than loading it by name; the id starts at -1 until setId
     * assigns one.
     */
    public Bookmark(String title, String url, String iconName, Bitmap icon) {
        this(-1, title, url, iconName, iconOrDefault(icon));
    }

    public Bookmark(long id, String title, String url, String iconName) {
        // Icon is looked up by its name; a missing icon falls back to the shared default.
        this(id, title, url, iconName, iconOrDefault(iconLoader.load(iconName)));
    }

    /**
     * The copy holds the same Bitmap reference, not a new bitmap.
     */
    public final Bookmark copy() {
        return new Bookmark(id, title, url, iconName, icon);
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * No default is applied here, so passing null leaves getIcon returning null.
     */
    public final void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public final long getId() {
        return id;
    }

    public final Bitmap getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Returns the title, the same value as getTitle.
     */
    public final String getName() {
        return title;
    }

    public final String getIconName() {
        return iconName;
    }

    private Bookmark(long id, String title, String url, String iconName, Bitmap icon) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.iconName = iconName;
        this.icon = icon;
    }

    private static Bitmap iconOrDefault(Bitmap icon) {
        return icon == null ? defaultIcon : icon;
    }
}
