// Stand-in for the support library's android.support.v4.app.FragmentActivity: the app only uses it
// as a type and calls android.app.Activity methods on it, so it is a plain Activity.
package android.support.v4.app;

import android.app.Activity;

/**
 * Unlike the library class, this has no getSupportFragmentManager.
 */
public class FragmentActivity extends Activity {
}
