/*
 * Wraps an already inflated ConstraintLayout and exposes the RecyclerView inside it as shortsRv,
 * so callers can read the list directly instead of searching the view tree. The class has no
 * inflate method. Callers inflate the layout elsewhere and pass its root to bind, which does the
 * lookup once.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout layout_exit_shorts, the shorts row of the exit sheet. */
public final class LayoutExitShortsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView shortsRv;

    public LayoutExitShortsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView shortsRv) {
        this.rootView = rootView;
        this.shortsRv = shortsRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExitShortsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The layout ID is layoutExitShortsRv, while the field is named shortsRv. Setting id
            // before the lookup lets the code after the labelled block name the view that was not
            // found.
            id = R.id.layoutExitShortsRv;
            RecyclerView shortsRv = ViewBindings.findChildViewById(rootView, id);
            if (shortsRv == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the view passed in is not a
            // ConstraintLayout.
            return new LayoutExitShortsBinding((ConstraintLayout) rootView, shortsRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
