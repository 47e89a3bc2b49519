/*
 * Holds typed references to a root ConstraintLayout and four child views. It has no inflate or
 * bind methods, so every instance comes from this constructor with views the caller has already
 * found.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout fragment_interest, the first-run choice of interests. */
public final class DialogSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    /**
     * Parameters come in a different order from the fields; rootView and admobParentContainer
     * share a type, so passing them swapped still compiles.
     */
    public DialogSettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout admobNativeContainer,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull ImageButton closeButton,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
