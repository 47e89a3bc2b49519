/*
 * Holds the views of the watch-later screen under a CoordinatorLayout root. There is no inflate or
 * bind factory, so callers build it only through the constructor, and getRoot returns the root
 * given there.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout fragment_watch_later, the saved-for-later list. */
public final class FragmentWatchLaterBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageButton backButton;

    /** The toolbar's Home button: its handler (WatchLaterClickListener kind 1) goes home. */
    @NonNull
    public final Button clearButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameter order differs from the field order: clearButton comes second and backButton
     * fourth. Callers must follow this list, though the distinct Button and ImageButton types make
     * a swap of those two fail to compile.
     */
    public FragmentWatchLaterBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull Button clearButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageButton backButton,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
