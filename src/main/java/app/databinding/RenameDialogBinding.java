/*
 * Wraps the rename_dialog layout. inflate builds the view tree and hands it to bind, which finds
 * the text input and the two buttons by id. bind returns a binding holding them, or throws naming
 * the first id it could not find. The root must be a LinearLayout, because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/** Binding for layout rename_dialog, the dialog that renames a file before it is downloaded. */
public final class RenameDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout nameInputLayout;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton confirmButton;

    public RenameDialogBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextInputLayout nameInputLayout,
            @NonNull MaterialButton cancelButton,
            @NonNull MaterialButton confirmButton) {
        this.rootView = rootView;
        this.nameInputLayout = nameInputLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, while a non-null parent still
        // supplies layout params; the addView below attaches only on request and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.rename_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenameDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order input, cancel, confirm; id is set before each one, so after a
        // break it names the view that was missing, and only the first missing one is reported.
        missingId: {
            id = R.id.nameInputLayout;
            TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameInputLayout == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            return new RenameDialogBinding((LinearLayout) rootView, nameInputLayout, cancelButton, confirmButton);
        }
        // The message uses the resource name rather than the raw int; for example, if
        // nameInputLayout is absent, the text ends with id/nameInputLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
