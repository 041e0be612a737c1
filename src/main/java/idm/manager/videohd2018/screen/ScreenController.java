package idm.manager.videohd2018.screen;

/**
 * What a view container shows around its content in each window mode (the banner of its view).
 * util/ScreenModeController picks the layout from the activity's multi-window state.
 */
public interface ScreenController {
    void setUp();

    void destroy();

    void showMultiWindowLayout();

    void showFullWindowLayout();

    /**
     * Differs from restoreDefaultLayout: ViewScreenController resumes the banner here and pauses
     * it there.
     */
    void showDefaultLayout();

    void restoreDefaultLayout();
}
