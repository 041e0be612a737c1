package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

/**
 * Size of a tab screenshot: the bitmap size and the factor that scales the page down to it.
 */
final class CaptureSize {
    final int scaledWidth;
    final int scaledHeight;
    final float scale;

    CaptureSize(int originalWidth, int originalHeight, int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        // Taken from widths only; for example 1080 scaled to 270 gives 0.25. Height plays no part.
        this.scale = (float) scaledWidth / originalWidth;
    }
}
