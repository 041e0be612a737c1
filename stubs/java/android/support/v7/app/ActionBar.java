// Stand-in for the support library's android.support.v7.app.ActionBar; the same type as its
// shortened name a, which holds the members (they hand on to android.app.ActionBar).
package android.support.v7.app;

public class ActionBar extends a {
    ActionBar(android.app.ActionBar bar) {
        super(bar);
    }
}
