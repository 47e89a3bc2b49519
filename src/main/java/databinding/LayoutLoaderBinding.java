/*
 * Binds an inflated root ConstraintLayout to the ProgressBar inside it, exposed as loader so
 * callers can show or hide it. bind is the only entry point. It does a single lookup and returns
 * the binding, or throws when the layout lacks that view.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout layout_loader, a centred loading indicator that screens include. */
public final class LayoutLoaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar loader;

    public LayoutLoaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar loader) {
        this.rootView = rootView;
        this.loader = loader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before the lookup. If the break is taken, the message built after the
            // block names this exact resource.
            id = R.id.loader;
            // A view with this ID that is not a ProgressBar fails with ClassCastException on this
            // assignment, not with the missing-view message.
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new LayoutLoaderBinding((ConstraintLayout) rootView, loader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
