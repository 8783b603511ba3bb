package simulation;

import android.view.View;

import app.ui.CardShoe;
import app.ui.ParcelableCounts;
import app.ui.SimulationRunnable;

import callbacks.ActivityCallback;

import velrivan.blackjack.SimulationGameActivity;

// Buttons of the simulation settings dialog
public final class SimulationClickListener implements View.OnClickListener{
    public final int index;
    public final SimulationSettingsFragment dialog;

    public SimulationClickListener(SimulationSettingsFragment dialogFragment, int index){
        this.index = index;
        dialog = dialogFragment;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 resets the activity and starts a run; any other index shows the exit dialog.
        switch (index) {
            case 0 -> {
                if (dialog.i() != null) {
                    var activity = (SimulationGameActivity) dialog.i();
                    int bet = SimulationSettingsFragment.betAmount;
                    activity.simulationRunning = false;
                    activity.statistics = new ParcelableCounts();
                    activity.setPlayerMoney(SimulationSettingsFragment.startingMoney);
                    int money = activity.playerMoney;
                    // The first bet is capped at the starting money; e.g. bet 100 with 50 money
                    // places 50.
                    activity.placeBet(bet <= money ? bet : money, 0, false);
                    activity.refreshViews();
                    // fixedBet keeps the uncapped bet amount.
                    activity.fixedBet = bet;
                    // The shoe is built from the static settings at the moment of the click.
                    activity.shoe = new CardShoe(SimulationSettingsFragment.deckCount, SimulationSettingsFragment.penetration, new ActivityCallback(activity));
                    // Start the simulation after a short delay
                    activity.handler.postDelayed(new SimulationRunnable(activity, 0), 1200L);
                }
                // M runs even when i() returns null.
                dialog.M(false, false);
            }
            default -> {
                if (dialog.i() != null) {
                    ((SimulationGameActivity) dialog.i()).showExitDialog();
                }
            }
        }
    }
}
