/*
 * Runs one step of the automated simulation on the SimulationGameActivity held by the holder. Step
 * 0 sets the bet and resets the table, and step 1 clicks the deal button. Step 2 picks the action
 * the strategy code suggests and presses it on screen. Any other step shows the summary.
 */
package app.ui;

import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import app.holder.ActivityHolder;
import app.scoring.HandScore;
import velrivan.blackjack.GameActivity;
import velrivan.blackjack.PracticeGameActivity;
import velrivan.blackjack.SimulationGameActivity;

public final class GameRunnable implements Runnable {
    public final int step;
    public final ActivityHolder holder;

    public GameRunnable(ActivityHolder holder, int step) {
        this.step = step;
        this.holder = holder;
    }

    public final void run() {
        switch (this.step) {
            case 0:
                SimulationGameActivity activity = (SimulationGameActivity) this.holder.activity;
                // The bet is the smaller of simulationBet and the player's money, so it never
                // exceeds the balance.
                activity.setBetText(activity.simulationBet > activity.playerMoney ? activity.playerMoney : activity.simulationBet, 0, false);
                activity.resetTable();

                return;
            case 1:
                ((SimulationGameActivity) this.holder.activity).startDealButton.callOnClick();
                return;
            case 2:
                SimulationGameActivity activity2 = (SimulationGameActivity) this.holder.activity;

                // An action is pressed only while simulationRunning is false.
                if (!activity2.simulationRunning) {
                    ArrayList<TextView> handCards = activity2.currentCards;
                    ArrayList<TextView> dealerHandCards = activity2.dealerHandCards;
                    Button button = activity2.getActionButton(activity2.strategyCode(handCards, dealerHandCards));

                    // Without money to split, a pair of aces is hit and any other pair is played by the hard totals chart
                    if (button == activity2.splitButton && activity2.playerMoney < activity2.currentBet) {
                        if (activity2.currentCards.get(0).getTag().equals("A") && activity2.currentCards.get(1).getTag().equals("A")) {
                            button = activity2.hitButton;
                        } else {
                            HandScore handScore = GameActivity.calculateHandValue(activity2.currentCards);
                            String dealerFirstCard = (String) dealerHandCards.get(0).getTag();
                            // strategyChart is switched to the hard totals page, so the strategy
                            // panel later loads the chart actually used for this decision.
                            activity2.strategyChart = "-hard-totals.html";
                            // Hard chart rows start at a total of 5, and a lower total falls back
                            // to row 0. Example: a pair of 2s totals 4, giving -1, so
                            // hardTotalsRows[0] is used. A pair of 8s totals 16, giving
                            // hardTotalsRows[11].
                            int rowIndex = handScore.value - 5;
                            int[] hardTotalsRows = PracticeGameActivity.hardTotalsRows;
                            rowIndex = rowIndex > -1 ? hardTotalsRows[rowIndex] : hardTotalsRows[0];

                            int columnIndex = PracticeGameActivity.rankIndex(dealerFirstCard);

                            button = activity2.getActionButton(PracticeGameActivity.hardTotalsStrategy[rowIndex][columnIndex]);
                        }
                    }

                    // The button shows as pressed, is released after 200 ms and clicked after 650
                    // ms, both divided by simulationSpeed with integer division; at speed 2 these
                    // become 100 and 325 ms.
                    button.setPressed(true);
                    button.postDelayed(new ButtonRunnable(button, 0), 200 / activity2.simulationSpeed);
                    button.postDelayed(new ButtonRunnable(button, 1), 650 / activity2.simulationSpeed);
                }
                return;
            default:
                ((SimulationGameActivity) this.holder.activity).showSummaryDialog();
        }
    }
}
