/*
 * Dispatches one step of the dealer's turn and round settlement by action code. Code 0 flips the
 * dealer's card and passes a GameActivityCallback built with code 2. Code 1 adds a dealer card and
 * schedules the next dealer step from the new total. Code 2 compares final totals, sets the result
 * hints and payouts, and ends the round. Any other code shows the game-lost dialog.
 */
package app.ui;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import app.dialogs.GameLostDialog;
import app.hands.HandResult;
import velrivan.blackjack.GameActivity;
import velrivan.blackjack.R;

public final class GameActionRunnable implements Runnable {
    public final GameActivity activity;
    public final int action;

    public GameActionRunnable(GameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void run() {
        switch (this.action) {

            case 0:
                this.activity.animateDealerCardFlip(false, new GameActivityCallback(this.activity, 2));
                return;

            case 1:
                ArrayList dealerHandCards = this.activity.dealerHandCards;
                this.activity.addCardView(dealerHandCards, false);
                this.activity.setCardsValueHint(this.activity.dealerCardsValueHint, GameActivity.calculateHandValue(dealerHandCards).value);
                // The updated total, not the old one, goes to scheduleDealerAction, which picks
                // the dealer's next step.
                this.activity.scheduleDealerAction(GameActivity.calculateHandValue(dealerHandCards).value);
                return;

            case 2:
                // All three totals are computed before any branch; the split total is computed
                // even when no split happened.
                int dealerFinalValue = GameActivity.calculateHandValue(this.activity.dealerHandCards).value;
                int mainHandValue = GameActivity.calculateHandValue(this.activity.playerHandCards).value;
                ArrayList splitHandCards = this.activity.splitHandCards;
                int splitHandValue = GameActivity.calculateHandValue(splitHandCards).value;
                // On a dealer bust, each player hand at 21 or below is paid twice the bet, and a
                // busted hand gets no hint or payout here. Example: with a bet of 10, split hands
                // of 18 and 23, and a dealer total of 24, only the main hand is paid 20.
                if (dealerFinalValue > 21) {
                    this.activity.mainGameHint.setText(this.activity.getString(R.string.dealer_busts));
                    this.activity.setResultHint(this.activity.dealerResultHint, 1, 0);
                    if (this.activity.isSplit) {
                        if (splitHandValue <= 21) {
                            this.activity.setResultHint(this.activity.handResultHintRight, 2, this.activity.currentBet * 2);
                            this.activity.animateMoneyChange(this.activity.currentBet * 2);
                        }
                        if (mainHandValue <= 21) {
                            this.activity.setResultHint(this.activity.handResultHintLeft, 2, this.activity.currentBet * 2);
                            this.activity.animateMoneyChange(this.activity.currentBet * 2);
                        }
                    } else {
                        // Without a split, the main hand is paid here without its total being
                        // checked.
                        this.activity.setResultHint(this.activity.handResultHintLeft, 2, this.activity.currentBet * 2);
                        this.activity.animateMoneyChange(this.activity.currentBet * 2);
                    }
                } else if (this.activity.isSplit) {
                    // With a split and no dealer bust, each hand at 21 or below is resolved
                    // against the dealer. handsLost counts the hands whose playerOutcome is 1.
                    int handsLost;
                    HandResult splitHandResult;
                    handsLost = 0;
                    if (mainHandValue <= 21) {
                        HandResult mainHandResult = this.activity.resolveHand(mainHandValue, dealerFinalValue);
                        this.activity.setResultHint(this.activity.handResultHintLeft, mainHandResult.playerOutcome, mainHandResult.payout);
                        if (mainHandResult.playerOutcome == 1) {
                            handsLost = 1;
                        }
                    }
                    if (GameActivity.calculateHandValue(splitHandCards).value <= 21) {
                        splitHandResult = this.activity.resolveHand(splitHandValue, dealerFinalValue);
                        this.activity.setResultHint(this.activity.handResultHintRight, splitHandResult.playerOutcome, splitHandResult.payout);
                        if (splitHandResult.playerOutcome == 1) {
                            handsLost = handsLost + 1;
                        }
                    }
                    // The dealer hint gets outcome 2 only when both hands have outcome 1;
                    // otherwise the dealer hint is not set in this branch.
                    if (handsLost > 1) {
                        this.activity.setResultHint(this.activity.dealerResultHint, 2, 0);
                    }
                } else {
                    // With a single hand, one resolveHand call supplies the dealer's outcome, the
                    // player's outcome and the payout shown on the left hint.
                    HandResult mainHandResult2 = this.activity.resolveHand(mainHandValue, dealerFinalValue);
                    this.activity.setResultHint(this.activity.dealerResultHint, mainHandResult2.dealerOutcome, 0);
                    this.activity.setResultHint(this.activity.handResultHintLeft, mainHandResult2.playerOutcome, mainHandResult2.payout);
                }
                // finishRound runs after each of the three settlement branches, once their hints
                // are set.
                this.activity.finishRound();
                return;

            default:
                DialogFragment dialogFragment = new GameLostDialog();
                // The dialog is handed to getSupportFragmentManager() only while getSupportFragmentManager().isStateSaved() is false.
                if (!this.activity.getSupportFragmentManager().isStateSaved()) {
                    dialogFragment.show(this.activity.getSupportFragmentManager(), "GameLostDialog");
                }
        }
    }
}
