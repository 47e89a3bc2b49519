/*
 * Unchecked base exception for download failures, carrying only a message.
 */
package app.download.error;

public class DownloadException extends RuntimeException {
    public DownloadException(String message) {
        super(message);
    }
}
