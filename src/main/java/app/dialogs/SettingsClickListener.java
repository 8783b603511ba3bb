/*
 * Carries out one of five settings-dialog actions chosen by a code: 0 cancels, 1 applies, 2
 * restores defaults, 3 asks to exit, and 4 or any other code opens the rules. Apply and restore
 * write through the shared SettingsStore to the app's private BLACKJACK_PREF preferences, and they
 * reshuffle the host GameActivity's deck.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import store.SettingsStore;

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
                // Setting pendingSettings to null discards the values the sliders and radio group
                // put. The dialog then closes without calling apply.
                dialog.settings.pendingSettings = null;
                dialog.dismiss();
                return;
            case 1:
                final SharedPreferences sharedPref = dialog.requireContext().getSharedPreferences("BLACKJACK_PREF", Context.MODE_PRIVATE);
                // Save the settings if they have changed, reassign variables and close the dialog
                if (dialog.settings.apply(sharedPref)) {
                    // Reached only when apply returns true. When it returns false, the dialog
                    // stays open and the deck is not reshuffled.
                    if (dialog.getActivity() != null) {
                        ((GameActivity) dialog.getActivity()).reshuffleDeck();
                    }
                    dialog.dismiss();
                }
                return;
            case 2:
                // Without a host activity, the defaults are not put or applied at all, and the
                // dialog is only dismissed.
                if (dialog.getActivity() != null) {
                    final SharedPreferences sharedPref2 = dialog.requireContext().getSharedPreferences("BLACKJACK_PREF", Context.MODE_PRIVATE);
                    // Set default settings values
                    final SettingsStore settings = dialog.settings;
                    // The defaults are 4 decks, penetration 80 and money 300, put as pending
                    // values and applied at once. apply's return value is ignored here, so the
                    // deck is reshuffled whatever it reports.
                    settings.putPending("NUMBER_OF_DECKS_SETTING", 4);
                    settings.putPending("PENETRATION_SETTING", 80);
                    settings.putPending("MONEY_SETTING", 300);

                    dialog.settings.apply(sharedPref2);
                    ((GameActivity) dialog.getActivity()).reshuffleDeck();
                }
                dialog.dismiss();
                return;
            // Unlike the other actions, exit does not call dismiss().
            case 3:
                if (dialog.getActivity() != null) {
                    ((GameActivity) dialog.getActivity()).showExitDialog();
                }
                return;
            // Code 4 and any unknown code show the rules dialog. It is only shown when
            // activity.getSupportFragmentManager().isStateSaved() is false, and dismiss() runs either way.
            default:
                GameActivity activity = (GameActivity)dialog.getActivity();
                if (activity != null) {
                    final androidx.fragment.app.DialogFragment rulesDialog = new GameRulesDialog();
                    // Showing a fragment after the manager has saved its state would throw
                    // IllegalStateException, so in that case the rules dialog is skipped.
                    if (!activity.getSupportFragmentManager().isStateSaved()) {
                        rulesDialog.show(activity.getSupportFragmentManager(), "GameRules");
                    }
                }
                dialog.dismiss();
        }
    }
}
