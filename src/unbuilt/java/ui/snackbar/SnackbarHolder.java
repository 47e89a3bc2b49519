/*
 * Keeps one BaseSnackBar in a final field and has no behavior.
 */
package ui.snackbar;

 public final class SnackbarHolder {
    public final BaseSnackBar snackbar;

    public SnackbarHolder(BaseSnackBar snackbar) {
        this.snackbar=snackbar;
    }
}
