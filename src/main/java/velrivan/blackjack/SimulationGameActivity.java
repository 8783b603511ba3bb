/*
 * Runs the practice blackjack table as a hands-off simulation. onCreate hides the betting
 * controls, blocks taps on the action buttons, opens the settings dialog and adds a speed seek bar
 * to the table. getActionButton turns strategy codes into buttons, each round is redealt where the
 * shuffle message would appear, and at speeds above 1 the dealer's hole card is revealed without
 * animation. The run ends once money falls below 10, and showSummaryDialog presents the collected
 * statistics.
 */
package velrivan.blackjack;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;

import app.ui.CardTextHelper;
import app.ui.GameActivityCallback;
import app.ui.PracticeClickListener;
import app.ui.SeekBarListener;
import app.ui.SimulationConsumer;

import app.holder.ActivityHolder;

import simulation.SimulationSettingsFragment;
import simulation.SimulationSummaryFragment;

public class SimulationGameActivity extends PracticeGameActivity {
    public int simulationBet = 10;
    public SeekBar speedSeekBar;
    public TextView speedLabel;
    /**
     * Starts at 1 to match the label set in onCreate. Any value above 1 skips the dealer flip
     * animation.
     */
    public int simulationSpeed = 1;
    public final Handler speedHandler = new Handler();
    public final SeekBarListener speedChangeListener = new SeekBarListener(0, this);
    public boolean simulationRunning;
    public final PracticeClickListener settingsClickListener = new PracticeClickListener(this, 2);

    /**
     * Empty override, so the simulation shows no pulse effect.
     */
    @Override
    public final void startPulse() {
    }

    /**
     * Resets the table and deals the next hand at once, so rounds follow each other without
     * waiting.
     */
    @Override
    public final void startShuffleMessage() {
        resetTable();
        dealInitialCards();
    }

    /**
     * Maps a strategy code to the button that carries it out, through Java's string switch: the
     * hash picks a case and equals confirms it. "Dh" and "Ds" double down only when the double
     * button is enabled and playerMoney >= currentBet. With money 15 against a bet of 20, "Dh"
     * falls back to hit and "Ds" falls back to stand.
     */
    public final Button getActionButton(String str) {
        int action = -1;
        switch (str.hashCode()) {
            case 72:
                if (str.equals("H")) {
                    action = 0;
                    break;
                }
                break;
            case 83:
                if (str.equals("S")) {
                    action = 1;
                    break;
                }
                break;
            case 2212:
                if (str.equals("Dh")) {
                    action = 2;
                    break;
                }
                break;
            case 2223:
                if (str.equals("Ds")) {
                    action = 3;
                    break;
                }
                break;
            case 2653:
                if (str.equals("SP")) {
                    action = 4;
                    break;
                }
                break;
        }
        switch (action) {
            case 0:
                return hitButton;
            case 1:
                return standButton;
            case 2:
                return (doubleDownButton.isEnabled() && playerMoney >= currentBet) ? doubleDownButton : hitButton;
            case 3:
                return (doubleDownButton.isEnabled() && playerMoney >= currentBet) ? doubleDownButton : standButton;
            case 4:
                return splitButton;
            default:
                return splitButton;
        }
    }

    /**
     * Empty, because the simulation shows no indicator for the current hand.
     */
    @Override
    public final void updateCurrentHandIndicator(boolean shouldSplit, boolean playingSplit) {
    }

    /**
     * Above speed 1 the hole card is revealed at once, the dealer total is shown, the dealer's
     * turn is scheduled with that total when dealerPlays is set, and the callback runs
     * synchronously. At speed 1 the inherited animation is used.
     */
    @Override
    public final void animateDealerCardFlip(boolean dealerPlays, GameActivityCallback callback) {
        if (this.simulationSpeed > 1) {
            CardTextHelper.revealCard(this, dealerHandCards.get(1), dealerHoleCard, countCards);
            onCardShown(dealerHandCards.get(1), true);
            setCardsValueHint(dealerCardsValueHint, GameActivity.calculateHandValue(dealerHandCards).value);
            dealerCardsValueHint.setVisibility(View.VISIBLE);
            if (dealerPlays) {
                scheduleDealerAction(GameActivity.calculateHandValue(dealerHandCards).value);
            }
            if (callback != null) {
                callback.execute();
                return;
            }
            return;
        }
        super.animateDealerCardFlip(dealerPlays, callback);
    }

    /**
     * Ends the run when fewer than 10 remain. With 9 left, onGameOver is called and true is
     * returned, while 10 or more keeps the game going.
     */
    @Override
    public final boolean checkGameOver() {
        if (playerMoney >= 10) {
            return false;
        }
        roundListener.onGameOver();
        return true;
    }

    public final void showSettingsDialog() {
        DialogFragment dialog = new SimulationSettingsFragment();
        // Not cancelable, so the dialog can only be left through its own controls.
        dialog.setCancelable(false);
        getSupportFragmentManager().getFragments().forEach(new SimulationConsumer(0));
        // Showing a dialog after the state is saved would make the fragment commit throw, so the
        // call is skipped instead.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        dialog.show(getSupportFragmentManager(), "SimulationSettings");
    }

    public final void showSummaryDialog() {
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // Any summary already shown is dismissed, so only one is open at a time.
        DialogFragment previousSummary = (SimulationSummaryFragment) getSupportFragmentManager().findFragmentByTag("SimulationSummary");
        if (previousSummary != null) {
            previousSummary.dismiss();
        }
        SimulationSummaryFragment simulationSummaryFragment = new SimulationSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("GameStatistics", statistics);
        simulationSummaryFragment.setArguments(bundle);
        simulationSummaryFragment.show(getSupportFragmentManager(), "SimulationSummary");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showSettingsDialog();
        chipViews.forEach(new SimulationConsumer(1));
        // The action buttons stop taking user taps, because the simulation picks the moves.
        increaseBetButton.setEnabled(false);
        decreaseBetButton.setEnabled(false);
        standButton.setClickable(false);
        hitButton.setClickable(false);
        splitButton.setClickable(false);
        doubleDownButton.setClickable(false);
        insuranceButton.setClickable(false);
        // Removing the layout transition stops the table from animating when views are added,
        // hidden or moved.
        gameTableLayout.setLayoutTransition(null);
        startDealButton.setVisibility(View.INVISIBLE);
        mainGameHint.setVisibility(View.INVISIBLE);
        increaseBetButton.setAlpha(0.0f);
        decreaseBetButton.setAlpha(0.0f);
        for (View view : chipViews) {
            view.setVisibility(View.GONE);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.simluation_speed, gameTableLayout, false);
        // ConstraintSet connects views by id, so the inflated view needs a unique id before the
        // constraints below are made.
        constraintLayout.setId(View.generateViewId());
        gameTableLayout.addView(constraintLayout);
        // Place the speed controls between the dealer's and the player's value hints
        ConstraintSet constraints = new ConstraintSet();
        // The clone is taken after addView, so the set already includes the new view.
        constraints.clone(gameTableLayout);
        constraints.connect(constraintLayout.getId(), ConstraintSet.START, gameTableLayout.getId(), ConstraintSet.START);
        constraints.connect(constraintLayout.getId(), ConstraintSet.END, gameTableLayout.getId(), ConstraintSet.END);
        constraints.connect(constraintLayout.getId(), ConstraintSet.TOP, dealerCardsValueHint.getId(), ConstraintSet.BOTTOM);
        constraints.connect(constraintLayout.getId(), ConstraintSet.BOTTOM, playerCardsValueHintLeft.getId(), ConstraintSet.TOP);
        constraints.applyTo(gameTableLayout);
        this.speedSeekBar = findViewById(R.id.simulation_speed_seek_bar);
        this.speedLabel = findViewById(R.id.simulation_speed_label);
        this.speedLabel.setText(getString(R.string.simulation_speed, 1));
        this.speedSeekBar.setOnSeekBarChangeListener(this.speedChangeListener);
        settingsButton.setOnClickListener(this.settingsClickListener);
        // Assigned after super.onCreate, so it replaces any listener set there, and checkGameOver
        // reports through it.
        this.roundListener = new ActivityHolder(this);
    }
}
