/*
 * Binds the exit_sheet layout: an icon, a banner container with a loading text and an admob frame,
 * a shimmer layout, an included layout wrapped as its own binding, and the no and yes buttons.
 * Inflation goes through bind, which resolves each view by id in order. For the included layout,
 * bind finds the layout's root and hands it to LayoutExitShortsBinding.bind. Several fields are
 * named differently from their ids, so it is the id in each lookup, not the field name, that must
 * match the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import databinding.LayoutExitShortsBinding;

/** Binding for layout exit_sheet, the sheet that asks before the app closes. */
public final class ExitSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ConstraintLayout parentBannerContainer;

    @NonNull
    public final TextView loadingAd;

    @NonNull
    public final FrameLayout admobContainer;

    @NonNull
    public final ShimmerFrameLayout shortsLayout;

    /**
     * A nested binding built from the included layout's root, not a plain view.
     */
    @NonNull
    public final LayoutExitShortsBinding disShortsLayout;

    @NonNull
    public final TextView btnNo;

    @NonNull
    public final TextView btnYes;

    /**
     * Constructor parameters do not follow field order: admobContainer and btnYes come first,
     * btnNo comes last, and the nested binding sits between them. The TextView arguments btnYes,
     * loadingAd and btnNo can be swapped without a compile error.
     */
    public ExitSheetBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout admobContainer,
            @NonNull TextView btnYes,
            @NonNull LayoutExitShortsBinding disShortsLayout,
            @NonNull ShimmerFrameLayout shortsLayout,
            @NonNull ImageView iconView,
            @NonNull TextView loadingAd,
            @NonNull ConstraintLayout parentBannerContainer,
            @NonNull TextView btnNo) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.parentBannerContainer = parentBannerContainer;
        this.loadingAd = loadingAd;
        this.admobContainer = admobContainer;
        this.shortsLayout = shortsLayout;
        this.disShortsLayout = disShortsLayout;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExitSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExitSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.exit_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExitSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The icon is found under the id ivExitIcon and stored as iconView.
            id = R.id.ivExitIcon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.parentBannerContainer;
            ConstraintLayout parentBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (parentBannerContainer == null) {
                break missingId;
            }

            id = R.id.loadingAd;
            TextView loadingAd = ViewBindings.findChildViewById(rootView, id);
            if (loadingAd == null) {
                break missingId;
            }

            id = R.id.admobContainer;
            FrameLayout admobContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobContainer == null) {
                break missingId;
            }

            // The shimmer layout's id is layoutShortsShimmer, while its field is shortsLayout.
            id = R.id.layoutShortsShimmer;
            ShimmerFrameLayout shortsLayout = ViewBindings.findChildViewById(rootView, id);
            if (shortsLayout == null) {
                break missingId;
            }

            // The included layout is first located as a plain View, since only its root id is
            // known here; its children are resolved by the nested bind below.
            id = R.id.layoutExitShorts;
            View disShortsLayout = ViewBindings.findChildViewById(rootView, id);
            if (disShortsLayout == null) {
                break missingId;
            }
            // LayoutExitShortsBinding.bind runs before tvExitNo and btnExit are checked, so a
            // failure inside the included layout surfaces first, as whatever that bind throws.
            LayoutExitShortsBinding binding_disShortsLayout = LayoutExitShortsBinding.bind(disShortsLayout);

            id = R.id.tvExitNo;
            TextView btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            // btnYes comes from the id btnExit, just as btnNo above comes from tvExitNo.
            id = R.id.btnExit;
            TextView btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            // The nested binding, not the raw included view, is passed to the constructor, and
            // rootView must be a ConstraintLayout for the cast.
            return new ExitSheetBinding((ConstraintLayout) rootView, admobContainer, btnYes, binding_disShortsLayout, shortsLayout, iconView, loadingAd, parentBannerContainer, btnNo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
