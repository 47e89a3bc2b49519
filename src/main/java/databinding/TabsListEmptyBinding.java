/*
 * Holds typed references to an empty-state panel's title, description and share image, plus the
 * outer layout that getRoot returns. Callers build it through the constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout tabs_list_empty, shown when no browser tab is open. */
public final class TabsListEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView shareButton;

    /**
     * descriptionText comes before titleText here, the reverse of the field order; both are
     * TextView, so swapping them still compiles.
     */
    public TabsListEmptyBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView descriptionText,
            @NonNull TextView titleText,
            @NonNull ImageView shareButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.shareButton = shareButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
