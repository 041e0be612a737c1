/*
 * Maps any key to a Bitmap in an unbounded HashMap; entries are never evicted, put replaces an
 * existing entry, and get returns null for unknown keys.
 */
package idm.manager.videohd2018.common;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class BitmapCache {
    private Map cache;
    
    public BitmapCache() {
        super();
        this.cache = new HashMap();
    }
    
    public final void put(Object key, Bitmap bitmap) {
        this.cache.put(key, bitmap);
    }
    
    public final Bitmap get(Object key) {
        return (Bitmap) this.cache.get(key);
    }
}
