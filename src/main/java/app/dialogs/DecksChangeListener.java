/*
 * Turns a newly checked deck-count radio button into a number and puts it as a pending value in
 * the settings dialog's store. In practice mode it also shows or hides a hint view. Nothing is
 * saved until the settings dialog's apply action applies that store.
 */
package app.dialogs;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import velrivan.blackjack.PracticeGameActivity;
import velrivan.blackjack.R;

public final class DecksChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final GameSettingsDialog settingsDialog;
    public final TextView hintView;

    public DecksChangeListener(GameSettingsDialog settingsDialog, TextView hintView) {
        this.settingsDialog = settingsDialog;
        this.hintView = hintView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int numberOfDecks;
        final GameSettingsDialog settingsDialog = this.settingsDialog;
        if (checkedId == R.id.radio_2_decks) {
            numberOfDecks = 2;
        } else if (checkedId == R.id.radio_3_decks) {
            numberOfDecks = 3;
        } else if (checkedId == R.id.radio_4_decks) {
            numberOfDecks = 4;
        } else if (checkedId == R.id.radio_6_decks) {
            numberOfDecks = 6;
        } else if (checkedId == R.id.radio_8_decks) {
            numberOfDecks = 8;
        } else {
            // Any id not matched above, including the one-deck button, maps to 1 deck.
            numberOfDecks = 1;
        }
        settingsDialog.settings.putPending("NUMBER_OF_DECKS_SETTING", numberOfDecks);
        if (settingsDialog.getActivity() != null && settingsDialog.getActivity() instanceof PracticeGameActivity) {
            View view = this.hintView;
            // The hint is shown for 1, 2 or 3 decks and hidden for 4 or more. This happens only
            // when the host is a PracticeGameActivity; under any other host the view keeps its
            // current visibility.
            if (numberOfDecks < 4) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
