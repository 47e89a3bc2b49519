/*
 * Closes a dialog when one of its buttons is pressed, and the variant number lets several screens
 * share this one listener class. Every variant ends by dismissing the dialog, and the button
 * identifier passed in is ignored.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

import com.example.videodownloader.domain.model.CompletedDownload;
import com.example.videodownloader.presentation.fragment.DownloadsFragment;
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment;
import com.example.videodownloader.presentation.fragment.TrendingFragment2;
import com.example.videodownloader.presentation.fragment.WatchLaterFragment;
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment;

import java.util.ArrayList;
import java.util.List;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick; any value other than 0 to 6 takes the default branch, which
     * reads the WhatsApp gallery media list.
     */
    public final int variant;

    public DismissClickListener(int variant) {
        this.variant = variant;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                {
                    // Static lookups like this one run before dismiss, so an exception thrown here
                    // leaves the dialog open; touching the fragment's companion also initializes
                    // that fragment class if it had not been initialized yet.
                    CompletedDownload currentDownload = DownloadsFragment.Companion.getEmptyDownload();
                    dialogInterface.dismiss();
                    return;
                }
            case 1:
                {
                    CompletedDownload currentDownload = DownloadsFragment.Companion.getEmptyDownload();
                    dialogInterface.dismiss();
                    return;
                }
            case 2:
                {
                    MutableLiveData<Boolean> liveData = GalleryViewerFragment.sharedFlag;
                    dialogInterface.dismiss();
                    return;
                }
            case 3:
                // Variants 3 and 6 dismiss with no lookup first.
                dialogInterface.dismiss();
                return;
            case 4:
                {
                    boolean isActive = TrendingFragment2.Companion.getCategoriesLoaded();
                    dialogInterface.dismiss();
                    return;
                }
            case 5:
                {
                    List watchLaterList = WatchLaterFragment.Companion.getCachedVideos();
                    dialogInterface.dismiss();
                    return;
                }
            case 6:
                dialogInterface.dismiss();
                return;
            default:
                {
                    ArrayList mediaList = WhatsappGalleryFragment.Companion.getMediaList();
                    dialogInterface.dismiss();
                    return;
                }
        }
    }
}
