/*
 * Binds a root ConstraintLayout to a TextView, emptyView, and a MaterialButton, retry. Callers can
 * set the message and attach a click handler. bind finds both in a fixed order and fails on the
 * first one missing, so a binding never holds a null view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.button.MaterialButton;

/** Binding for layout layout_retry, the empty or failed state of a list with a retry button. */
public final class LayoutRetryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final MaterialButton retry;

    /**
     * Parameters follow field order: root, text, then button. Each has a distinct type, so a
     * misordered call fails to compile.
     */
    public LayoutRetryBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView emptyView,
            @NonNull MaterialButton retry) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.retry = retry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRetryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // emptyView is checked before retry. When neither exists, the message reports
            // emptyView.
            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.retry;
            MaterialButton retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws before the constructor
            // runs.
            return new LayoutRetryBinding((ConstraintLayout) rootView, emptyView, retry);
        }
        // id holds whichever lookup failed last, which is the first missing view in lookup order.
        // For example, a layout without a retry button leaves id at R.id.retry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
