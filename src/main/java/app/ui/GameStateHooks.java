/*
 * Lifecycle callbacks with empty defaults; implementers override only the ones they need.
 */
package app.ui;

public interface GameStateHooks {
    default void onDealStart() {}

    default void onRoundEnd() {}

    default void onReset() {}

    default void onGameOver() {}
}
