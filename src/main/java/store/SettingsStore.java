package store;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The saved settings and the edits pending apart from them. apply writes the edits to the
 * preferences and to savedSettings.
 */
public final class SettingsStore {
    public Map<String, Integer> savedSettings;
    public Map<String, Integer> pendingSettings;

    public final void putPending(String key, int value) {
        if (pendingSettings == null) {
            pendingSettings = new HashMap<>();
        }
        pendingSettings.put(key, value);
    }

    /**
     * False when nothing is pending; otherwise saves each pending value, clears them and is true.
     */
    public final boolean apply(SharedPreferences preferences) {
        if (pendingSettings == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Integer> entry : pendingSettings.entrySet()) {
            editor.putInt(entry.getKey(), entry.getValue());
            savedSettings.put(entry.getKey(), entry.getValue());
        }
        editor.apply();
        pendingSettings = null;
        return true;
    }
}
