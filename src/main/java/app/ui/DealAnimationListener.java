/*
 * When the animation it listens to ends, this listener reveals the dealer's second card and shows
 * the dealer's hand total. It does this by passing the second card view and dealerHoleCard to
 * CardTextHelper.revealCard. If dealerPlays is set, it then schedules the dealer's next action
 * from that total.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import velrivan.blackjack.GameActivity;

public final class DealAnimationListener extends AnimatorListenerAdapter {
    public final GameActivity activity;
    public final ObjectAnimator animator;
    public final GameActivityCallback onDone;
    public final boolean dealerPlays;

    public DealAnimationListener(GameActivity activity, boolean dealerPlays, GameActivityCallback onDone, ObjectAnimator objectAnimator) {
        this.activity = activity;
        this.dealerPlays = dealerPlays;
        this.onDone = onDone;
        this.animator = objectAnimator;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        CardTextHelper.revealCard(activity, activity.dealerHandCards.get(1), activity.dealerHoleCard, activity.countCards);
        activity.onCardShown(activity.dealerHandCards.get(1), true);
        activity.setCardsValueHint(activity.dealerCardsValueHint, GameActivity.calculateHandValue(activity.dealerHandCards).value);
        activity.dealerCardsValueHint.setVisibility(View.VISIBLE);

        if (dealerPlays) {
            activity.scheduleDealerAction(GameActivity.calculateHandValue(activity.dealerHandCards).value);
        }

        // onDone may be null, in which case this step is skipped.
        if (onDone != null) {
            onDone.execute();
        }

        // The stored animator starts last, after the reveal, the scheduling and the callback have
        // run.
        this.animator.start();
    }
}
