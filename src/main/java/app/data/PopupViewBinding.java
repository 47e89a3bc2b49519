/*
 * Holds typed references to the root LinearLayout and nine child views of the popup_view layout,
 * so callers skip repeated id lookups. A binding is created through inflate, which inflates the
 * layout and hands its root to bind, or through bind on a view that already exists. bind finds
 * each child in a fixed order and fails on the first one that is absent. The constructor only
 * stores what bind found.
 */
package app.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout popup_view, the player's overflow menu. */
public final class PopupViewBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llvolume;

    @NonNull
    public final LinearLayout llspeed;

    @NonNull
    public final LinearLayout llforward;

    @NonNull
    public final LinearLayout llrepeat;

    @NonNull
    public final LinearLayout lloriel;

    @NonNull
    public final ImageView ooriention;

    @NonNull
    public final LinearLayout lldetail;

    @NonNull
    public final LinearLayout llshare;

    @NonNull
    public final LinearLayout llwebsearch;

    /**
     * Stores each argument as given, with no lookup or check; only bind guarantees that each view
     * was actually found under the root.
     */
    public PopupViewBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout llvolume,
            @NonNull LinearLayout llspeed,
            @NonNull LinearLayout llforward,
            @NonNull LinearLayout llrepeat,
            @NonNull LinearLayout lloriel,
            @NonNull ImageView ooriention,
            @NonNull LinearLayout lldetail,
            @NonNull LinearLayout llshare,
            @NonNull LinearLayout llwebsearch) {
        this.rootView = rootView;
        this.llvolume = llvolume;
        this.llspeed = llspeed;
        this.llforward = llforward;
        this.llrepeat = llrepeat;
        this.lloriel = lloriel;
        this.ooriention = ooriention;
        this.lldetail = lldetail;
        this.llshare = llshare;
        this.llwebsearch = llwebsearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes false here, so the parent is used only to build layout params,
        // and the root is attached by hand below. When attachToParent is true, parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.popup_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so breaking out of this labeled block leaves id
        // naming the first view that was not found. Later views are then not searched.
        missingId: {
            id = R.id.llvolume;
            LinearLayout llvolume = ViewBindings.findChildViewById(rootView, id);
            if (llvolume == null) {
                break missingId;
            }

            id = R.id.llspeed;
            LinearLayout llspeed = ViewBindings.findChildViewById(rootView, id);
            if (llspeed == null) {
                break missingId;
            }

            id = R.id.llforward;
            LinearLayout llforward = ViewBindings.findChildViewById(rootView, id);
            if (llforward == null) {
                break missingId;
            }

            id = R.id.llrepeat;
            LinearLayout llrepeat = ViewBindings.findChildViewById(rootView, id);
            if (llrepeat == null) {
                break missingId;
            }

            id = R.id.lloriel;
            LinearLayout lloriel = ViewBindings.findChildViewById(rootView, id);
            if (lloriel == null) {
                break missingId;
            }

            id = R.id.ooriention;
            // The lookup is generic, so a view with this id that is not an ImageView fails here
            // with a ClassCastException instead of being reported as missing.
            ImageView ooriention = ViewBindings.findChildViewById(rootView, id);
            if (ooriention == null) {
                break missingId;
            }

            id = R.id.lldetail;
            LinearLayout lldetail = ViewBindings.findChildViewById(rootView, id);
            if (lldetail == null) {
                break missingId;
            }

            id = R.id.llshare;
            LinearLayout llshare = ViewBindings.findChildViewById(rootView, id);
            if (llshare == null) {
                break missingId;
            }

            id = R.id.llwebsearch;
            LinearLayout llwebsearch = ViewBindings.findChildViewById(rootView, id);
            if (llwebsearch == null) {
                break missingId;
            }

            // Reached only when all nine lookups found a view; the cast throws a
            // ClassCastException if the given root is not a LinearLayout.
            return new PopupViewBinding((LinearLayout) rootView, llvolume, llspeed, llforward, llrepeat, lloriel, ooriention, lldetail, llshare, llwebsearch);
        }
        // Turns the numeric id left by the failed step into its resource name, so the message
        // names the missing view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
