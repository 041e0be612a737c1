/*
 * Gathers a scale and an enabled flag for FormatKey. An unset scale stays NaN and an unset flag
 * stays false, and each build call makes a new key from the current values.
 */
package idm.manager.videohd2018.media.model;

public final class FormatKeyBuilder {

    private float scale;
    private boolean enabled;

    public FormatKeyBuilder() {
        this.scale = Float.NaN;
    }

    public final FormatKeyBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public final FormatKeyBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public final FormatKey build() {
        return new FormatKey(scale, enabled);
    }
}
