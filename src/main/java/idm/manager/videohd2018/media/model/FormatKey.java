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
        // Boxes both fields, so the hash agrees with equals only for non-NaN scales; a NaN scale
        // never equals itself below.
        return Arrays.hashCode(new Object[]{enabled, scale});
    }

    @Override
    public final boolean equals(Object o) {
        // Compares floats with ==, so 0.0f and -0.0f are equal while NaN keys never match, even
        // the same instance.
        return o instanceof FormatKey
                && enabled == ((FormatKey) o).enabled
                && scale == ((FormatKey) o).scale;
    }
}
