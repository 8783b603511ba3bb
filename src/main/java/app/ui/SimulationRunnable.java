/*
 * Clicks the simulation's deal button on the UI thread. Step 0 can run on any thread and reposts
 * itself as step 1 through runOnUiThread. Step 1, or any other step, clicks startDealButton
 * directly.
 */
package app.ui;

import velrivan.blackjack.SimulationGameActivity;

public final class SimulationRunnable implements Runnable {
    public final SimulationGameActivity activity;
    public final int step;

    public SimulationRunnable(SimulationGameActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    public final void run() {
        switch (this.step) {
            case 0:
                this.activity.runOnUiThread(new SimulationRunnable(this.activity, 1));
                return;
            default:
                this.activity.startDealButton.callOnClick();
        }
    }
}
