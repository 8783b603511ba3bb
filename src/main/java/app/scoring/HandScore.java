package app.scoring;

/**
 * A hand's total, and whether an ace in it counts 11.
 */
public final class HandScore {
    public int value;
    public boolean isSoft;
}
