/*
 * Builds and wraps the video details sheet. inflate creates the view tree from its layout and
 * passes the root to bind. bind collects the duration row and five text views by id, stopping at
 * the first one missing. The root must be a ConstraintLayout, because bind casts the given view to
 * one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout bottom_sheet_video_details, the player's video details sheet: name, size, path, date and a duration row. */
public final class BottomSheetVideoDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout durationRow;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView pathText;

    @NonNull
    public final AppCompatTextView sizeText;

    public BottomSheetVideoDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout durationRow,
            @NonNull AppCompatTextView dateText,
            @NonNull AppCompatTextView durationText,
            @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView pathText,
            @NonNull AppCompatTextView sizeText) {
        this.rootView = rootView;
        this.durationRow = durationRow;
        this.dateText = dateText;
        this.durationText = durationText;
        this.nameText = nameText;
        this.pathText = pathText;
        this.sizeText = sizeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is neither attached nor given layout params generated
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetVideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded, so inflate returns the layout's own root rather than
        // the parent, which is the view bind expects. The root is added to the parent afterwards,
        // only when asked. A non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.bottom_sheet_video_details, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetVideoDetailsBinding bind(@NonNull View rootView) {
        // id keeps the id being tried, so the error path after the block can name the first absent
        // view. Lookups happen in the order written: durationRow, dateText, durationText,
        // nameText, pathText, sizeText.
        int id;
        missingId: {
            id = R.id.durationRow;
            LinearLayout durationRow = ViewBindings.findChildViewById(rootView, id);
            if (durationRow == null) {
                break missingId;
            }

            id = R.id.dateText;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.durationText;
            AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.nameText;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.pathText;
            AppCompatTextView pathText = ViewBindings.findChildViewById(rootView, id);
            if (pathText == null) {
                break missingId;
            }

            id = R.id.sizeText;
            AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }

            // Reaching here means all six views were found. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new BottomSheetVideoDetailsBinding((ConstraintLayout) rootView, durationRow, dateText, durationText, nameText, pathText, sizeText);
        }
        // For example, if durationRow is found but dateText is not, the message ends with
        // dateText's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
