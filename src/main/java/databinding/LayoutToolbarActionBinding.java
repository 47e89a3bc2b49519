/*
 * Binds a root ConstraintLayout to one AppCompatButton, exposed as actionButton. Callers inflate
 * the layout elsewhere and pass its root to bind, which does one lookup and either builds the
 * binding or throws a NullPointerException naming the missing ID.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout layout_toolbar_action, the action button row under the downloads toolbar. */
public final class LayoutToolbarActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    public LayoutToolbarActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarActionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The layout ID is buttonActionToolbar, but the field is actionButton. Renaming either
            // side needs both this line and the layout kept in step.
            id = R.id.buttonActionToolbar;
            // If the ID belongs to a view that is not an AppCompatButton, the assignment throws
            // ClassCastException.
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so any other root class throws here.
            return new LayoutToolbarActionBinding((ConstraintLayout) rootView, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
