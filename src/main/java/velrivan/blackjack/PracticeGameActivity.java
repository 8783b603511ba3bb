package velrivan.blackjack;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import app.scoring.HandScore;
import app.ui.CardTextHelper;
import app.ui.MenuTouchListener;
import app.ui.PracticeClickListener;
import app.ui.ShowTagsListener;

/**
 * The table with the basic strategy charts and a Hi-Lo count of every card shown face up.
 * Strategy codes: H hit, S stand, Dh double else hit, Ds double else stand, SP split. Columns run
 * from the dealer's 2 to the ace.
 */
public class PracticeGameActivity extends GameActivity {
    /**
     * Soft totals, rows A,2 to A,9.
     */
    public static final String[][] softTotalsStrategy = {
            {"H", "H", "H", "Dh", "Dh", "H", "H", "H", "H", "H"},
            {"H", "H", "H", "Dh", "Dh", "H", "H", "H", "H", "H"},
            {"H", "H", "Dh", "Dh", "Dh", "H", "H", "H", "H", "H"},
            {"H", "H", "Dh", "Dh", "Dh", "H", "H", "H", "H", "H"},
            {"H", "Dh", "Dh", "Dh", "Dh", "H", "H", "H", "H", "H"},
            {"S", "Ds", "Ds", "Ds", "Ds", "S", "S", "H", "H", "H"},
            {"S", "S", "S", "S", "S", "S", "S", "S", "S", "S"},
            {"S", "S", "S", "S", "S", "S", "S", "S", "S", "S"}
    };
    /**
     * Pairs, rows 2,2 to 9,9, then tens and aces.
     */
    public static final String[][] pairsStrategy = {
            {"SP", "SP", "SP", "SP", "SP", "SP", "H", "H", "H", "H"},
            {"SP", "SP", "SP", "SP", "SP", "SP", "H", "H", "H", "H"},
            {"H", "H", "H", "SP", "SP", "H", "H", "H", "H", "H"},
            {"Dh", "Dh", "Dh", "Dh", "Dh", "Dh", "Dh", "Dh", "H", "H"},
            {"SP", "SP", "SP", "SP", "SP", "H", "H", "H", "H", "H"},
            {"SP", "SP", "SP", "SP", "SP", "SP", "H", "H", "H", "H"},
            {"SP", "SP", "SP", "SP", "SP", "SP", "SP", "SP", "SP", "SP"},
            {"SP", "SP", "SP", "SP", "SP", "S", "SP", "SP", "S", "S"},
            {"S", "S", "S", "S", "S", "S", "S", "S", "S", "S"},
            {"SP", "SP", "SP", "SP", "SP", "SP", "SP", "SP", "SP", "SP"}
    };
    /**
     * Row of hardTotalsStrategy for each hard total from 5 to 21.
     */
    public static final int[] hardTotalsRows = {0, 0, 0, 0, 1, 2, 3, 4, 5, 5, 5, 5, 6, 6, 6, 6, 6};
    /**
     * Hard totals, rows 8 or less, 9, 10, 11, 12, 13 to 16, 17 or more.
     */
    public static final String[][] hardTotalsStrategy = {
            {"H", "H", "H", "H", "H", "H", "H", "H", "H", "H"},
            {"H", "Dh", "Dh", "Dh", "Dh", "H", "H", "H", "H", "H"},
            {"Dh", "Dh", "Dh", "Dh", "Dh", "Dh", "Dh", "Dh", "H", "H"},
            {"Dh", "Dh", "Dh", "Dh", "Dh", "Dh", "Dh", "Dh", "Dh", "H"},
            {"H", "H", "S", "S", "S", "H", "H", "H", "H", "H"},
            {"S", "S", "S", "S", "S", "H", "H", "H", "H", "H"},
            {"S", "S", "S", "S", "S", "S", "S", "S", "S", "S"}
    };

    public View strategyContainer;
    public TextView strategyTitle;
    public WebView strategyWebView;
    public String strategyChart = "-hard-totals.html";
    public int runningCount;
    public float trueCount;

    public int getRunningCount() {
        return runningCount;
    }

    public float getTrueCount() {
        return trueCount;
    }

    /**
     * A rank's column in the charts, and its pair's row: 2 to 9 first, then tens, then aces.
     */
    public static int rankIndex(String rank) {
        return CardTextHelper.tenValueCards.contains(rank) ? 8 : rank.equals("A") ? 9 : Integer.parseInt(rank) - 2;
    }

    /**
     * The strategy code for the hand against the dealer's up card. It also points strategyChart at
     * the chart it was read from.
     */
    public final String strategyCode(ArrayList<TextView> hand, ArrayList<TextView> dealerCards) {
        int column = rankIndex((String) dealerCards.get(DEFAULT_INDEX).getTag());
        // The split button is enabled only for a fresh pair.
        if (hand.size() == 2 && splitButton.isEnabled()) {
            strategyChart = "-pairs.html";
            return pairsStrategy[rankIndex((String) hand.get(DEFAULT_INDEX).getTag())][column];
        }
        HandScore handScore = calculateHandValue(hand);
        if (handScore.isSoft) {
            strategyChart = "-soft-totals.html";
            return softTotalsStrategy[Math.min(Math.max(handScore.value - 13, 0), 7)][column];
        }
        strategyChart = "-hard-totals.html";
        return hardTotalsStrategy[hardTotalsRows[Math.min(Math.max(handScore.value - 5, 0), 16)]][column];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strategyContainer = findViewById(R.id.strategy_container);
        strategyTitle = findViewById(R.id.strategy_title);
        strategyWebView = findViewById(R.id.strategy_web_view);
        View strategyButton = findViewById(R.id.strategy_button);
        View countingHintButton = findViewById(R.id.counting_hint_button);
        CompoundButton showTagsSwitch = findViewById(R.id.show_tags_switch);
        strategyButton.setVisibility(View.VISIBLE);
        countingHintButton.setVisibility(View.VISIBLE);
        showTagsSwitch.setVisibility(View.VISIBLE);
        strategyButton.setOnClickListener(new PracticeClickListener(this, 0));
        countingHintButton.setOnClickListener(new PracticeClickListener(this, 1));
        showTagsSwitch.setOnCheckedChangeListener(new ShowTagsListener(this));
        strategyTitle.setOnTouchListener(new MenuTouchListener(this, 1));
    }

    @Override
    public void onShuffleStarted() {
        runningCount = 0;
        trueCount = 0;
    }

    /**
     * Counts a card shown face up; the true count is the running count over the decks left.
     */
    @Override
    public void onCardShown(TextView view, boolean isAdded) {
        runningCount += CardTextHelper.countValue((String) view.getTag());
        trueCount = runningCount / ((deck.cards.length - deck.dealtCount) / 52f);
        strategyCode(currentCards, dealerHandCards);
    }

    @Override
    public void dealInitialCards() {
        int dealtCount = deck.dealtCount;
        super.dealInitialCards();
        // A deal that took cards shows three of them face up.
        if (deck.dealtCount > dealtCount) {
            onCardShown(playerHandCards.get(0), true);
            onCardShown(playerHandCards.get(1), true);
            onCardShown(dealerHandCards.get(0), true);
        }
    }

    @Override
    public void updateCurrentHandIndicator(boolean shouldSplit, boolean playingSplit) {
        super.updateCurrentHandIndicator(shouldSplit, playingSplit);
        // The chart follows the hand being played.
        strategyCode(currentCards, dealerHandCards);
    }
}
