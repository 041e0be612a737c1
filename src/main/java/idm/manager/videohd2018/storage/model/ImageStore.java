/*
 * Stores bitmaps as PNG files in the app's private file area, naming each file by the given name
 * plus ".png", so save, load and delete with the same name address the same file. All three use
 * the application context captured when the store is created.
 */
package idm.manager.videohd2018.storage.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import idm.manager.videohd2018.MyApplication;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Saves, loads and deletes PNG images in the app's storage. */
public class ImageStore {
    private static final String TAG = ImageStore.class.getSimpleName();
    private static final Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

    private Context context = MyApplication.getAppContext();

    /**
     * The file name is the name plus ".png" in app-private storage, with MODE_PRIVATE, which
     * overwrites any existing file. The quality of 100 is ignored for lossless PNG. Exceptions are
     * swallowed, so a failed save leaves no signal. The stream is closed on each path.
     */
    public final void save(String name, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(name + ".png", Context.MODE_PRIVATE);
            bitmap.compress(format, 100, out);
            out.flush();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            throw th;
        }
    }

    /**
     * Opens and decodes the named file, returning null when opening or decoding throws;
     * decodeStream itself returns null for data it cannot decode.
     */
    public final Bitmap load(String name) {
        Bitmap bitmap = null;
        FileInputStream in = null;
        Bitmap decoded;
        try {
            in = context.openFileInput(name + ".png");
            decoded = BitmapFactory.decodeStream(in);
            if (in != null) {
                try {
                    in.close();
                    bitmap = decoded;
                } catch (Exception e) {
                    // A failure while closing does not lose the bitmap already decoded.
                    bitmap = decoded;
                }
            } else {
                bitmap = decoded;
            }
        } catch (Exception e2) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e32) {
                }
            }
            // Errors that are not Exceptions are rethrown after the stream is closed.
            throw th;
        }
        return bitmap;
    }

    public final void delete(String name) {
        // deleteFile returns false when the file is missing or cannot be removed; no exception
        // reaches the caller.
        if (!context.deleteFile(name + ".png")) {
            StringBuilder sb = new StringBuilder();
            sb.append("Icon filename: ");
            sb.append(name);
            sb.append(" can't be deleted");
        }
    }
}
