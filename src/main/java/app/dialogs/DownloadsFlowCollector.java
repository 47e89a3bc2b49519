package app.dialogs;

/**
 * Injector of DownloadDialogFragment (HiltFragment variant 1). Declares no members: inject() casts
 * the fragment component to it, then to ComponentHolder.
 */
public interface DownloadsFlowCollector {
}
