/*
 * Holds typed references to a two-item suggestion layout so callers can reach its views without
 * repeated lookups. The views come in two parallel sets, one per item: an outer container, an
 * inner child container, a thumbnail and a title, with the second set's names ending in Two or 2.
 * Nothing here finds views. A caller builds the object through the constructor and reads the
 * public final fields, and getRoot returns the outer layout.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout progress_watch_content, two suggested videos shown while downloads run. */
public final class ProgressWatchContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clWatch;

    @NonNull
    public final ImageFilterView ivThumbOne;

    @NonNull
    public final TextView tvTitleOne;

    @NonNull
    public final ConstraintLayout clChildOne;

    @NonNull
    public final ConstraintLayout clWatch2;

    @NonNull
    public final ImageFilterView ivThumbTwo;

    @NonNull
    public final TextView tvTitleTwo;

    @NonNull
    public final ConstraintLayout clChildTwo;

    /**
     * Parameters arrive in a different order from the fields, and five of them are
     * ConstraintLayout, so swapping two such arguments compiles and silently wires the wrong
     * container.
     */
    public ProgressWatchContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clChildOne,
            @NonNull ConstraintLayout clChildTwo,
            @NonNull ConstraintLayout clWatch,
            @NonNull ConstraintLayout clWatch2,
            @NonNull ImageFilterView ivThumbOne,
            @NonNull ImageFilterView ivThumbTwo,
            @NonNull TextView tvTitleOne,
            @NonNull TextView tvTitleTwo) {
        this.rootView = rootView;
        this.clWatch = clWatch;
        this.ivThumbOne = ivThumbOne;
        this.tvTitleOne = tvTitleOne;
        this.clChildOne = clChildOne;
        this.clWatch2 = clWatch2;
        this.ivThumbTwo = ivThumbTwo;
        this.tvTitleTwo = tvTitleTwo;
        this.clChildTwo = clChildTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
