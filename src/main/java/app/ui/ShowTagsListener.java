/*
 * When the count-cards switch changes, this listener stores the new state and redraws the cards.
 * Each card in the player, split and dealer hands is passed to CardTextHelper.setCardFace with its
 * tag and the new state.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import velrivan.blackjack.PracticeGameActivity;

public final class ShowTagsListener implements CompoundButton.OnCheckedChangeListener {
    public final PracticeGameActivity activity;

    public ShowTagsListener(PracticeGameActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.countCards = isChecked;
        ArrayList playerHandCards = this.activity.playerHandCards;

        // A tag on the first player card is taken as the sign that cards are dealt; without one,
        // no card is redrawn. playerHandCards must hold at least one view, or get(0) throws.
        if (((TextView) playerHandCards.get(0)).getTag() != null) {
            Iterator playerHandCard = playerHandCards.iterator();
            TextView textView;
            while (playerHandCard.hasNext()) {
                textView = (TextView) playerHandCard.next();
                CardTextHelper.setCardFace(this.activity, textView, (String) textView.getTag(), isChecked);
            }

            Iterator iterator = this.activity.splitHandCards.iterator();
            while (iterator.hasNext()) {
                textView = (TextView) iterator.next();
                CardTextHelper.setCardFace(this.activity, textView, (String) textView.getTag(), isChecked);
            }

            iterator = this.activity.dealerHandCards.iterator();

            while (iterator.hasNext()) {
                textView = (TextView) iterator.next();
                // Dealer cards whose text is empty are skipped and keep their current face.
                if (!textView.getText().toString().isEmpty()) {
                    CardTextHelper.setCardFace(this.activity, textView, (String) textView.getTag(), isChecked);
                }
            }
        }
    }
}
