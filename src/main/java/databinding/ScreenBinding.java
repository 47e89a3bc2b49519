/*
 * Gives typed access to a panel with an image, a page slider with its dot indicator, and a toggle
 * image. bind is the method here that finds the views: it looks up each required child under a
 * given root, casts the root to ConstraintLayout and passes all four children to the constructor,
 * whose argument order differs from the field order. If any child is absent it throws at once,
 * naming the first missing one.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.example.videodownloader.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** Binding for layout screen, the how-to and permission panel of the WhatsApp tabs. */
public final class ScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView ivImageContainer;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final DotsIndicator viewPagerIndicator;

    @NonNull
    public final ImageFilterView ivToggle;

    public ScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull DotsIndicator viewPagerIndicator,
            @NonNull ImageFilterView ivImageContainer,
            @NonNull ViewPager2 viewPager,
            @NonNull ImageFilterView ivToggle) {
        this.rootView = rootView;
        this.ivImageContainer = ivImageContainer;
        this.viewPager = viewPager;
        this.viewPagerIndicator = viewPagerIndicator;
        this.ivToggle = ivToggle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID of the lookup in progress, so a break out of this labeled block leaves
        // it pointing at the view that was not found. Checks run in order, so only the first
        // missing view is reported; for example, if ivImageContainer is found but viewPager is
        // not, id is R.id.viewPager when the block exits.
        missingId: {
            id = R.id.ivImageContainer;
            ImageFilterView ivImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (ivImageContainer == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.viewPagerIndicator;
            DotsIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerIndicator == null) {
                break missingId;
            }

            id = R.id.ivToggle;
            ImageFilterView ivToggle = ViewBindings.findChildViewById(rootView, id);
            if (ivToggle == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException here, after all lookups have succeeded.
            return new ScreenBinding((ConstraintLayout) rootView, viewPagerIndicator, ivImageContainer, viewPager, ivToggle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
