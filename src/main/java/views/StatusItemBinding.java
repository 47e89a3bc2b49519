/*
 * Gives typed access to the views of the status_item layout, which are a ConstraintLayout root
 * with one ImageFilterView, three ImageViews and one TextView. inflate turns the layout into views
 * and passes the root to bind. bind looks up the five children by id in a fixed order and throws
 * at the first missing one, naming it, so a binding it returns has every field set. There is only
 * the three-argument inflate, so each caller passes the parent itself.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout status_item, one WhatsApp status in the status grid. */
public final class StatusItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView holderImage;

    @NonNull
    public final ImageView icHolderPlay;

    @NonNull
    public final TextView holderAction;

    @NonNull
    public final ImageView holderStatusDownload;

    @NonNull
    public final ImageView holderStatusDownloaded;

    public StatusItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageFilterView holderImage,
            @NonNull ImageView icHolderPlay,
            @NonNull TextView holderAction,
            @NonNull ImageView holderStatusDownload,
            @NonNull ImageView holderStatusDownloaded) {
        this.rootView = rootView;
        this.holderImage = holderImage;
        this.icHolderPlay = icHolderPlay;
        this.holderAction = holderAction;
        this.holderStatusDownload = holderStatusDownload;
        this.holderStatusDownloaded = holderStatusDownloaded;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating against parent without attaching lets the root take layout params from parent;
     * attachToParent true with a null parent makes addView throw.
     */
    @NonNull
    public static StatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.status_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block to the throw below, with id naming the view
        // that was not found.
        missingId: {
            id = R.id.holderImage;
            ImageFilterView holderImage = ViewBindings.findChildViewById(rootView, id);
            if (holderImage == null) {
                break missingId;
            }

            id = R.id.icHolderPlay;
            ImageView icHolderPlay = ViewBindings.findChildViewById(rootView, id);
            if (icHolderPlay == null) {
                break missingId;
            }

            id = R.id.holderAction;
            TextView holderAction = ViewBindings.findChildViewById(rootView, id);
            if (holderAction == null) {
                break missingId;
            }

            id = R.id.holderStatusDownload;
            ImageView holderStatusDownload = ViewBindings.findChildViewById(rootView, id);
            if (holderStatusDownload == null) {
                break missingId;
            }

            id = R.id.holderStatusDownloaded;
            ImageView holderStatusDownloaded = ViewBindings.findChildViewById(rootView, id);
            if (holderStatusDownloaded == null) {
                break missingId;
            }

            // Built only once all five children were found; the cast expects the layout's root to
            // be a ConstraintLayout.
            return new StatusItemBinding((ConstraintLayout) rootView, holderImage, icHolderPlay, holderAction, holderStatusDownload, holderStatusDownloaded);
        }
        // The id's resource name goes into the message, so the missing view can be traced to
        // status_item.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
