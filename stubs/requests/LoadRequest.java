package requests;

import support.SettingsBuilder;

/**
 * Stand-in for the ad service's load request; it only carries its settings.
 */
public final class LoadRequest {
    public final SettingsBuilder settings;

    public LoadRequest(SettingsBuilder settings) {
        this.settings = settings;
    }
}
