/*
 * Gives typed access to the six child views of an item_video_row: a thumbnail, three TextViews and
 * two ImageButtons. inflate creates the row and passes it to bind, which searches the ids in a
 * fixed order. It stops at the first id not found and reports it in a NullPointerException. The
 * constructor and the lookups follow the same order, so a new view must be added at the same
 * position in both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout item_video_row, a video row of the trending and watch-later lists: thumbnail, title, subtitle, a hidden label and two action buttons. */
public final class ItemVideoRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageButton favoriteButton;

    /**
     * Three TextViews and two ImageButtons share types, so arguments in the wrong slot still
     * compile. The order must stay thumbnail, label, menu, subtitle, title, favorite.
     */
    public ItemVideoRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView thumbnailImage,
            @NonNull TextView labelText,
            @NonNull ImageButton menuButton,
            @NonNull TextView subtitleText,
            @NonNull TextView titleText,
            @NonNull ImageButton favoriteButton) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.labelText = labelText;
        this.menuButton = menuButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.favoriteButton = favoriteButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the row root that bind needs; the parent still
        // lends layout params.
        View root = inflater.inflate(R.layout.item_video_row, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoRowBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves the failing id behind. For
        // example, with subtitleText absent, thumbnailImage, labelText and menuButton are found
        // and the break happens with id equal to R.id.subtitleText. titleText and favoriteButton
        // are then never searched.
        missingId: {
            id = R.id.thumbnailImage;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.menuButton;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.favoriteButton;
            ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the row root is not a ConstraintLayout.
            return new ItemVideoRowBinding((ConstraintLayout) rootView, thumbnailImage, labelText, menuButton, subtitleText, titleText, favoriteButton);
        }
        // getResourceName turns the failing numeric id into its resource name, and throws
        // Resources.NotFoundException if those resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
