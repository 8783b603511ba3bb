/*
 * Builds the game settings screen. A penetration slider, a starting-money slider and a deck-count
 * radio group are seeded from the saved values in a SettingsStore. Listeners are then attached
 * that put each edit as a pending value into that same store. The store is shared by reference
 * with every listener created here, so SettingsClickListener's cancel, apply and restore actions
 * work on the values the sliders and radio group put. Listeners are attached only after the
 * initial progress and check are set, so seeding does not create pending values.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import store.SettingsStore;

import velrivan.blackjack.GameActivity;
import velrivan.blackjack.R;

public final class GameSettingsDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Set by the one-argument constructor. When the framework recreates the dialog through the
     * empty constructor, it is filled in from the host GameActivity instead.
     */
    public SettingsStore settings;

    /**
     * The framework recreates the dialog through this constructor; onCreateView then takes the
     * activity's settings store.
     */
    public GameSettingsDialog() {
    }

    /**
     * Creates the settings dialog for the given settings store.
     */
    public GameSettingsDialog(final SettingsStore settings) {
        this.settings = settings;
    }

    @Override
    public final void onResume() {
                super.onResume();
        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated dialog arrives without a store. In that case the host must be a
        // GameActivity, or this cast throws.
        if (settings == null) {
            settings = ((GameActivity) requireActivity()).settings;
        }
        final View view = inflater.inflate(R.layout.fragment_dialog_game_settings, container, false);

        final RadioGroup numberOfDecksRadioGroup = view.findViewById(R.id.number_of_decks_radio_group);
        final SeekBar penetrationSeekBar = view.findViewById(R.id.penetration_seek_bar);
        final SeekBar moneyAtStartSeekBar = view.findViewById(R.id.player_money_seek_bar);
        final TextView penetrationLabel = view.findViewById(R.id.penetration_label);
        final TextView moneyAtStartLabel = view.findViewById(R.id.player_money_label);
        final TextView numberOfDecksDescription = view.findViewById(R.id.description);

        // The slider runs from 0 to 100, and PenetrationSeekBarListener pushes anything below 50
        // back up to 50.
        penetrationSeekBar.setMax(100);
        penetrationSeekBar.setProgress(settings.savedSettings.get("PENETRATION_SETTING").intValue());
        penetrationLabel.setText(getResources().getString(R.string.deck_penetration, settings.savedSettings.get("PENETRATION_SETTING")));

        // The slider runs from 0 to 1000. Its listener raises values below 10 to 10 and rounds
        // others down to a multiple of 10; for example, 347 becomes 340.
        moneyAtStartSeekBar.setMax(1000);
        moneyAtStartSeekBar.setProgress(settings.savedSettings.get("MONEY_SETTING").intValue());
        moneyAtStartLabel.setText(getResources().getString(R.string.money_at_start, settings.savedSettings.get("MONEY_SETTING")));

        // Only 2, 3, 4, 6 and 8 have their own radio button. Any other saved count, for example 5,
        // checks the one-deck button instead.
        int numberOfDecks = settings.savedSettings.get("NUMBER_OF_DECKS_SETTING");
        int checkedRadio;
        switch (numberOfDecks) {
            case 2:
                checkedRadio = R.id.radio_2_decks;
                break;
            case 3:
                checkedRadio = R.id.radio_3_decks;
                break;
            case 4:
                checkedRadio = R.id.radio_4_decks;
                break;
            case 6:
                checkedRadio = R.id.radio_6_decks;
                break;
            case 8:
                checkedRadio = R.id.radio_8_decks;
                break;
            default:
                checkedRadio = R.id.radio_1_deck;
                break;
        }

        // The group is checked before DecksChangeListener is attached, so seeding it neither
        // toggles the hint nor puts a pending deck count.
        numberOfDecksRadioGroup.check(checkedRadio);

        // Cancel button
        view.findViewById(R.id.close_button).setOnClickListener(new SettingsClickListener(this, 0));

        // Set listener on number of decks radio group
        numberOfDecksRadioGroup.setOnCheckedChangeListener(new DecksChangeListener(this, numberOfDecksDescription));

        // Set listener on penetration seek bar
        penetrationSeekBar.setOnSeekBarChangeListener(new PenetrationSeekBarListener(this, penetrationLabel, 0));

        // Set listener on player money at start seek bar
        moneyAtStartSeekBar.setOnSeekBarChangeListener(new PenetrationSeekBarListener(this, moneyAtStartLabel, 1));

        // Apply button
        view.findViewById(R.id.apply_button).setOnClickListener(new SettingsClickListener(this, 1));

        // Restore default button
        view.findViewById(R.id.restore_default_button).setOnClickListener(new SettingsClickListener(this, 2));

        // Exit button
        view.findViewById(R.id.exit_button).setOnClickListener(new SettingsClickListener(this, 3));

        // Game rules button
        view.findViewById(R.id.game_rules_button).setOnClickListener(new SettingsClickListener(this, 4));

        return view;
    }
}
