/*
 * Holds typed references to one inflated layout's root ConstraintLayout and twelve of its child
 * views. inflate turns the layout resource into a view tree and passes that tree's root to bind.
 * bind looks each child up by id and builds the binding only when all twelve are found; otherwise
 * it throws, naming the first missing id. The fields are final and set once in the constructor, so
 * a binding stays tied to the tree it was built from, and each inflate call yields new views and a
 * new binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.example.videodownloader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** Binding for layout onboarding_slider, the first-run feature pages. */
public final class DownloadItemBinding implements ViewBinding {
    /**
     * Kept private and typed as ConstraintLayout; getRoot is the only way out, and the cast in
     * bind is what fixes this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView skipText;
    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final MaterialCardView featureCard;

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvPolicy;

    @NonNull
    public final ViewStub vs;

    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    /**
     * Stores the views as given, with no checks; bind is the path that confirms every view was
     * found before calling this.
     */
    public DownloadItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 viewPager,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView titleText,
            @NonNull TextView skipText,
            @NonNull DotsIndicator dotsIndicator,
            @NonNull MaterialCardView featureCard,
            @NonNull MaterialButton btnNext,
            @NonNull TextView tvContinue,
            @NonNull TextView tvPolicy,
            @NonNull ViewStub vs,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull FrameLayout admobNativeContainer) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.skipText = skipText;
        this.dotsIndicator = dotsIndicator;
        this.featureCard = featureCard;
        this.btnNext = btnNext;
        this.tvContinue = tvContinue;
        this.tvPolicy = tvPolicy;
        this.vs = vs;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against
     * and the view is not attached anywhere.
     */
    @NonNull
    public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached even when attachToParent is true and adds the view afterwards.
        // Inflating with attach set would return the parent, but bind needs the layout's own root.
        // A true flag with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.onboarding_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so a break leaves id holding the first view not
        // found; for example, with btnNext absent, id is R.id.btnNext and the views after it are
        // never searched.
        missingId: {
            id = R.id.viewPager;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself, and gives null when nothing matches.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.skipText;
            TextView skipText = ViewBindings.findChildViewById(rootView, id);
            if (skipText == null) {
                break missingId;
            }

            id = R.id.dotsIndicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }

            id = R.id.featureCard;
            MaterialCardView featureCard = ViewBindings.findChildViewById(rootView, id);
            if (featureCard == null) {
                break missingId;
            }

            id = R.id.btnNext;
            MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.tvContinue;
            TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tvPolicy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) {
                break missingId;
            }

            id = R.id.vs;
            // The stub object itself is bound; views it inflates later are not fields of this
            // binding.
            ViewStub vs = ViewBindings.findChildViewById(rootView, id);
            if (vs == null) {
                break missingId;
            }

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

            // Reached only when all twelve lookups succeeded; a root that is not a
            // ConstraintLayout throws ClassCastException here instead.
            return new DownloadItemBinding((ConstraintLayout) rootView, viewPager, contentLayout, titleText, skipText, dotsIndicator, featureCard, btnNext, tvContinue, tvPolicy, vs, admobParentContainer, admobNativeContainer);
        }
        // Turns the numeric id into its full resource name, in package:id/name form, so the
        // message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
