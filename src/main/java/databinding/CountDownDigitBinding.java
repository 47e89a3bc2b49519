/*
 * Gives typed access to the six views of one countdown digit: three text views and two frame
 * layouts besides the root. inflate takes an explicit parent and attach flag, builds the layout,
 * and passes its root to bind. bind finds each id in a fixed order and throws at the first one
 * absent. The root must be a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout count_down_digit, one flipping digit of the countdown timer. */
public final class CountDownDigitBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView backFlap;

    @NonNull
    public final TextView currentText;

    @NonNull
    public final FrameLayout topFlap;

    @NonNull
    public final TextView topText;

    @NonNull
    public final FrameLayout bottomFlap;

    @NonNull
    public final TextView bottomText;

    public CountDownDigitBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView backFlap,
            @NonNull TextView currentText,
            @NonNull FrameLayout topFlap,
            @NonNull TextView topText,
            @NonNull FrameLayout bottomFlap,
            @NonNull TextView bottomText) {
        this.rootView = rootView;
        this.backFlap = backFlap;
        this.currentText = currentText;
        this.topFlap = topFlap;
        this.topText = topText;
        this.bottomFlap = bottomFlap;
        this.bottomText = bottomText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountDownDigitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so the returned view is the layout root that bind
        // casts. It is added to parent afterwards only when attachToParent is true, which requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.count_down_digit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CountDownDigitBinding bind(@NonNull View rootView) {
        // id holds the id being tried, so a break leaves it naming the missing view. Lookups run
        // backFlap, currentText, topFlap, topText, bottomFlap, bottomText.
        int id;
        missingId: {
            id = R.id.backFlap;
            TextView backFlap = ViewBindings.findChildViewById(rootView, id);
            if (backFlap == null) {
                break missingId;
            }

            id = R.id.currentText;
            TextView currentText = ViewBindings.findChildViewById(rootView, id);
            if (currentText == null) {
                break missingId;
            }

            id = R.id.topFlap;
            FrameLayout topFlap = ViewBindings.findChildViewById(rootView, id);
            if (topFlap == null) {
                break missingId;
            }

            id = R.id.topText;
            TextView topText = ViewBindings.findChildViewById(rootView, id);
            if (topText == null) {
                break missingId;
            }

            id = R.id.bottomFlap;
            FrameLayout bottomFlap = ViewBindings.findChildViewById(rootView, id);
            if (bottomFlap == null) {
                break missingId;
            }

            id = R.id.bottomText;
            TextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            // All six lookups succeeded. The cast throws ClassCastException if the root is not a
            // FrameLayout.
            return new CountDownDigitBinding((FrameLayout) rootView, backFlap, currentText, topFlap, topText, bottomFlap, bottomText);
        }
        // For example, a layout lacking only bottomText gets through the first five lookups and
        // throws with bottomText's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
