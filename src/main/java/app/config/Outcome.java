package app.config;

/**
 * Base class of the outcomes; every outcome carries an integer code.
 */

public abstract class Outcome {
    /**
     * Fixed at construction; subclasses pass it through unchanged.
     */
    public final int code;

    public Outcome(int code) {
        this.code = code;
    }
}
