// Stand-in for the support library's action bar under its ProGuard-shortened name
// android.support.v7.app.a: hands on to the framework android.app.ActionBar.
package android.support.v7.app;

public class a {
    final android.app.ActionBar bar;

    a(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setNavigationMode(int). */
    public void a(int mode) {
        bar.setNavigationMode(mode);
    }

    /** setHomeButtonEnabled(boolean). */
    public void a(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** A shortened no-argument call whose effect the code does not show: does nothing. */
    public void a() {
    }

    /** setDisplayHomeAsUpEnabled(boolean). */
    public void b(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** A shortened no-argument call whose effect the code does not show: does nothing. */
    public void b() {
    }

    /** getNavigationMode(). */
    public int c() {
        return bar.getNavigationMode();
    }
}
