/*
 * Plays GameActivity rounds under Robolectric by putting known cards at the front of the shoe,
 * clicking the same view ids a player taps, and reading back money, bet, card tags and hint texts.
 * start() gives each test a fresh activity, and stack must run before the deal click because the
 * deal draws from dealtCount onward. Dealer play and payouts that come after a stand or double are
 * posted to the main looper, so idle moves that clock forward before those results are checked.
 * The last tests call calculateHandValue, resolveHand and CardShoe directly.
 */
package velrivan.blackjack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.CardShoe;
import app.ui.GameActivityCallback;

@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {
    GameActivity game;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks before any test runs.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Puts the cards on top of the shoe: player, dealer up, player, dealer hole, then draws. */
    void stack(String... cards) {
        // Only the first cards.length slots of the shoe are overwritten; the cards after them stay
        // where they were and are used if a round draws further.
        System.arraycopy(cards, 0, game.deck.cards, 0, cards.length);
        // With the count back at 0, the next draw takes cards[0], the first stacked card.
        game.deck.dealtCount = 0;
    }

    void click(int id) {
        game.findViewById(id).performClick();
    }

    void idle(int millis) {
        // Runs the main looper's posted tasks that fall due within millis, such as the dealer's
        // delayed draws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void chipAndDealShowThreeCardsAndTakeTheBet() {
        // Player 9 + 8 = 17 against a dealer 7 showing, with the 10 face down.
        stack("9♠", "7♥", "8♣", "10♦");
        click(R.id.chip50);
        click(R.id.start_deal_button);
        assertEquals(250, game.playerMoney);
        // The tag holds the rank alone: "9♠" is tagged "9".
        assertEquals("9", game.playerHandCards.get(0).getTag());
        assertEquals("8", game.playerHandCards.get(1).getTag());
        assertEquals("7", game.dealerHandCards.get(0).getTag());
        assertEquals("", game.dealerHandCards.get(1).getText().toString());
        assertEquals(View.VISIBLE, game.playerHandCards.get(1).getVisibility());
        assertEquals("17", text(R.id.player_cards_value_hint_left));
        assertTrue(game.hitButton.isEnabled());
    }

    @Test
    public void dealWithoutBetOrPastMoneyDealsNothing() {
        // With no chip pressed the deal draws nothing and takes no money.
        click(R.id.start_deal_button);
        assertEquals(0, game.deck.dealtCount);
        assertEquals(300, game.playerMoney);
        // Four chips of 100 against 300 in hand stop at 300, because the bet is held to the
        // player's money.
        for (int i = 0; i < 4; i++) click(R.id.chip100);
        assertEquals(300, game.currentBet);
        click(R.id.increase_bet_button);
        click(R.id.decrease_bet_button);
        assertEquals(290, game.currentBet);
    }

    @Test
    public void hitsToABustLose() {
        // Player 10 + 5 = 15 against 7; the first hit (4) makes 19 with no result yet, and the
        // second (K) makes 29, a bust.
        stack("10♠", "7♥", "5♣", "9♦", "4♠", "K♥");
        click(R.id.chip10);
        click(R.id.start_deal_button);
        click(R.id.hit_button);
        assertEquals(3, game.playerHandCards.size());
        assertEquals(View.INVISIBLE, game.handResultHintLeft.getVisibility());
        click(R.id.hit_button);
        assertEquals(View.VISIBLE, game.handResultHintLeft.getVisibility());
        assertTrue(text(R.id.hand_result_hint_left).startsWith(game.getString(R.string.lost)));
        // 300 less the lost 10.
        assertEquals(290, game.playerMoney);
        assertFalse(game.hitButton.isEnabled());
        assertEquals(0, game.currentBet);
    }

    @Test
    public void standLetsTheDealerDrawToSeventeenAndPays() {
        // Player 19 against dealer 6 + 5, who draws 2 (13) and then 10 (23, bust).
        stack("10♠", "6♥", "9♣", "5♦", "2♠", "10♥");
        click(R.id.chip50);
        click(R.id.start_deal_button);
        click(R.id.stand_button);
        // Five seconds lets each of the dealer's delayed draws and the payout run.
        idle(5000);
        assertEquals(4, game.dealerHandCards.size());
        assertEquals("5", game.dealerHandCards.get(1).getTag());
        assertTrue(text(R.id.dealer_result_hint).startsWith(game.getString(R.string.lost)));
        // 300 - 50 + 100 (stake back plus an equal win) = 350.
        assertEquals(350, game.playerMoney);
        assertTrue(text(R.id.hand_result_hint_left).startsWith(game.getString(R.string.win)));
    }

    @Test
    public void dealerStandsOnSeventeenAndHigherHandWins() {
        // Player 18 against dealer 10 + 7: the dealer draws nothing and the player wins.
        stack("10♠", "10♥", "8♣", "7♦");
        click(R.id.chip10);
        click(R.id.start_deal_button);
        click(R.id.stand_button);
        idle(3000);
        assertEquals(2, game.dealerHandCards.size());
        assertEquals("17", text(R.id.dealer_cards_value_hint));
        // Player 18 against a dealer who stands on 17: 300 - 10 + 20 = 310.
        assertEquals(310, game.playerMoney);
    }

    @Test
    public void pairSplitsIntoTwoHandsWithTwoBets() {
        // 8, 8 against a dealer 10; after the split the left hand draws the 3 and the split hand
        // the 2.
        stack("8♠", "10♥", "8♣", "9♦", "3♠", "2♥");
        click(R.id.chip10);
        click(R.id.start_deal_button);
        assertTrue(game.splitButton.isEnabled());
        click(R.id.split_button);
        assertTrue(game.isSplit);
        // The split takes a second bet of 10: 300 - 10 - 10 = 280.
        assertEquals(280, game.playerMoney);
        assertEquals(game.getString(R.string.player_bet_split, 10, 10), text(R.id.player_bet_field));
        assertEquals(2, game.playerHandCards.size());
        assertEquals(2, game.splitHandCards.size());
        assertEquals("3", game.playerHandCards.get(1).getTag());
        assertEquals("2", game.splitHandCards.get(1).getTag());
        // Standing on the left hand moves play to the split hand.
        click(R.id.stand_button);
        // currentCards names the hand in play and is compared by identity.
        assertSame(game.splitHandCards, game.currentCards);
        assertTrue(game.hitButton.isEnabled());
    }

    @Test
    public void doubleDownDoublesTheBetForOneCard() {
        // Player 6 + 5 = 11 against 10 + 8 = 18; the double draws the 10 for 21.
        stack("6♠", "10♥", "5♣", "8♦", "10♠");
        click(R.id.chip10);
        click(R.id.start_deal_button);
        click(R.id.double_down_button);
        // The double takes a second 10: 280 in hand and a bet of 20.
        assertEquals(280, game.playerMoney);
        assertEquals(20, game.currentBet);
        assertEquals(3, game.playerHandCards.size());
        // A double takes one card and ends the turn, so hitting is off.
        assertFalse(game.hitButton.isEnabled());
        idle(3000);
        // 21 against 18: the doubled bet pays twice.
        assertEquals(320, game.playerMoney);
    }

    @Test
    public void shoePastPenetrationShowsTheShuffleMessageThenDeals() {
        // The count is set far past the penetration point so that this one draw sets needsShuffle.
        game.deck.dealtCount = 200;
        game.deck.drawCard();
        assertTrue(game.deck.needsShuffle);
        assertEquals(game.getString(R.string.shuffle_hint_shuffling), text(R.id.shuffle_hint));
        click(R.id.chip10);
        click(R.id.start_deal_button);
        // The shuffle sets the count back to 0, and the deal waits until it is done.
        assertEquals(0, game.deck.dealtCount);
        // The wait idles the looper and also sleeps in real time, so a delay on either clock can
        // finish; it stops once cards are dealt or after 60 rounds.
        for (int i = 0; i < 60 && game.deck.dealtCount == 0; i++) {
            idle(100);
            try { Thread.sleep(100); } catch (InterruptedException e) { }
        }
        assertEquals(4, game.deck.dealtCount);
        assertEquals(View.VISIBLE, game.playerHandCards.get(0).getVisibility());
        assertEquals("", ((TextView) game.mainGameHint.getCurrentView()).getText().toString());
    }

    @Test
    public void handValueCountsOneAceAsElevenAtMost() {
        // The cards are plain TextViews that carry only a rank tag, which is all
        // calculateHandValue reads.
        ArrayList<TextView> hand = new ArrayList<>();
        for (String rank : new String[] {"A", "A", "9"}) {
            TextView card = new TextView(game);
            card.setTag(rank);
            hand.add(card);
        }
        // A, A, 9 counts one ace as 11 and the other as 1: 11 + 1 + 9 = 21, soft.
        assertEquals(21, GameActivity.calculateHandValue(hand).value);
        assertTrue(GameActivity.calculateHandValue(hand).isSoft);
        hand.get(2).setTag("K");
        // A, A, K: an 11 would bust, so both aces count 1: 1 + 1 + 10 = 12.
        assertEquals(12, GameActivity.calculateHandValue(hand).value);
        hand.get(0).setTag("Q");
        assertFalse(GameActivity.calculateHandValue(hand).isSoft);
        // Q, A, K: 10 + 1 + 10 = 21 with no ace at 11, so the hand is hard.
        assertEquals(21, GameActivity.calculateHandValue(hand).value);
    }

    @Test
    public void resolveHandRules() {
        // resolveHand is called directly with two totals; the bet and the dealer's up card are set
        // by hand first.
        game.currentBet = 10;
        game.dealerHandCards.get(0).setTag("A");
        assertEquals(1, game.resolveHand(21, 21).playerOutcome);
        assertEquals(0, game.resolveHand(18, 18).playerOutcome);
        // resolveHand also credits playerMoney, so the balance is checked after the first two
        // calls.
        assertEquals(310, game.playerMoney);
        assertEquals(1, game.resolveHand(17, 18).playerOutcome);
        assertEquals(20, game.resolveHand(19, 18).payout);
    }

    @Test
    public void shoeHoldsEveryCardAndCallsBackAtPenetration() {
        // One deck with the reshuffle due at 50%, which is 26 of 52 cards.
        CardShoe shoe = new CardShoe(1, 50, new GameActivityCallback(game, 0));
        // 52 distinct card strings prove a full deck with no duplicates.
        assertEquals(52, new java.util.HashSet<>(java.util.Arrays.asList(shoe.cards)).size());
        for (int i = 0; i < 25; i++) shoe.drawCard();
        assertFalse(shoe.needsShuffle);
        // The 26th draw reaches the penetration point.
        shoe.drawCard();
        assertTrue(shoe.needsShuffle);
        shoe.shuffle();
        assertFalse(shoe.needsShuffle);
        assertEquals(0, shoe.dealtCount);
        // isTenValue is true for 10 and face cards and false for an ace.
        assertTrue(CardShoe.isTenValue("10♥") && CardShoe.isTenValue("K♠") && !CardShoe.isTenValue("A♠"));
    }
}
