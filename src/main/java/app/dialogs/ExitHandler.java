/*
 * Handles back presses only while the callback is enabled, and that state starts from the flag
 * given to the base constructor. Each instance keeps one variant, which fixes its behaviour.
 */
package app.dialogs;

/**
  Back-press callback; variant 2 terminates the process, the other variants do nothing.
 */
public final class ExitHandler extends androidx.activity.OnBackPressedCallback {
    public final int variant;

    public ExitHandler(boolean enobled, int variant) {
        super(enobled);
        this.variant = variant;
    }

    private void idle() {}
    private void skip() {}
    private void ignore() {}

    @Override
    public final void handleOnBackPressed() {
        switch (this.variant) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                System.exit(0);
                // This line is reached only if System.exit returns, which it does not do normally,
                // and the throw also keeps the branch from falling through to default.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            default:
        }
    }
}
