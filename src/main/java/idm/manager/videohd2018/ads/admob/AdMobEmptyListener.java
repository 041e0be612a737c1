/*
 * Overrides a() and b() with empty bodies and inherits every other callback unchanged.
 */
package idm.manager.videohd2018.ads.admob;

import com.google.android.gms.ads.AdListener;

public class AdMobEmptyListener extends AdListener {

    private static final String TAG = AdMobEmptyListener.class.getSimpleName();

    @Override
    public final void a() {}

    @Override
    public final void b() {}
}
