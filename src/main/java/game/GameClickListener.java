/*
 * Routes a table button's click to one game step, chosen by the action number fixed at
 * construction. The steps share the GameActivity's state: currentCards is the hand being played,
 * isSplit tells whether a second hand exists, and currentBet and playerMoney hold the stakes. Hit
 * and double go through drawCard, which settles a bust and may hand over to stand. Stand either
 * moves play to the split hand or turns the dealer's card. Steps that leave a hand in play tell
 * roundListener through onDealStart.
 */
package game;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.dialogs.InsuranceDialogFragment;
import velrivan.blackjack.GameActivity;

/**
 * The table's buttons: 0 insurance, 1 settings, 2 stand, 3 hit, 4 split, 5 double down, 6 deal,
 * 7 bet up and 8 bet down.
 */
public final class GameClickListener implements View.OnClickListener {
    public final GameActivity activity;
    public final int action;

    public GameClickListener(GameActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        GameActivity activity = this.activity;
        // Insurance is offered only until the player acts.
        if (action >= 2 && action <= 5) {
            activity.insuranceButton.setVisibility(View.GONE);
        }
        switch (action) {
            case 0:
                InsuranceDialogFragment dialog = new InsuranceDialogFragment(activity.currentBet, activity.playerMoney);
                // Committing a fragment after the activity's state is saved throws, so at that
                // point the dialog is skipped rather than shown.
                if (!activity.getSupportFragmentManager().isStateSaved())
                    dialog.show(activity.getSupportFragmentManager(), "Insurance");
                return;
            case 1:
                activity.openSettings();
                return;
            case 2:
                stand();
                return;
            case 3:
                activity.doubleDownButton.setEnabled(false);
                activity.splitButton.setEnabled(false);
                // A bust has already moved play on inside drawCard, so the round hook hears only
                // of a hand still in play.
                if (drawCard())
                    activity.roundListener.onDealStart();
                return;
            case 4:
                // A false return from animateMoneyChange aborts the split with a flashed bet,
                // before any split state is set.
                if (!activity.animateMoneyChange(-activity.currentBet)) {
                    activity.flashBet(true);
                    return;
                }
                activity.isSplit = true;
                activity.splitButton.setEnabled(false);
                activity.doubleDownButton.setEnabled(false);
                activity.setBetText(activity.currentBet, activity.insuranceBet, true);
                // The second card starts the split hand; each hand then gets a card.
                activity.splitHandCards.add(activity.playerHandCards.remove(GameActivity.DEFAULT_INDEX + 1));
                activity.addCardView(activity.playerHandCards, true);
                activity.addCardView(activity.splitHandCards, true);
                activity.setCardsValueHint(activity.playerCardsValueHintLeft, GameActivity.calculateHandValue(activity.playerHandCards).value);
                activity.setCardsValueHint(activity.playerCardsValueHintRight, GameActivity.calculateHandValue(activity.splitHandCards).value);
                activity.updateCurrentHandIndicator(true, false);
                activity.roundListener.onDealStart();
                return;
            case 5:
                if (!activity.animateMoneyChange(-activity.currentBet)) {
                    activity.flashBet(true);
                    return;
                }
                // The shown bet doubles, so 20 becomes 40. After its one card the hand stands,
                // unless drawCard has already settled a bust.
                activity.setBetText(activity.currentBet * 2, activity.insuranceBet, false);
                if (drawCard())
                    stand();
                return;
            case 6:
                // A deal needs a bet above zero that the money covers: a bet of 50 with 40 money
                // flashes instead.
                if (activity.currentBet == 0 || activity.currentBet > activity.playerMoney) {
                    activity.flashBet(true);
                    return;
                }
                activity.resetTable();
                activity.animateMoneyChange(-activity.currentBet);
                activity.dealInitialCards();
                return;
            case 7:
                new ChipBinder(activity).raiseBet(10);
                return;
            case 8:
                if (activity.currentBet >= 10)
                    activity.setBetText(activity.currentBet - 10, 0, false);
        }
    }

    /**
     * Moves from the left hand of a split to the split hand, else turns the dealer's card so the
     * dealer plays and the round is settled.
     */
    private void stand() {
        // A reference comparison tells which list is being played; only the left hand of a split
        // hands over to the other.
        if (activity.isSplit && activity.currentCards == activity.playerHandCards) {
            activity.currentCards = activity.splitHandCards;
            activity.updateCurrentHandIndicator(true, true);
            activity.roundListener.onDealStart();
            return;
        }
        activity.setActionButtonsEnabled(true);
        activity.updateCurrentHandIndicator(false, false);
        activity.animateDealerCardFlip(true, null);
    }

    /**
     * Gives the hand being played a card. Over 21 the hand loses at once and play moves on; true
     * while the hand is still in play.
     */
    private boolean drawCard() {
        ArrayList<TextView> cards = activity.currentCards;
        boolean splitHand = cards == activity.splitHandCards;
        activity.addCardView(cards, activity.isSplit);
        int value = GameActivity.calculateHandValue(cards).value;
        activity.setCardsValueHint(splitHand ? activity.playerCardsValueHintRight : activity.playerCardsValueHintLeft, value);
        if (value <= 21) {
            return true;
        }
        // Outcome 1 marks the busted hand lost on its own hint, which is the right one for the
        // split hand.
        activity.setResultHint(splitHand ? activity.handResultHintRight : activity.handResultHintLeft, 1, activity.currentBet);
        // The round ends at once when there is no split, or when the split hand busts after the
        // left one did. Otherwise stand passes play on: a left bust moves to the split hand, and a
        // split bust with the left hand at 19 turns the dealer's card.
        if (!activity.isSplit || (splitHand && GameActivity.calculateHandValue(activity.playerHandCards).value > 21)) {
            activity.finishRound();
        } else {
            stand();
        }
        return false;
    }
}
