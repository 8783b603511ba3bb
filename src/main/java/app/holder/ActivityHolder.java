package app.holder;

import app.ui.GameRunnable;
import app.ui.GameStateHooks;
import velrivan.blackjack.SimulationGameActivity;

/**
 * The simulation's round hooks. Each posts the GameRunnable step that plays on, with its
 * delay shortened by the speed. onRoundEnd keeps its default: finishRound calls it right after
 * checkGameOver, whose onGameOver has already asked for the summary.
 */
public final class ActivityHolder implements GameStateHooks {
    public final SimulationGameActivity activity;

    public ActivityHolder(SimulationGameActivity activity) {
        this.activity = activity;
    }

    public final void post(int step, int delay) {
        activity.speedHandler.postDelayed(new GameRunnable(this, step), delay / activity.simulationSpeed);
    }

    @Override
    public final void onReset() {
        post(0, 1500);
        post(1, 2000);
    }

    @Override
    public final void onDealStart() {
        post(2, 500);
    }

    @Override
    public final void onGameOver() {
        post(3, 1000);
    }
}
