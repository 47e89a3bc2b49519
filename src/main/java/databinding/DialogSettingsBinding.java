/*
 * Wraps the rating dialog: a close button, five star images, a cancel text, and a done button.
 * inflate builds the layout and passes its root to bind. bind finds all eight views by id and
 * throws at the first one missing. The root must be a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout dialog_settings, the rate-the-app dialog. */
public final class DialogSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton ratingClose;

    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    @NonNull
    public final TextView rateCancelBtn;

    @NonNull
    public final Button rateDoneBtn;

    /**
     * The parameter order (root, cancel, done, close, then stars) differs from the field order.
     * Direct callers must follow this list, not the fields.
     */
    public DialogSettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView rateCancelBtn,
            @NonNull Button rateDoneBtn,
            @NonNull ImageButton ratingClose,
            @NonNull ImageView star1,
            @NonNull ImageView star2,
            @NonNull ImageView star3,
            @NonNull ImageView star4,
            @NonNull ImageView star5) {
        this.rootView = rootView;
        this.ratingClose = ratingClose;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.rateCancelBtn = rateCancelBtn;
        this.rateDoneBtn = rateDoneBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the layout root comes back for bind. It is added to parent only
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSettingsBinding bind(@NonNull View rootView) {
        // id keeps the id being tried, so the error path names the first view not found. Lookups
        // run cancel, done, close, then star1 to star5.
        int id;
        missingId: {
            // Field names differ from the ids: rateCancelBtn is found by cancelRatingBtn and
            // rateDoneBtn by doneRatingBtn. Renaming either side means matching the other. The
            // cancel control is a TextView, while done is a Button.
            id = R.id.cancelRatingBtn;
            TextView rateCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (rateCancelBtn == null) {
                break missingId;
            }

            id = R.id.doneRatingBtn;
            Button rateDoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (rateDoneBtn == null) {
                break missingId;
            }

            id = R.id.ratingClose;
            ImageButton ratingClose = ViewBindings.findChildViewById(rootView, id);
            if (ratingClose == null) {
                break missingId;
            }

            // The stars are five separate fields with no array, so code handling all of them must
            // name each one.
            id = R.id.star1;
            ImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star2;
            ImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star3;
            ImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star4;
            ImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star5;
            ImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new DialogSettingsBinding((ConstraintLayout) rootView, rateCancelBtn, rateDoneBtn, ratingClose, star1, star2, star3, star4, star5);
        }
        // For example, a layout whose star4 is missing gets through seven lookups and throws with
        // star4's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
