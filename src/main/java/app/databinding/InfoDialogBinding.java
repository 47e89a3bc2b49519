/*
 * Wraps the info_dialog layout and its two tracked controls in a binding built by inflate or bind.
 * Both inflate overloads pass the inflated root to bind, which finds the two views by id and
 * throws with the resource name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout info_dialog, explains the folder access WhatsApp statuses need. */
public final class InfoDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from the id btnGrantPermission, so the field name and the layout id differ.
     */
    @NonNull
    public final Button btnContinue;

    /**
     * Bound from the id btnSkip, and it must be an ImageButton in the layout.
     */
    @NonNull
    public final ImageButton imgBackButton;

    public InfoDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnContinue,
            @NonNull ImageButton imgBackButton) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.imgBackButton = imgBackButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached and added by hand only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.info_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnGrantPermission;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btnSkip;
            ImageButton imgBackButton = ViewBindings.findChildViewById(rootView, id);
            if (imgBackButton == null) {
                break missingId;
            }

            // Both views were found; the root must be a ConstraintLayout or this cast throws.
            return new InfoDialogBinding((ConstraintLayout) rootView, btnContinue, imgBackButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
