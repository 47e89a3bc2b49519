/*
 * Resets a fragment's static dialog-open flag when a dialog is dismissed, and the variant number
 * fixed at construction picks the fragment. Variants 0, 3, 4 and 6 clear
 * ShortsViewFragment.dialogInitialized, and 1 clears HomeFragment.isDownloadDialOpen. Variant 2
 * passes the dialog to HomeFragment.onDownloadDialogDismissed, while 5, 7 and any other value
 * clear SocialMediaDownloadFragment.dialogShown.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.example.videodownloader.presentation.fragment.HomeFragment;
import com.example.videodownloader.presentation.fragment.ShortsViewFragment;
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment;

public final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * Chooses the branch in onDismiss and is final, so a given listener resets the same flag on
     * every dismissal.
     */
    public final int variant;

    public DismissListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (variant) {
            case 6:
                ShortsViewFragment.dialogInitialized = false;
                break;
            case 1:
                HomeFragment.isDownloadDialOpen = false;
                break;
            case 5:
                SocialMediaDownloadFragment.dialogShown = false;
                break;
            case 7:
                SocialMediaDownloadFragment.dialogShown = false;
                break;
            case 3:
                ShortsViewFragment.dialogInitialized = false;
                break;
            case 4:
                ShortsViewFragment.dialogInitialized = false;
                break;
            case 0:
                ShortsViewFragment.dialogInitialized = false;
                break;
            case 2:
                HomeFragment.onDownloadDialogDismissed(dialogInterface);
                break;
            default:
                SocialMediaDownloadFragment.dialogShown = false;
        }
    }
}
