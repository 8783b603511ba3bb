/*
 * Serves two kinds of seek bar. Kind 0 sets the simulation speed and both deal delays from the
 * progress. Any other kind shows the chosen insurance bet on the dialog's label. target must be a
 * SimulationGameActivity or an InsuranceDialogFragment to match the kind.
 */
package app.ui;

import android.widget.SeekBar;

import app.dialogs.InsuranceDialogFragment;
import velrivan.blackjack.R;
import velrivan.blackjack.SimulationGameActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public SeekBarListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                // A progress of 0 is refused by moving the bar back to 1, which calls this method
                // again with 1 and keeps 800 / progress from dividing by zero. Example: speed 4
                // gives both delays 800 / 4 = 200.
                if (progress > 0) {
                    SimulationGameActivity activity = (SimulationGameActivity) this.target;
                    activity.speedLabel.setText(activity.getString(R.string.simulation_speed, progress));
                    activity.simulationSpeed = progress;
                    activity.secondDealDelay = activity.firstDealDelay = 800 / progress;
                } else {
                    seekBar.setProgress(1);
                }
                return;
            default:
                InsuranceDialogFragment dialog = (InsuranceDialogFragment) this.target;
                dialog.insuranceBetLabel.setText(dialog.getResources().getString(R.string.player_bet, progress));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
