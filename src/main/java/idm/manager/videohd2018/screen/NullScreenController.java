package idm.manager.videohd2018.screen;

/**
 * Implements ScreenController with every method empty; containers keep it until
 * setupScreenController.
 */
public final class NullScreenController implements ScreenController {

    /**
     * Lets containers call the layout and lifecycle methods before setup without null checks.
     */
    @Override
    public void setUp() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void showMultiWindowLayout() {
    }

    @Override
    public void showFullWindowLayout() {
    }

    @Override
    public void showDefaultLayout() {
    }

    @Override
    public void restoreDefaultLayout() {
    }
}
