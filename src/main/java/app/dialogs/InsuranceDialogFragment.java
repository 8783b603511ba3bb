/*
 * Shows a dialog where the player picks an insurance bet on a seek bar whose maximum is the
 * smaller of half the hand bet and a given limit. The two-argument constructor supplies the bet
 * and the limit. onSaveInstanceState stores them, and onCreate restores them when the framework
 * rebuilds the fragment through the empty constructor. onCreateView builds the label and the bar
 * and wires two InsuranceClickListener buttons: index 0 only dismisses, and index 1 reads the
 * bar's progress.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.SeekBarListener;

import velrivan.blackjack.R;

//Insurance bet dialog
public final class InsuranceDialogFragment extends DialogFragment {

    public int handBet;
    public int maxInsurance;
    public TextView insuranceBetLabel;
    /**
     * Public so InsuranceClickListener can read its progress as the insurance amount.
     */
    public SeekBar insuranceBar;

    public InsuranceDialogFragment(int playerHandBet, int maxInsuranceBet) {
        super();
        handBet = playerHandBet;
        maxInsurance = maxInsuranceBet;
    }

    /**
     * The framework recreates the dialog through this constructor; onCreate reads the bet and
     * limit back from the saved state.
     */
    public InsuranceDialogFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Uses the keys written in onSaveInstanceState, replacing the zeros left by the empty
            // constructor.
            handBet = savedInstanceState.getInt("handBet");
            maxInsurance = savedInstanceState.getInt("maxInsurance");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("handBet", handBet);
        outState.putInt("maxInsurance", maxInsurance);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Stretches the dialog window to the screen width while keeping its height fitted to the
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final var root = inflater.inflate(R.layout.fragment_dialog_insurance, container, false);

        insuranceBetLabel = root.findViewById(R.id.insurance_bet);
        insuranceBetLabel.setText(getResources().getString(R.string.player_bet, 0));

        insuranceBar = root.findViewById(R.id.insurance_bet_bar);
        // Integer division rounds half the bet down, so the smaller value wins: with handBet 25
        // and maxInsurance 20, 25 / 2 = 12 becomes the max; with maxInsurance 8, the max becomes
        // 8.
        if (maxInsurance < (handBet / 2)) {
            insuranceBar.setMax(maxInsurance);
        } else {
            insuranceBar.setMax(handBet / 2);
        }
        insuranceBar.setOnSeekBarChangeListener(new SeekBarListener(1, this));
        root.findViewById(R.id.try_again_button).setOnClickListener(new InsuranceClickListener(this, 0));
        root.findViewById(R.id.set_button).setOnClickListener(new InsuranceClickListener(this, 1));

        return root;
    }

}
