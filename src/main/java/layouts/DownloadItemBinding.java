/*
 * Holds typed handles on the item_downloaded_video views for one list row; the constructor stores
 * each in a public final field and getRoot returns the row's top ConstraintLayout.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout item_downloaded_video, one finished download in the device list. */
public final class DownloadItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An ImageFilterView from ConstraintLayout's utils package, which is itself an ImageView.
     */
    @NonNull
    public final ImageFilterView thumbnailImage;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final TextView fileInfoText;

    @NonNull
    public final TextView durationText;

    /**
     * fileInfoText comes right after rootView, unlike the field order. It, fileNameText and
     * durationText are all TextView, so a positional swap among them compiles and puts text in the
     * wrong view.
     */
    public DownloadItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView fileInfoText,
            @NonNull ImageFilterView thumbnailImage,
            @NonNull ImageView playIcon,
            @NonNull TextView fileNameText,
            @NonNull TextView durationText) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.playIcon = playIcon;
        this.fileNameText = fileNameText;
        this.fileInfoText = fileInfoText;
        this.durationText = durationText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
