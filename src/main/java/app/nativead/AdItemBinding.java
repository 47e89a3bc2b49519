/*
 * Wraps the native ad layout's root and its two required children, so an adapter or pager can
 * place an ad view in admobNativeContainer without looking views up again. Both entry points end
 * in bind, which checks each id in turn and fails at the first one absent.
 */
package app.nativead;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout ad_item_native, a native ad as a list row or pager page (ad_item is the player list's video row, which MultiViewTypeAdapter inflates by that name). */
public final class AdItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    public AdItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull FrameLayout admobNativeContainer) {
        this.rootView = rootView;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached and added by hand below, because inflating with
        // attachToParent true would return the parent, and bind would then look for the children
        // under the wrong root.
        View root = inflater.inflate(R.layout.ad_item_native, parent, false);
        // With attachToParent true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id checked last, so a break leaves it naming the missing view; the
        // block reaches the throw only through such a break.
        missingId: {
            id = R.id.admobParentContainer;
            ConstraintLayout admobParentContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobParentContainer == null) {
                break missingId;
            }

            id = R.id.admobNativeContainer;
            FrameLayout admobNativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobNativeContainer == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout; any other root type fails
            // here with a ClassCastException.
            return new AdItemBinding((ConstraintLayout) rootView, admobParentContainer, admobNativeContainer);
        }
        // The exception names the resource rather than the raw number, so the missing view can be
        // found in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
