/*
 * Holds the root of an item_tutorial row with one ImageView and one TextView. Both are set once by
 * the public constructor in the order image then text, and getRoot returns the ConstraintLayout
 * root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout item_tutorial, one step of the how-to list. */
public final class ItemTutorialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    public ItemTutorialBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
