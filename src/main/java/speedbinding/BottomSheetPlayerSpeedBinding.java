/*
 * Gives typed access to the views of the bottom_sheet_player_speed layout, which are a
 * LinearLayout root and eight TextViews, one per speed choice. An instance comes from inflate,
 * which inflates the layout and hands its root to bind, or from bind directly on a view that is
 * already inflated. bind looks up each child by id in a fixed order and stops at the first one it
 * cannot find, throwing with that id's resource name. So a binding returned by bind has every
 * field set, and getRoot gives the caller the root to show.
 */
package speedbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout bottom_sheet_player_speed, the playback speed choices. */
public final class BottomSheetPlayerSpeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSpeed05;

    @NonNull
    public final TextView tvSpeed075;

    @NonNull
    public final TextView tvSpeed1;

    @NonNull
    public final TextView tvSpeed125;

    @NonNull
    public final TextView tvSpeed15;

    @NonNull
    public final TextView tvSpeed2;

    @NonNull
    public final TextView tvSpeed3;

    @NonNull
    public final TextView tvSpeed4;

    /**
     * Stores the views as given, with no lookup or check; bind is the path that first confirms
     * each one exists.
     */
    public BottomSheetPlayerSpeedBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvSpeed05,
            @NonNull TextView tvSpeed075,
            @NonNull TextView tvSpeed1,
            @NonNull TextView tvSpeed125,
            @NonNull TextView tvSpeed15,
            @NonNull TextView tvSpeed2,
            @NonNull TextView tvSpeed3,
            @NonNull TextView tvSpeed4) {
        this.rootView = rootView;
        this.tvSpeed05 = tvSpeed05;
        this.tvSpeed075 = tvSpeed075;
        this.tvSpeed1 = tvSpeed1;
        this.tvSpeed125 = tvSpeed125;
        this.tvSpeed15 = tvSpeed15;
        this.tvSpeed2 = tvSpeed2;
        this.tvSpeed3 = tvSpeed3;
        this.tvSpeed4 = tvSpeed4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the new root has no parent until the
     * caller adds it.
     */
    @NonNull
    public static BottomSheetPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and added afterwards so that root is the layout's own
        // root, which bind needs; when attachToParent is true, parent must not be null or addView
        // throws.
        View root = inflater.inflate(R.layout.bottom_sheet_player_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetPlayerSpeedBinding bind(@NonNull View rootView) {
        int id;
        // Every break in this labeled block skips the return and falls to the throw, with id still
        // holding the lookup that failed.
        missingId: {
            id = R.id.tvSpeed05;
            TextView tvSpeed05 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed05 == null) {
                break missingId;
            }

            id = R.id.tvSpeed075;
            TextView tvSpeed075 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed075 == null) {
                break missingId;
            }

            id = R.id.tvSpeed1;
            TextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed1 == null) {
                break missingId;
            }

            id = R.id.tvSpeed125;
            TextView tvSpeed125 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed125 == null) {
                break missingId;
            }

            id = R.id.tvSpeed15;
            TextView tvSpeed15 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed15 == null) {
                break missingId;
            }

            id = R.id.tvSpeed2;
            TextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed2 == null) {
                break missingId;
            }

            id = R.id.tvSpeed3;
            TextView tvSpeed3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed3 == null) {
                break missingId;
            }

            id = R.id.tvSpeed4;
            TextView tvSpeed4 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed4 == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast expects the layout's root to
            // be a LinearLayout.
            return new BottomSheetPlayerSpeedBinding((LinearLayout) rootView, tvSpeed05, tvSpeed075, tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed2, tvSpeed3, tvSpeed4);
        }
        // getResourceName turns the numeric id into its full name, so the message says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
