/*
 * Holds final references to a screen's root ConstraintLayout, a RecyclerView and a nested
 * ScreenBinding named tutorial, all supplied by the constructor, with getRoot returning the root.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout fragment_images, one tab of the WhatsApp status saver. */
public final class FragmentImagesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the nested ScreenBinding rather than as a View, so it is stored already bound.
     */
    @NonNull
    public final ScreenBinding tutorial;

    @NonNull
    public final RecyclerView recycler;

    public FragmentImagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ScreenBinding tutorial,
            @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.tutorial = tutorial;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
