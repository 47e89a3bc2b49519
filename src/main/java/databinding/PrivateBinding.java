/*
 * Binds the inflated fragment_private layout to a back ImageView, an options TextView, an
 * empty-state ConstraintLayout, a ProgressBar, a RecyclerView and an inner ConstraintLayout
 * container. inflate builds the tree and passes its root to bind, which looks up the six views in
 * order and throws on the first missing one. The fields can then be used without null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout fragment_private, the private folder's video list. */
public final class PrivateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Read from the layout ID backArrow.
     */
    @NonNull
    public final ImageView backButton;

    /**
     * Read from the layout ID addFolderBtn, even though the field is named optionsButton.
     */
    @NonNull
    public final TextView optionsButton;

    /**
     * Read from privateEmptyLayout. It is a ConstraintLayout, so toggling its visibility shows or
     * hides the whole empty state at once.
     */
    @NonNull
    public final ConstraintLayout emptyVideosMessage;

    /**
     * Read from the ID progressFolder.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Read from the ID recyclerList, even though the field is named recyclerGrid. Its layout
     * manager and adapter are set elsewhere.
     */
    @NonNull
    public final RecyclerView recyclerGrid;

    @NonNull
    public final ConstraintLayout privateContainer;

    /**
     * optionsButton comes before backButton here, the reverse of the field order. rootView,
     * emptyVideosMessage and privateContainer are all ConstraintLayout, so swapping any two of
     * them compiles without error.
     */
    public PrivateBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView optionsButton,
            @NonNull ImageView backButton,
            @NonNull ConstraintLayout emptyVideosMessage,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerGrid,
            @NonNull ConstraintLayout privateContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.optionsButton = optionsButton;
        this.emptyVideosMessage = emptyVideosMessage;
        this.progressBar = progressBar;
        this.recyclerGrid = recyclerGrid;
        this.privateContainer = privateContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root's XML layout attributes are not turned into LayoutParams until
     * the view is added somewhere.
     */
    @NonNull
    public static PrivateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater receives parent only for building LayoutParams. attachToRoot stays false,
        // and attaching is done explicitly below.
        View root = inflater.inflate(R.layout.fragment_private, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The six lookups run in field order, starting with backArrow. The first absent ID is
            // the one reported.
            id = R.id.backArrow;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.addFolderBtn;
            // Typed as TextView. A view with the ID addFolderBtn of another class makes this
            // assignment throw ClassCastException.
            TextView optionsButton = ViewBindings.findChildViewById(rootView, id);
            if (optionsButton == null) {
                break missingId;
            }

            id = R.id.privateEmptyLayout;
            ConstraintLayout emptyVideosMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyVideosMessage == null) {
                break missingId;
            }

            id = R.id.progressFolder;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerList;
            RecyclerView recyclerGrid = ViewBindings.findChildViewById(rootView, id);
            if (recyclerGrid == null) {
                break missingId;
            }

            id = R.id.privateContainer;
            // privateContainer is looked up by ID like the others, so it is a separate reference
            // from the root passed to bind.
            ConstraintLayout privateContainer = ViewBindings.findChildViewById(rootView, id);
            if (privateContainer == null) {
                break missingId;
            }

            // The argument order must match the constructor, with optionsButton before backButton.
            return new PrivateBinding((ConstraintLayout) rootView, optionsButton, backButton, emptyVideosMessage, progressBar, recyclerGrid, privateContainer);
        }
        // id holds the ID of the lookup that returned null. For example, a layout without
        // progressFolder leaves id at R.id.progressFolder, and the message ends with
        // package:id/progressFolder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
