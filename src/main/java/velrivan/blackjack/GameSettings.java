/*
 * Keeps the table's three integer settings (deck count, penetration percent, starting money) in
 * the hosting activity's private preferences, with a two-stage edit. loadSettings fills the live
 * map from preferences or defaults, setSetting and restoreDefault collect pending values,
 * saveSettings writes them to both preferences and the live map, and cancelChanges drops them. The
 * activity is held only weakly, so loading does nothing once it is gone. loadSettings must run
 * before saveSettings, because saving also copies values into the live map.
 */
package velrivan.blackjack;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GameSettings {

    public static final String NUMBER_OF_DECKS = "NUMBER_OF_DECKS_SETTING";
    public static final String PENETRATION = "PENETRATION_SETTING";
    public static final String MONEY = "MONEY_SETTING";

    WeakReference<GameActivity> gameActivity;
    private HashMap<String, Integer> settings;
    private HashMap<String, Integer> newSettings;

    private final int DEFAULT_NUM_OF_DECKS = 4;
    private final int DEFAULT_PENETRATION = 80;
    private final int DEFAULT_MONEY = 300;

    public GameSettings(GameActivity gameActivity) {
        this.gameActivity = new WeakReference<>(gameActivity);
    }

    public void loadSettings(){
        if(gameActivity.get() == null){
            return;
        }
        settings = new HashMap<>();

        int numberOfDecks;
        int penetration;
        int money;

        SharedPreferences preferences = gameActivity.get().getPreferences(Context.MODE_PRIVATE);
        numberOfDecks = preferences.getInt(NUMBER_OF_DECKS, DEFAULT_NUM_OF_DECKS);
        penetration = preferences.getInt(PENETRATION, DEFAULT_PENETRATION);
        money = preferences.getInt(MONEY, DEFAULT_MONEY);

        settings.put(NUMBER_OF_DECKS, numberOfDecks);
        settings.put(PENETRATION, penetration);
        settings.put(MONEY, money);
    }

    /**
     * Returns the live map itself, so saved values appear in it at once; it stays null until
     * loadSettings runs with a live activity.
     */
    public HashMap<String, Integer> getSettingsMap(){
        return settings;
    }

    public void setSetting(String key, int value){
        if(newSettings == null){
            newSettings = new HashMap<>();
        }
        newSettings.put(key,value);
    }

    /**
     * Returns false and writes nothing when no change is pending; otherwise commit writes
     * synchronously and the pending map is cleared.
     */
    public boolean saveSettings(){

        if(newSettings == null){
            return false;
        }

        SharedPreferences.Editor editor = gameActivity.get().getPreferences(Context.MODE_PRIVATE).edit();

        for (Map.Entry<String, Integer> item : newSettings.entrySet()) {
            String key = item.getKey();
            int value = item.getValue();

            editor.putInt(key, value);
            settings.put(key, value);
        }

        editor.commit();
        newSettings = null;
        return true;

    }

    public void cancelChanges(){
        newSettings=null;
    }

    /**
     * Queues all three defaults on top of any pending edits and saves at once, so those other
     * edits are saved too.
     */
    public void restoreDefault(){
        if(newSettings == null){
            newSettings = new HashMap<>();
        }
        newSettings.put(NUMBER_OF_DECKS, DEFAULT_NUM_OF_DECKS);
        newSettings.put(PENETRATION, DEFAULT_PENETRATION);
        newSettings.put(MONEY, DEFAULT_MONEY);
        saveSettings();
    }

}
