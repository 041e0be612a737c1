/*
 * Renders a WebView into a scaled-down bitmap for the tab cards. The capture size comes from
 * whichever browser area is visible. In portrait the area shrinks to three quarters on each side.
 * In landscape, a square as wide as the area shrinks to a square no larger than three quarters of
 * the area's height. An area of zero size yields no size and therefore no bitmap.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class ScreenshotTaker {
    private static final String TAG = ScreenshotTaker.class.getSimpleName();
    private ViewGroup contentView;
    private ViewGroup fallbackView;
    private TabHost host;
    /**
     * Smooths the downscaled drawing with anti-aliasing and bitmap filtering.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.FILTER_BITMAP_FLAG);

    public ScreenshotTaker(ViewGroup contentView, ViewGroup fallbackView, TabHost host) {
        this.contentView = contentView;
        this.fallbackView = fallbackView;
        this.host = host;
    }

    public View prepare() {
        computeCaptureSize();
        return null;
    }

    /**
     * Scroll bars are hidden so they do not appear in the image, and the finally block turns them
     * back on even if drawing throws. Returns null when the target area has no size yet.
     */
    public Bitmap captureBitmap(WebView view) {
        Bitmap bitmap = null;
        try {
            view.setHorizontalScrollBarEnabled(false);
            view.setVerticalScrollBarEnabled(false);
            CaptureSize captureSize = computeCaptureSize();
            if (captureSize != null) {
                bitmap = Bitmap.createBitmap(captureSize.scaledWidth, captureSize.scaledHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.setDrawFilter(drawFilter);
                // The canvas is shifted by the scroll offset before it is scaled, so the visible
                // part of the page lands at the bitmap origin; the offset is multiplied by the
                // scale because the translation is applied in bitmap coordinates.
                canvas.translate((-view.getScrollX()) * captureSize.scale, (-view.getScrollY()) * captureSize.scale);
                canvas.scale(captureSize.scale, captureSize.scale);
                view.draw(canvas);
            }

            return bitmap;
        } finally {
            restoreScrollBars(view);
        }
    }

    private CaptureSize computeCaptureSize() {
        // Uses the browser container unless that container is not visible while the fallback is.
        ViewGroup viewGroup = (this.contentView.getVisibility() == View.VISIBLE || this.fallbackView.getVisibility() != View.VISIBLE) ? this.contentView : this.fallbackView;
        int originalHeight, originalWidth;
        int resultWidth, resultHeight;
        if (viewGroup.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            originalHeight = viewGroup.getHeight();
            originalWidth = viewGroup.getWidth();
            // Example: a 1080x1600 area gives an 810x1200 bitmap.
            resultHeight = (int) (originalHeight*0.75f);
            resultWidth = (int) (originalWidth * 0.75f);
        }  else {
            // landscape: a square source and a square result capped at three quarters of the height
            originalWidth = viewGroup.getWidth();
            // Example: a 1920x1000 area gives a 1920x1920 source and min(1920, 750) = 750, which
            // makes a 750x750 bitmap.
            originalHeight = originalWidth;
            int partSize = (int) (viewGroup.getHeight() * 0.75f);
            resultHeight = Math.min(originalWidth, partSize);
            resultWidth = resultHeight;
        }
        // This happens before the first layout, while the container still reports a size of zero.
        if (originalHeight == 0 || originalWidth == 0 || resultHeight == 0 || resultWidth == 0)
            return null;
        return new CaptureSize(originalWidth, originalHeight, resultWidth, resultHeight);
    }

    private static void restoreScrollBars(WebView view) {
        view.setHorizontalScrollBarEnabled(true);
        view.setVerticalScrollBarEnabled(true);
    }

}
