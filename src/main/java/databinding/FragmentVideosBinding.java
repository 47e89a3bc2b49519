/*
 * Holds the views of one video list screen: a root ConstraintLayout, a nested ScreenBinding, a
 * RecyclerView, a ProgressBar, a SwipeRefreshLayout and a TextView. There is no inflate or bind
 * factory, so a caller must find each view itself and pass all six to the constructor, and getRoot
 * hands back whichever root was given there.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout fragment_videos, one tab of the WhatsApp status saver. */
public final class FragmentVideosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a nested binding object, not a view; its own views are reached through it.
     */
    @NonNull
    public final ScreenBinding tutorial;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvNoFiles;

    public FragmentVideosBinding(@NonNull ConstraintLayout rootView,
            @NonNull ScreenBinding tutorial,
            @NonNull RecyclerView recycler,
            @NonNull ProgressBar progressBar,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView tvNoFiles) {
        this.rootView = rootView;
        this.tutorial = tutorial;
        this.recycler = recycler;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.tvNoFiles = tvNoFiles;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
