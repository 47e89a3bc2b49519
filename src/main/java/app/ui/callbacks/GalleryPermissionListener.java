/*
 * Reacts to the outcome of a permission request on behalf of a gallery viewer. A grant deletes the
 * captured download at the captured path through GalleryViewerFragment.deleteDownload. A denial is
 * logged through AdLogger. The mode is stored, but every branch of both methods does the same
 * thing, so the mode value does not change the result.
 */
package app.ui.callbacks;

import app.logging.AdLogger;

import com.example.videodownloader.domain.interfaces.PermissionStatusListener;
import com.example.videodownloader.domain.model.CompletedDownload;
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment;

public final class GalleryPermissionListener implements PermissionStatusListener {

    /**
     * Any int is accepted; values other than 0 and 1 fall into the default branch, which here
     * behaves like the others.
     */
    public final int mode;
    public final CompletedDownload download;
    /**
     * Handed unchanged to deleteDownload together with the download.
     */
    public final String currentPath;
    public final GalleryViewerFragment fragment;

    public GalleryPermissionListener(CompletedDownload completedDownload, String str, GalleryViewerFragment galleryViewerFragment, int i) {
        this.mode = i;
        this.download = completedDownload;
        this.currentPath = str;
        this.fragment = galleryViewerFragment;
    }

    @Override // com.example.videodownloader.domain.interfaces.PermissionStatusListener
    public final void onPermissionDenied() {
        switch (this.mode) {
            case 0:
                // No download or path is passed on denial; only the logging call happens.
                AdLogger.logPermissionDenied();
                break;
            case 1:
                AdLogger.logPermissionDenied();
                break;
            default:
                AdLogger.logPermissionDenied();
                break;
        }
    }

    @Override // com.example.videodownloader.domain.interfaces.PermissionStatusListener
    public final void onPermissionGranted() {
        switch (this.mode) {
            case 0:
                CompletedDownload item = this.download;
                String currentPath = this.currentPath;
                GalleryViewerFragment galleryViewerFragment = this.fragment;
                // Static call that receives the fragment explicitly. The deletion uses the
                // download and path captured when the listener was built, not values read at grant
                // time.
                GalleryViewerFragment.deleteDownload(galleryViewerFragment, item, currentPath);
                break;
            case 1:
                CompletedDownload item2 = this.download;
                String currentPath2 = this.currentPath;
                GalleryViewerFragment galleryViewerFragment2 = this.fragment;
                GalleryViewerFragment.deleteDownload(galleryViewerFragment2, item2, currentPath2);
                break;
            default:
                CompletedDownload item3 = this.download;
                String currentPath3 = this.currentPath;
                GalleryViewerFragment galleryViewerFragment3 = this.fragment;
                GalleryViewerFragment.deleteDownload(galleryViewerFragment3, item3, currentPath3);
                break;
        }
    }
}
