/*
 * Binds the explore layout's root ConstraintLayout and ten child views into final public fields:
 * three header ImageViews and seven MaterialCardViews. inflate builds the view tree from
 * R.layout.fragment_explore_webs and hands it to bind. bind looks up each required id in a fixed
 * order and constructs the binding only when all ten are found. If any lookup fails it throws a
 * NullPointerException naming the first missing id, so a layout edit that drops or renames one of
 * these ids shows up at inflation time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.card.MaterialCardView;

/** Binding for layout fragment_explore_webs, the grid of sites to browse. */
public final class FragmentExploreWebsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView headerButton;

    @NonNull
    public final ImageView homePremium;

    @NonNull
    public final ImageView homeSettings;

    @NonNull
    public final MaterialCardView featuredCard;

    @NonNull
    public final MaterialCardView firstSiteCard;

    @NonNull
    public final MaterialCardView secondSiteCard;

    @NonNull
    public final MaterialCardView thirdSiteCard;

    @NonNull
    public final MaterialCardView fourthSiteCard;

    @NonNull
    public final MaterialCardView fifthSiteCard;

    @NonNull
    public final MaterialCardView sixthSiteCard;

    public FragmentExploreWebsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView headerButton,
            @NonNull ImageView homePremium,
            @NonNull ImageView homeSettings,
            @NonNull MaterialCardView featuredCard,
            @NonNull MaterialCardView firstSiteCard,
            @NonNull MaterialCardView secondSiteCard,
            @NonNull MaterialCardView thirdSiteCard,
            @NonNull MaterialCardView fourthSiteCard,
            @NonNull MaterialCardView fifthSiteCard,
            @NonNull MaterialCardView sixthSiteCard) {
        this.rootView = rootView;
        this.headerButton = headerButton;
        this.homePremium = homePremium;
        this.homeSettings = homeSettings;
        this.featuredCard = featuredCard;
        this.firstSiteCard = firstSiteCard;
        this.secondSiteCard = secondSiteCard;
        this.thirdSiteCard = thirdSiteCard;
        this.fourthSiteCard = fourthSiteCard;
        this.fifthSiteCard = fifthSiteCard;
        this.sixthSiteCard = sixthSiteCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the root element are not resolved
     * against any container; the three-argument form applies them when a parent is known.
     */
    @NonNull
    public static FragmentExploreWebsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always receives false for attaching, so parent only supplies LayoutParams and
     * attaching is done afterwards with addView. parent must therefore be non-null whenever
     * attachToParent is true, or a NullPointerException follows.
     */
    @NonNull
    public static FragmentExploreWebsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_explore_webs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is declared outside the labeled block so that, after a break, it still holds the id whose
     * lookup just failed.
     */
    @NonNull
    public static FragmentExploreWebsBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before searching, and a null result breaks out of missingId,
        // skipping the return. For example, if featuredCard is absent, id is R.id.featuredCard at
        // the break and the message names it, even though the three image lookups succeeded.
        missingId: {
            id = R.id.headerButton;
            ImageView headerButton = ViewBindings.findChildViewById(rootView, id);
            if (headerButton == null) {
                break missingId;
            }

            id = R.id.homePremium;
            ImageView homePremium = ViewBindings.findChildViewById(rootView, id);
            if (homePremium == null) {
                break missingId;
            }

            id = R.id.homeSettings;
            ImageView homeSettings = ViewBindings.findChildViewById(rootView, id);
            if (homeSettings == null) {
                break missingId;
            }

            id = R.id.featuredCard;
            MaterialCardView featuredCard = ViewBindings.findChildViewById(rootView, id);
            if (featuredCard == null) {
                break missingId;
            }

            id = R.id.firstSiteCard;
            MaterialCardView firstSiteCard = ViewBindings.findChildViewById(rootView, id);
            if (firstSiteCard == null) {
                break missingId;
            }

            id = R.id.secondSiteCard;
            MaterialCardView secondSiteCard = ViewBindings.findChildViewById(rootView, id);
            if (secondSiteCard == null) {
                break missingId;
            }

            id = R.id.thirdSiteCard;
            MaterialCardView thirdSiteCard = ViewBindings.findChildViewById(rootView, id);
            if (thirdSiteCard == null) {
                break missingId;
            }

            id = R.id.fourthSiteCard;
            MaterialCardView fourthSiteCard = ViewBindings.findChildViewById(rootView, id);
            if (fourthSiteCard == null) {
                break missingId;
            }

            id = R.id.fifthSiteCard;
            MaterialCardView fifthSiteCard = ViewBindings.findChildViewById(rootView, id);
            if (fifthSiteCard == null) {
                break missingId;
            }

            id = R.id.sixthSiteCard;
            MaterialCardView sixthSiteCard = ViewBindings.findChildViewById(rootView, id);
            if (sixthSiteCard == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so any other root type fails here with
            // ClassCastException even when every child was found.
            return new FragmentExploreWebsBinding((ConstraintLayout) rootView, headerButton, homePremium, homeSettings, featuredCard, firstSiteCard, secondSiteCard, thirdSiteCard, fourthSiteCard, fifthSiteCard, sixthSiteCard);
        }
        // getResourceName returns a full name of the form package:id/entry, for example one ending
        // in id/sixthSiteCard when that card is the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
