/*
 * Binds the player list layout's root ConstraintLayout plus a ProgressBar, a RecyclerView, an
 * empty-state ConstraintLayout and a title TextView. inflate builds R.layout.fragment_player and
 * calls bind. bind finds the four children in order and throws a NullPointerException naming the
 * first id it cannot find, then casts the root to ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout fragment_player, the list of videos on the device. */
public final class FragmentPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView videoRecycler;

    @NonNull
    public final ConstraintLayout emptyLayout;

    @NonNull
    public final TextView listTitle;

    public FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView videoRecycler,
            @NonNull ConstraintLayout emptyLayout,
            @NonNull TextView listTitle) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.videoRecycler = videoRecycler;
        this.emptyLayout = emptyLayout;
        this.listTitle = listTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is never passed to the inflater, so parent only provides LayoutParams. When
     * attachToParent is true, addView is called on parent, which must then be non-null.
     */
    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id on the failed view. For example, with no
        // listTitle in the layout the first three lookups succeed and the message names listTitle.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.videoRecycler;
            RecyclerView videoRecycler = ViewBindings.findChildViewById(rootView, id);
            if (videoRecycler == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.listTitle;
            TextView listTitle = ViewBindings.findChildViewById(rootView, id);
            if (listTitle == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the inflated root is not a
            // ConstraintLayout, even after all four children were found.
            return new FragmentPlayerBinding((ConstraintLayout) rootView, progressBar, videoRecycler, emptyLayout, listTitle);
        }
        // Only reached by a break out of missingId. getResourceName gives a package:id/entry
        // string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
