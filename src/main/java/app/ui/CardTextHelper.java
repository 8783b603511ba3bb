package app.ui;

import android.graphics.Color;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import velrivan.blackjack.GameActivity;
import velrivan.blackjack.R;

/**
 * Shows cards on their views. A card view's tag holds its rank, which calculateHandValue reads.
 */
public final class CardTextHelper {
    public static final List<String> FACE_CARDS = Arrays.asList("J", "Q", "K");
    public static final List<String> tenValueCards = Arrays.asList("10", "J", "Q", "K");

    /**
     * Hi-Lo value of a rank: +1 for 2 to 6, 0 for 7 to 9, -1 for tens and aces.
     */
    public static int countValue(String rank) {
        if (rank.equals("A") || tenValueCards.contains(rank)) {
            return -1;
        }
        return Integer.parseInt(rank) < 7 ? 1 : 0;
    }

    public static void showCard(GameActivity activity, TextView view, String card, boolean countCards) {
        String rank = card.substring(0, card.length() - 1);
        boolean red = card.endsWith("♥") || card.endsWith("♦");
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(red ? activity.getColor(R.color.hearts_color) : Color.BLACK);
        view.setText(card);
        view.setTag(rank);
        setCardFace(activity, view, rank, countCards);
    }

    public static void revealCard(GameActivity activity, TextView view, String card, boolean countCards) {
        showCard(activity, view, card, countCards);
    }

    /**
     * Shows the card's Hi-Lo tag under its face when countCards is on, and hides it otherwise.
     */
    public static void setCardFace(GameActivity activity, TextView view, String rank, boolean countCards) {
        String face = view.getText().toString().split("\n")[0];
        int count = countValue(rank);
        view.setText(countCards ? face + "\n" + (count > 0 ? "+" + count : String.valueOf(count)) : face);
    }
}
