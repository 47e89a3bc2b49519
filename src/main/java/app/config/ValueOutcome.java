package app.config;

/**
 * Outcome that carries a payload together with a kind.
 */

public final class ValueOutcome extends Outcome {
    public final int kind;
    public final Object payload;

    /**
     * The order of kind and code here differs from the field declaration order.
     */
    public ValueOutcome(int kind, int code, Object payload) {
        super(code);
        this.payload = payload;
        this.kind = kind;
    }
}
