/*
 * Unchecked download failure whose fixed message says the task may only download on Wi-Fi.
 */
package app.download.error;

public final class WifiOnlyException extends DownloadException {
    public WifiOnlyException() {
        super("Only allows downloading this task on the wifi network type");
    }
}
