/*
 * Holds final references to one screen's root ConstraintLayout, an included
 * LayoutPermissionBinding and a RecyclerView, all handed in through the constructor, with getRoot
 * returning the root to meet the ViewBinding contract.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout fragment_audio, one tab of the WhatsApp status saver. */
public final class FragmentAudioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * emptyState is a nested LayoutPermissionBinding rather than a View, so it is stored already
     * bound.
     */
    @NonNull
    public final LayoutPermissionBinding emptyState;

    @NonNull
    public final RecyclerView recycler;

    public FragmentAudioBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutPermissionBinding emptyState,
            @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
