package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import store.SettingsStore;

import java.util.HashMap;

import velrivan.blackjack.GameActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final int action;
    public final GameSettingsDialog dialog;

    public SettingsClickListener(GameSettingsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Setting pendingSettings to null is a valid state; case 2 recreates the map when
                // it finds null.
                dialog.settings.pendingSettings = null;
                dialog.M(false, false);
                return;
            case 1:
                final SharedPreferences sharedPref = dialog.k().getSharedPreferences("BLACKJACK_PREF", Context.MODE_PRIVATE);
                // Save the settings if they have changed, reassign variables and close the dialog
                if (dialog.settings.apply(sharedPref)) {
                    if (dialog.i() != null) {
                        ((GameActivity) dialog.i()).reshuffleDeck();
                    }
                    dialog.M(false, false);
                }
                return;
            case 2:
                if (dialog.i() != null) {
                    final SharedPreferences sharedPref2 = dialog.k().getSharedPreferences("BLACKJACK_PREF", Context.MODE_PRIVATE);
                    // Set default settings values
                    final SettingsStore settings = dialog.settings;
                    if (settings.pendingSettings == null) {
                        settings.pendingSettings = new HashMap<>();
                    }
                    ((HashMap<String, Integer>) settings.pendingSettings).put("NUMBER_OF_DECKS_SETTING", 4);
                    ((HashMap<String, Integer>) settings.pendingSettings).put("PENETRATION_SETTING", 80);
                    ((HashMap<String, Integer>) settings.pendingSettings).put("MONEY_SETTING", 300);

                    // The return value is ignored here, so the deck is reshuffled even if apply
                    // reports no change.
                    dialog.settings.apply(sharedPref2);
                    ((GameActivity) dialog.i()).reshuffleDeck();
                }
                dialog.M(false, false);
                return;
            // Unlike the other actions, exit does not call M(false, false).
            case 3:
                if (dialog.i() != null) {
                    ((GameActivity) dialog.i()).showExitDialog();
                }
                return;
            // Code 4 and any unknown code show the rules dialog. It is only shown when
            // activity.k().C is false, and M(false, false) runs either way.
            default:
                GameActivity activity = (GameActivity)dialog.i();
                if (activity != null) {
                    final androidx.fragment.app.DialogFragment rulesDialog = new GameRulesDialog();
                    if (!activity.k().C) {
                        rulesDialog.O(activity.k(), "GameRules");
                    }
                }
                dialog.M(false, false);
        }
    }
}
