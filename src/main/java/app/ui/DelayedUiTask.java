/*
 * A TimerTask that posts a UiMessageTask onto the activity's UI thread each time the timer fires.
 * The posted task carries this task and its message.
 */
package app.ui;

import app.base.UiMessageTask;

import java.util.TimerTask;

import velrivan.blackjack.GameActivity;

public final class DelayedUiTask extends TimerTask {
    public final GameActivity activity;
    public final String message;
    public int remaining = 3;

    public DelayedUiTask(GameActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        this.activity.runOnUiThread(new UiMessageTask(this, this.message));
    }
}
