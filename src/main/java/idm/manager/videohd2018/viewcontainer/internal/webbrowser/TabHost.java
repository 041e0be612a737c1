/*
 * Marker type handed to ScreenshotTaker; it declares no methods.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

public interface TabHost {}
