// Stand-in for the support library's android.support.v7.app.ActionBar: hands on to the framework
// android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setNavigationMode(int mode) {
        bar.setNavigationMode(mode);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** Its effect is not known; does nothing. */
    public void a() {
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Its effect is not known; does nothing. */
    public void b() {
    }

    public int getNavigationMode() {
        return bar.getNavigationMode();
    }
}
