/*
 * Binds a root ConstraintLayout to its one MaterialButton, exposed as button. Callers pass an
 * already inflated root to bind. It returns the binding or throws a NullPointerException naming
 * the ID when the button cannot be found.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.button.MaterialButton;

/** Binding for layout layout_not_installed, shown when WhatsApp or WhatsApp Business is missing. */
public final class LayoutNotInstalledBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    public LayoutNotInstalledBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNotInstalledBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The generic ID button matches the field name. The lookup searches only under this
            // root, so other layouts using the same ID do not interfere.
            id = R.id.button;
            // A view with this ID that is not a MaterialButton throws ClassCastException on
            // assignment.
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new LayoutNotInstalledBinding((ConstraintLayout) rootView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
