/*
 * Binds a root ConstraintLayout to a "see more" TextView and a RecyclerView of items. bind looks
 * the two up in order and returns the binding only when both exist. Otherwise it throws, naming
 * the first missing ID, so callers can use the fields without null checks.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout layout_trending, the trending shorts row on the home screen. */
public final class LayoutTrendingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvSeeMore;

    @NonNull
    public final RecyclerView rvShorts;

    /**
     * The TextView and RecyclerView parameters have different types, so swapping them will not
     * compile.
     */
    public LayoutTrendingBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvSeeMore,
            @NonNull RecyclerView rvShorts) {
        this.rootView = rootView;
        this.tvSeeMore = tvSeeMore;
        this.rvShorts = rvShorts;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTrendingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // tvSeeMore is checked first. If both views are missing, the message names tvSeeMore,
            // not rvShorts.
            id = R.id.tvSeeMore;
            TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeMore == null) {
                break missingId;
            }

            // The RecyclerView is found but not configured. A caller still has to give it a layout
            // manager and an adapter.
            id = R.id.rvShorts;
            RecyclerView rvShorts = ViewBindings.findChildViewById(rootView, id);
            if (rvShorts == null) {
                break missingId;
            }

            return new LayoutTrendingBinding((ConstraintLayout) rootView, tvSeeMore, rvShorts);
        }
        // Only a break reaches here, with id set to the lookup that returned null. getResourceName
        // spells it out as package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
