/*
 * Wraps the YouTube notice dialog, whose only required child is its OK button. inflate builds the
 * layout and passes its root to bind. bind looks up that button and throws if it is absent. The
 * root must be a LinearLayout.
 */
package databinding;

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

/** Binding for layout dialog_youtube, the notice that YouTube links cannot be downloaded. */
public final class DialogYoutubeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnOk;

    public DialogYoutubeBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnOk) {
        this.rootView = rootView;
        this.btnOk = btnOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogYoutubeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the layout root comes back for bind. It is added to parent only
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_youtube, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogYoutubeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the single lookup, so a layout without btnOk fails here with a message
            // ending in btnOk's resource name.
            id = R.id.btnOk;
            MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new DialogYoutubeBinding((LinearLayout) rootView, btnOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
