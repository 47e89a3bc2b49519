/*
 * Wraps an item_trending_video view and its single thumbnail. inflate builds the view under an
 * optional parent and hands it to bind. bind finds the thumbnail by id and returns the binding, or
 * throws a NullPointerException naming the id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout item_trending_video, one thumbnail of the horizontal trending row. */
public final class ItemTrendingVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView ivThumbnail;

    public ItemTrendingVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView ivThumbnail) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Callers wanting a detached view pass a null parent and false.
     */
    @NonNull
    public static ItemTrendingVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done after inflation so that bind receives the item root and not the
        // parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_trending_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrendingVideoBinding bind(@NonNull View rootView) {
        // The lookup uses R.id.ivThumbOne while the field is ivThumbnail; the field name does not
        // follow from the id.
        int id = R.id.ivThumbOne;
        ImageFilterView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
        if (ivThumbnail == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast fails with ClassCastException unless the root is a ConstraintLayout.
        return new ItemTrendingVideoBinding((ConstraintLayout) rootView, ivThumbnail);
    }
}
