/*
 * Wraps the delete-tabs dialog layout, exposing two buttons and a title text. inflate builds the
 * layout and passes its root to bind. bind finds each view by id in order and throws at the first
 * missing one. The root must be a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout dialog_delete_tabs, the tabs list sheet that asks before every tab is closed. */
public final class DialogDeleteTabsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up by the id button, the same generic name as its type.
     */
    @NonNull
    public final Button button;

    @NonNull
    public final Button btnOK;

    @NonNull
    public final TextView tvTitleDelete;

    public DialogDeleteTabsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button button,
            @NonNull Button btnOK,
            @NonNull TextView tvTitleDelete) {
        this.rootView = rootView;
        this.button = button;
        this.btnOK = btnOK;
        this.tvTitleDelete = tvTitleDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so inflate returns the layout root. It is added to parent only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_delete_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteTabsBinding bind(@NonNull View rootView) {
        // id tracks the id being tried so the error path can name the view that was not found, in
        // the order button, btnOK, tvTitleDelete.
        int id;
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.btnOK;
            Button btnOK = ViewBindings.findChildViewById(rootView, id);
            if (btnOK == null) {
                break missingId;
            }

            id = R.id.tvTitleDelete;
            TextView tvTitleDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDelete == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new DialogDeleteTabsBinding((ConstraintLayout) rootView, button, btnOK, tvTitleDelete);
        }
        // For example, if button and btnOK exist but tvTitleDelete does not, the message ends with
        // tvTitleDelete's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
