/*
 * Holds the root of an item_cover view and its one ImageFilterView; instances are built through
 * the public constructor, which stores both references unchanged.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout item_cover, one cover image of the hub pager. */
public final class ItemCoverBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The single image child, an ImageFilterView from the ConstraintLayout utils package.
     */
    @NonNull
    public final ImageFilterView secondary;

    public ItemCoverBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageFilterView secondary) {
        this.rootView = rootView;
        this.secondary = secondary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
