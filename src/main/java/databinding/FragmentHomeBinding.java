/*
 * Binds the home layout: a root ConstraintLayout, twelve direct child views (icons, a link
 * EditText, a MaterialButton, cards, a ShimmerFrameLayout and the admob containers) and three
 * included sub-layouts, each wrapped in its own binding. inflate builds R.layout.fragment_home and
 * passes the root to bind. bind looks up all fifteen ids in a fixed order and throws a
 * NullPointerException naming the first one missing. Each included layout is found as a plain View
 * and then handed to ConnectInternetBinding.bind, LayoutSocialBinding.bind or
 * LayoutTrendingBinding.bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ConnectInternetBinding;
import com.example.videodownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** Binding for layout fragment_home, the home screen with the link field and site shortcuts. */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnMenu;

    @NonNull
    public final ImageView homePremium;

    @NonNull
    public final ImageView homeSettings;

    @NonNull
    public final EditText etLink;

    @NonNull
    public final ImageView ivPaste;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final MaterialButton actionDownloadLink;

    /**
     * Typed as ConnectInternetBinding, which is imported from app.databinding rather than this
     * package.
     */
    @NonNull
    public final ConnectInternetBinding layoutNoInternet;

    @NonNull
    public final LayoutSocialBinding layoutSocial;

    @NonNull
    public final MaterialCardView cardMovies;

    /**
     * shimmerTrending is its own lookup on rootView and is separate from the included
     * layoutTrending binding below.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerTrending;

    @NonNull
    public final LayoutTrendingBinding layoutTrending;

    @NonNull
    public final MaterialCardView admobCard;

    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    /**
     * Stores each argument in the field of the same name with no checks, and the three
     * sub-bindings arrive already built.
     */
    public FragmentHomeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView btnMenu,
            @NonNull ImageView homePremium,
            @NonNull ImageView homeSettings,
            @NonNull EditText etLink,
            @NonNull ImageView ivPaste,
            @NonNull ImageView ivClear,
            @NonNull MaterialButton actionDownloadLink,
            @NonNull ConnectInternetBinding layoutNoInternet,
            @NonNull LayoutSocialBinding layoutSocial,
            @NonNull MaterialCardView cardMovies,
            @NonNull ShimmerFrameLayout shimmerTrending,
            @NonNull LayoutTrendingBinding layoutTrending,
            @NonNull MaterialCardView admobCard,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull FrameLayout admobNativeContainer) {
        this.rootView = rootView;
        this.btnMenu = btnMenu;
        this.homePremium = homePremium;
        this.homeSettings = homeSettings;
        this.etLink = etLink;
        this.ivPaste = ivPaste;
        this.ivClear = ivClear;
        this.actionDownloadLink = actionDownloadLink;
        this.layoutNoInternet = layoutNoInternet;
        this.layoutSocial = layoutSocial;
        this.cardMovies = cardMovies;
        this.shimmerTrending = shimmerTrending;
        this.layoutTrending = layoutTrending;
        this.admobCard = admobCard;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root neither gets a parent's LayoutParams nor is
     * attached to anything.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself. When attachToParent is true, addView is called on parent
     * after inflation, which requires parent to be non-null.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. On any null the break leaves the block with id still
        // naming that view, and the code after the block turns it into the exception message.
        missingId: {
            id = R.id.btnMenu;
            ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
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

            id = R.id.etLink;
            EditText etLink = ViewBindings.findChildViewById(rootView, id);
            if (etLink == null) {
                break missingId;
            }

            id = R.id.ivPaste;
            ImageView ivPaste = ViewBindings.findChildViewById(rootView, id);
            if (ivPaste == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.actionDownloadLink;
            MaterialButton actionDownloadLink = ViewBindings.findChildViewById(rootView, id);
            if (actionDownloadLink == null) {
                break missingId;
            }

            // The include is looked up untyped as a View and then wrapped by
            // ConnectInternetBinding.bind. Anything thrown by that nested bind leaves this method
            // unchanged, since nothing here catches it.
            id = R.id.layoutNoInternet;
            View layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoInternet == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so its work is already done even
            // when a later id such as admobCard is missing and the binding is discarded.
            ConnectInternetBinding binding_layoutNoInternet = ConnectInternetBinding.bind(layoutNoInternet);

            id = R.id.layoutSocial;
            View layoutSocial = ViewBindings.findChildViewById(rootView, id);
            if (layoutSocial == null) {
                break missingId;
            }
            LayoutSocialBinding binding_layoutSocial = LayoutSocialBinding.bind(layoutSocial);

            id = R.id.cardMovies;
            MaterialCardView cardMovies = ViewBindings.findChildViewById(rootView, id);
            if (cardMovies == null) {
                break missingId;
            }

            id = R.id.shimmerTrending;
            ShimmerFrameLayout shimmerTrending = ViewBindings.findChildViewById(rootView, id);
            if (shimmerTrending == null) {
                break missingId;
            }

            // Same pattern as the two includes above: find the include root as a View, then wrap
            // it with LayoutTrendingBinding.bind.
            id = R.id.layoutTrending;
            View layoutTrending = ViewBindings.findChildViewById(rootView, id);
            if (layoutTrending == null) {
                break missingId;
            }
            LayoutTrendingBinding binding_layoutTrending = LayoutTrendingBinding.bind(layoutTrending);

            id = R.id.admobCard;
            MaterialCardView admobCard = ViewBindings.findChildViewById(rootView, id);
            if (admobCard == null) {
                break missingId;
            }

            // admobParentContainer and admobNativeContainer are separate lookups on rootView, and
            // the code does not check that one sits inside the other.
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

            // Argument order must follow the constructor's. Five ImageView and two
            // MaterialCardView parameters share types, so a swap would compile and bind the wrong
            // views. The cast requires the inflated root to be a ConstraintLayout.
            return new FragmentHomeBinding((ConstraintLayout) rootView, btnMenu, homePremium, homeSettings, etLink, ivPaste, ivClear, actionDownloadLink, binding_layoutNoInternet, binding_layoutSocial, cardMovies, shimmerTrending, binding_layoutTrending, admobCard, admobParentContainer, admobNativeContainer);
        }
        // Reached only by a break; for example, a missing etLink gives a message ending in
        // id/etLink.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
