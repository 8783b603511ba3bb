/*
 * Builds the simulation settings dialog: a deck-count radio group and seek bars for penetration,
 * starting money and bet, each with a label. The chosen values live in static fields. The
 * listeners and SimulationClickListener read them directly, and a reopened dialog starts from the
 * last choices. Each setter stores a value, moves its bar and rewrites its label, and the seek
 * listeners call these setters back.
 */
package simulation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import velrivan.blackjack.R;

//Initialize the settings dialog
public class SimulationSettingsFragment extends DialogFragment {
    /**
     * Static defaults shared by every dialog instance and changed by the setters and
     * DeckCountListener.
     */
    public static int deckCount = 4;
    public static int penetration = 80;
    public static int startingMoney = 300;
    public static int betAmount = 10;

    public RadioGroup decksGroup;
    public SeekBar penetrationBar;
    public SeekBar playerMoneyBar;
    public SeekBar betBar;
    public TextView penetrationLabel;
    public TextView playerMoneyLabel;
    public TextView betLabel;

    @Override
    public final void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * setProgress re-enters the seek listener only when the value changes. The value is already a
     * multiple of 10, so the second pass sets the same progress and stops.
     */
    public final void setBet(int bet) {
        betAmount = bet;
        betBar.setProgress(betAmount);
        betLabel.setText(getResources().getString(R.string.bet, betAmount));
    }

    public final void setStartingMoney(int money) {
        startingMoney = money;
        playerMoneyBar.setProgress(startingMoney);
        playerMoneyLabel.setText(getResources().getString(R.string.money_at_start, startingMoney));
    }

    public final void setPenetration(int penetr) {
        penetration = penetr;
        penetrationBar.setProgress(penetration);
        penetrationLabel.setText(getResources().getString(R.string.deck_penetration, penetration));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final var root = inflater.inflate(R.layout.fragment_dialog_simulation_settings, container, false);

        decksGroup = root.findViewById(R.id.number_of_decks_radio_group);
        penetrationBar = root.findViewById(R.id.penetration_seek_bar);
        playerMoneyBar = root.findViewById(R.id.player_money_seek_bar);
        betBar = root.findViewById(R.id.bet_seek_bar);
        penetrationLabel = root.findViewById(R.id.penetration_label);
        playerMoneyLabel = root.findViewById(R.id.player_money_label);
        betLabel = root.findViewById(R.id.bet_seek_bar_label);

        // Maxima are set before the setters move the bars, because setProgress clamps to the
        // current max. The bet max starts at the starting money.
        penetrationBar.setMax(100);
        playerMoneyBar.setMax(1000);
        betBar.setMax(startingMoney);
        setPenetration(penetration);
        setStartingMoney(startingMoney);

        decksGroup.check(deckCount == 4 ? R.id.radio_4_decks :
                deckCount == 6 ? R.id.radio_6_decks : R.id.radio_8_decks);
        setBet(betAmount);
        // Listeners are attached only after the initial values are set, so those first setProgress
        // calls skip the floor and rounding logic.
        decksGroup.setOnCheckedChangeListener(new DeckCountListener(this));
        penetrationBar.setOnSeekBarChangeListener(new SimulationSeekListener(this, 0));
        playerMoneyBar.setOnSeekBarChangeListener(new SimulationSeekListener(this, 1));
        betBar.setOnSeekBarChangeListener(new SimulationSeekListener(this, 2));
        root.findViewById(R.id.start_button).setOnClickListener(new SimulationClickListener(this, 0));
        root.findViewById(R.id.exit_button).setOnClickListener(new SimulationClickListener(this, 1));

        return root;
    }
}
