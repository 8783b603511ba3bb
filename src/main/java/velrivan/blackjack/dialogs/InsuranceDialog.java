/*
 * Offers an insurance side bet on the current hand: a seek bar picks an amount from 0 up to half
 * the bet or the player's money, whichever is lower, and Set passes any nonzero amount to the game
 * activity. The bet and money survive recreation through the saved state. onCreate reads them back
 * before onCreateView builds the bar from them.
 */
package velrivan.blackjack.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import velrivan.blackjack.GameActivity;
import velrivan.blackjack.R;

public class InsuranceDialog extends DialogFragment {

    int currentBet;
    int playerMoney;

    TextView insuranceBet;
    SeekBar insuranceBetBar;

    public InsuranceDialog(int currentBet, int playerMoney){
        this.currentBet = currentBet;
        this.playerMoney = playerMoney;
    }

    /**
     * The framework recreates the dialog through this constructor; onCreate reads the bet and
     * money back from the saved state.
     */
    public InsuranceDialog(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh dialog, so the values given to the two-argument constructor
        // are kept.
        if(savedInstanceState != null){
            currentBet = savedInstanceState.getInt("currentBet");
            playerMoney = savedInstanceState.getInt("playerMoney");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentBet", currentBet);
        outState.putInt("playerMoney", playerMoney);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view =  inflater.inflate(R.layout.fragment_dialog_insurance, container, false);

        insuranceBet = view.findViewById(R.id.insurance_bet);
        // The label starts at 0 to match the bar's initial position, and the listener updates it
        // afterwards.
        insuranceBet.setText(getResources().getString(R.string.player_bet, 0));

        insuranceBetBar = view.findViewById(R.id.insurance_bet_bar);
        // Integer halving: a bet of 25 with 100 money gives a max of 12, while a bet of 100 with
        // only 30 money caps the bar at 30, so insurance never exceeds the money available.
        if(playerMoney < currentBet / 2){
            insuranceBetBar.setMax(playerMoney);
        }else{
            insuranceBetBar.setMax(currentBet / 2);
        }


        insuranceBetBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                insuranceBet.setText(getResources().getString(R.string.player_bet, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without telling the activity anything.
                dismiss();
            }
        });

        view.findViewById(R.id.set_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero means no insurance, so the activity is told only about a positive amount;
                // the dialog closes in both cases.
                if(insuranceBetBar.getProgress() != 0){
                    GameActivity gameActivity = (GameActivity) getActivity();
                    if(gameActivity != null){
                        gameActivity.setInsuranceBet(insuranceBetBar.getProgress());
                    }
                }
                dismiss();
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
