/*
 * Checked exception, through IllegalAccessException, carrying only a message string.
 */
package app.download.error;

public final class PermissionDeniedException extends IllegalAccessException {
    public PermissionDeniedException(String str) {
        super(str);
    }
}
