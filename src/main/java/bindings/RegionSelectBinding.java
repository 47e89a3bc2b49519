/*
 * Holds typed references to a root ConstraintLayout and five child views. With no inflate or bind
 * methods here, the caller finds the views and passes them to the constructor.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout region_select, the country list of the videos hub. */
public final class RegionSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final TextView countryName;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout admobNativeContainer;

    /**
     * Parameter order differs from field order, and arguments must follow this list. ImageButton
     * is an ImageView, so a back button passed in flagImage's slot still compiles.
     */
    public RegionSelectBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout admobNativeContainer,
            @NonNull TextView countryName,
            @NonNull ImageView flagImage,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageButton backButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.flagImage = flagImage;
        this.countryName = countryName;
        this.recyclerView = recyclerView;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
