/*
 * Immutable holder of three settings, each stored as given, with no range checks.
 */
package config;

public final class ConfigSettings {

    public final int mode;
    public final boolean customBranding;
    public final int backJumpInterval;

    public ConfigSettings(int mode, boolean customBranding, int backJumpInterval) {
        this.mode = mode;
        this.customBranding = customBranding;
        this.backJumpInterval = backJumpInterval;
    }
}
