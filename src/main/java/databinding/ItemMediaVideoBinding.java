/*
 * Holds the root of an item_media_video page with its ImageFilterView thumbnail and an ImageView
 * action icon, stored once by the public constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout item_media_video, one video page of a media pager. */
public final class ItemMediaVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView thumbnail;

    @NonNull
    public final ImageView actionIcon;

    /**
     * actionIcon comes before thumbnail, the reverse of the field order. A plain ImageView cannot
     * go in the thumbnail slot, but an ImageFilterView also fits the actionIcon slot, so the order
     * still matters.
     */
    public ItemMediaVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView actionIcon,
            @NonNull ImageFilterView thumbnail) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.actionIcon = actionIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
