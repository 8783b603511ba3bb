package app.ui;

import java.util.Collections;
import java.util.Arrays;

/**
 * The shoe: decks x 52 cards, rank first then suit ("10♥", "K♠"). Once penetration percent of
 * the cards are dealt it needs a shuffle and tells its callback.
 */
public final class CardShoe {
    public static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    public static final String[] SUITS = {"♠", "♥", "♦", "♣"};

    public final String[] cards;
    public final int penetration;
    public final GameActivityCallback callback;
    public int dealtCount;
    public boolean needsShuffle;

    public CardShoe(int decks, int penetration, GameActivityCallback callback) {
        this.penetration = penetration;
        this.callback = callback;
        cards = new String[decks * 52];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = RANKS[i % 13] + SUITS[i / 13 % 4];
        }
        shuffle();
    }

    public static boolean isTenValue(String card) {
        return CardTextHelper.tenValueCards.contains(card.substring(0, card.length() - 1));
    }

    public String drawCard() {
        // A shoe dealt to its end mid-round starts over rather than run out.
        if (dealtCount == cards.length) {
            shuffle();
        }
        String card = cards[dealtCount++];
        if (!needsShuffle && dealtCount * 100 >= cards.length * penetration) {
            needsShuffle = true;
            callback.execute();
        }
        return card;
    }

    public void shuffle() {
        Collections.shuffle(Arrays.asList(cards));
        dealtCount = 0;
        needsShuffle = false;
    }
}
