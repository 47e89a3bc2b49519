/*
 * Wraps an item_link_history row and its checkIcon view. inflate creates the row and passes it to
 * bind, which looks up checkIcon by id and either returns the binding or throws a
 * NullPointerException naming the id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout item_link_history, one saved link whose check icon marks it in selection mode. */
public final class ItemLinkHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView checkIcon;

    public ItemLinkHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkIcon) {
        this.rootView = rootView;
        this.checkIcon = checkIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLinkHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLinkHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the row itself, which bind
        // needs.
        View root = inflater.inflate(R.layout.item_link_history, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLinkHistoryBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the labelled block only routes a missing checkIcon to the shared
        // throw below.
        missingId: {
            id = R.id.checkIcon;
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the row root is not a ConstraintLayout.
            return new ItemLinkHistoryBinding((ConstraintLayout) rootView, checkIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
