package app.ui;

import velrivan.blackjack.GameActivity;

/**
 * Action 2 settles the round once the dealer's card is turned; any other action refreshes the
 * shuffle hint, as the shoe asks when it needs a shuffle.
 */
public final class GameActivityCallback {
    public final GameActivity activity;
    public final int action;

    public GameActivityCallback(GameActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    public final void execute() {
        switch (action) {
            case 2:
                new GameActionRunnable(activity, 2).run();
                return;
            default:
                activity.updateShuffleHint();
        }
    }
}
