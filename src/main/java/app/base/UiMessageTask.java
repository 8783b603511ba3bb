package app.base;

import app.ui.DelayedUiTask;

/**
 * Runs on the UI thread for each tick of a DelayedUiTask: shows the message while ticks remain,
 * then cancels the task, takes the message off and deals.
 */
public final class UiMessageTask implements Runnable {
    public final DelayedUiTask task;
    public final String message;

    public UiMessageTask(DelayedUiTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        if (task.remaining > 0) {
            task.remaining--;
            task.activity.mainGameHint.setText(message);
        } else if (task.cancel()) {
            // cancel is true only the first time, so a tick queued behind it deals no second time.
            task.activity.mainGameHint.setText("");
            task.activity.dealInitialCards();
        }
    }
}
