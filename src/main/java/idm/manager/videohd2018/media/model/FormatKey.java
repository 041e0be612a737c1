package idm.manager.videohd2018.media.model;

import java.util.Arrays;

public final class FormatKey {

    private final float scale;
    private final boolean enabled;

    public FormatKey(float scale, boolean enabled) {
        this.scale = scale;
        this.enabled = enabled;
    }

    public final float getScale() {
        return scale;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final int hashCode() {
        // Boxes both fields, so the hash agrees with equals below.
        return Arrays.hashCode(new Object[]{enabled, scale});
    }

    @Override
    public final boolean equals(Object o) {
        // Compares floats as Float does, so a NaN scale matches itself and agrees with the hash.
        return o instanceof FormatKey
                && enabled == ((FormatKey) o).enabled
                && Float.compare(scale, ((FormatKey) o).scale) == 0;
    }
}
