package app.hands;

/**
 * Outcome codes as setResultHint reads them (0 draw, 1 lost, 2 win) for the player and the dealer,
 * and what the hand paid.
 */
public final class HandResult {
    public final int playerOutcome;
    public final int dealerOutcome;
    public final int payout;

    public HandResult(int playerOutcome, int dealerOutcome, int payout) {
        this.playerOutcome = playerOutcome;
        this.dealerOutcome = dealerOutcome;
        this.payout = payout;
    }
}
