/*
 * Holds final references to one screen's views: the root ConstraintLayout, an included
 * LayoutPermissionBinding, a ProgressBar, a RecyclerView and a TextView. The constructor sets each
 * of them once, they are exposed as public fields, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout fragment_download, the saved statuses tab of the WhatsApp status saver. */
public final class FragmentDownloadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutPermissionBinding emptyState;

    @NonNull
    public final ProgressBar savedProgress;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView tvNoFiles;

    public FragmentDownloadBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LayoutPermissionBinding emptyState,
            @NonNull ProgressBar savedProgress,
            @NonNull RecyclerView recycler,
            @NonNull TextView tvNoFiles) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.savedProgress = savedProgress;
        this.recycler = recycler;
        this.tvNoFiles = tvNoFiles;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
