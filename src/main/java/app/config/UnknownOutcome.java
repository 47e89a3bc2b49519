package app.config;

/**
 * Outcome without a value; SENTINEL is the shared instance with code -1.
 */

public final class UnknownOutcome extends Outcome {
    /**
     * Shared instance; its code -1 is never reassigned.
     */
    public static final UnknownOutcome SENTINEL = new UnknownOutcome(-1);
    public UnknownOutcome(int a) {
        super(a);
    }
}
