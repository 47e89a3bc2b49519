/*
 * Binds a root ConstraintLayout to a "see more" TextView and eight MaterialCardView tiles. Callers
 * attach a click handler to each tile instead of searching the tree. bind looks the nine views up
 * one by one, in the same order as the constructor's parameters. It stops at the first absent one
 * and throws a NullPointerException naming that ID, so a returned binding never holds a null view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.card.MaterialCardView;

/** Binding for layout layout_social, the grid of supported sites on the home screen. */
public final class LayoutSocialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This uses the ID tvSeeMore, which LayoutTrendingBinding also uses. Each lookup searches only
     * under its own root, so the two do not clash.
     */
    @NonNull
    public final TextView tvSeeMore;

    /**
     * The eight card fields share one type. They differ only by the layout ID each was read from,
     * which here always matches the field name.
     */
    @NonNull
    public final MaterialCardView cardInstagram;

    @NonNull
    public final MaterialCardView cardInstaReels;

    @NonNull
    public final MaterialCardView cardFbWatch;

    @NonNull
    public final MaterialCardView cardFbSite;

    @NonNull
    public final MaterialCardView cardTiktok;

    @NonNull
    public final MaterialCardView cardTwitter;

    @NonNull
    public final MaterialCardView cardDailymotion;

    @NonNull
    public final MaterialCardView cardWhatsapp;

    /**
     * The eight MaterialCardView parameters are positional and share a type. Swapping two of them
     * still compiles and wires one tile to another's field, so arguments must follow this order.
     */
    public LayoutSocialBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView tvSeeMore,
            @NonNull MaterialCardView cardInstagram,
            @NonNull MaterialCardView cardInstaReels,
            @NonNull MaterialCardView cardFbWatch,
            @NonNull MaterialCardView cardFbSite,
            @NonNull MaterialCardView cardTiktok,
            @NonNull MaterialCardView cardTwitter,
            @NonNull MaterialCardView cardDailymotion,
            @NonNull MaterialCardView cardWhatsapp) {
        this.rootView = rootView;
        this.tvSeeMore = tvSeeMore;
        this.cardInstagram = cardInstagram;
        this.cardInstaReels = cardInstaReels;
        this.cardFbWatch = cardFbWatch;
        this.cardFbSite = cardFbSite;
        this.cardTiktok = cardTiktok;
        this.cardTwitter = cardTwitter;
        this.cardDailymotion = cardDailymotion;
        this.cardWhatsapp = cardWhatsapp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSocialBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in parameter order: tvSeeMore first, then the cards. Each step
            // overwrites id before searching, so id always names the view currently being sought.
            id = R.id.tvSeeMore;
            TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeMore == null) {
                break missingId;
            }

            id = R.id.cardInstagram;
            // Each lookup fails with ClassCastException, not the missing-view message, if a view
            // with the ID exists but is not a MaterialCardView.
            MaterialCardView cardInstagram = ViewBindings.findChildViewById(rootView, id);
            if (cardInstagram == null) {
                break missingId;
            }

            id = R.id.cardInstaReels;
            MaterialCardView cardInstaReels = ViewBindings.findChildViewById(rootView, id);
            if (cardInstaReels == null) {
                break missingId;
            }

            id = R.id.cardFbWatch;
            MaterialCardView cardFbWatch = ViewBindings.findChildViewById(rootView, id);
            if (cardFbWatch == null) {
                break missingId;
            }

            id = R.id.cardFbSite;
            MaterialCardView cardFbSite = ViewBindings.findChildViewById(rootView, id);
            if (cardFbSite == null) {
                break missingId;
            }

            id = R.id.cardTiktok;
            MaterialCardView cardTiktok = ViewBindings.findChildViewById(rootView, id);
            if (cardTiktok == null) {
                break missingId;
            }

            id = R.id.cardTwitter;
            MaterialCardView cardTwitter = ViewBindings.findChildViewById(rootView, id);
            if (cardTwitter == null) {
                break missingId;
            }

            id = R.id.cardDailymotion;
            MaterialCardView cardDailymotion = ViewBindings.findChildViewById(rootView, id);
            if (cardDailymotion == null) {
                break missingId;
            }

            // The last card checked. Reaching the constructor means all nine lookups returned
            // non-null views.
            id = R.id.cardWhatsapp;
            MaterialCardView cardWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (cardWhatsapp == null) {
                break missingId;
            }

            // The argument order matches the constructor's parameter list exactly. The cast
            // requires a ConstraintLayout root.
            return new LayoutSocialBinding((ConstraintLayout) rootView, tvSeeMore, cardInstagram, cardInstaReels, cardFbWatch, cardFbSite, cardTiktok, cardTwitter, cardDailymotion, cardWhatsapp);
        }
        // For example, if cardTiktok were absent, the five views before it would be found and the
        // break would leave id at R.id.cardTiktok. The message would end with that resource's
        // package:id/cardTiktok name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
