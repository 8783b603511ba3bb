package support;

/**
 * Stand-in for the ad service's request settings; it only keeps the value it is given.
 */
public final class SettingsBuilder {
    public final int value;

    public SettingsBuilder(int value) {
        this.value = value;
    }
}
