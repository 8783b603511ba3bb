/*
 * Handles the start and exit buttons of the simulation settings dialog. Start (index 0) loads the
 * static settings from SimulationSettingsFragment into the SimulationGameActivity. It resets the
 * statistics, sets the starting money, shows a bet capped at that money, clears the table, and
 * builds a new CardShoe from the deck count and penetration. It then schedules a
 * SimulationRunnable on the activity's speed handler and dismisses the dialog. Any other index
 * asks the activity for its exit dialog and leaves this one open.
 */
package simulation;

import android.view.View;

import app.ui.CardShoe;
import app.ui.ParcelableCounts;
import app.ui.SimulationRunnable;

import app.ui.GameActivityCallback;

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
        switch (index) {
            case 0 -> {
                if (dialog.getActivity() != null) {
                    var activity = (SimulationGameActivity) dialog.getActivity();
                    int bet = SimulationSettingsFragment.betAmount;
                    activity.simulationRunning = false;
                    activity.statistics = new ParcelableCounts();
                    activity.setPlayerMoney(SimulationSettingsFragment.startingMoney);
                    int money = activity.playerMoney;
                    // The displayed bet is capped at the money on hand: a bet of 50 with 30 money
                    // shows 30.
                    activity.setBetText(bet <= money ? bet : money, 0, false);
                    activity.resetTable();
                    // simulationBet keeps the uncapped bet amount.
                    activity.simulationBet = bet;
                    // A fresh shoe is built on every start from the current deck count and
                    // penetration.
                    activity.deck = new CardShoe(SimulationSettingsFragment.deckCount, SimulationSettingsFragment.penetration, new GameActivityCallback(activity, 0));
                    // Start the simulation after a short delay
                    activity.speedHandler.postDelayed(new SimulationRunnable(activity, 0), 1200L);
                }
                // dismiss() runs even when getActivity() returns null.
                dialog.dismiss();
            }
            default -> {
                if (dialog.getActivity() != null) {
                    ((SimulationGameActivity) dialog.getActivity()).showExitDialog();
                }
            }
        }
    }
}
