/*
 * Inflates or wraps the premium layout and resolves its eleven required child views into final
 * fields, so callers reach them without repeated id lookups. inflate builds the view tree and
 * hands it to bind. bind looks each id up in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. Several fields have names that differ from their
 * ids (llShow comes from firstPlanCard, textView14 from periodText), so match a field to the
 * layout through bind, not by its name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/** Binding for layout premium, the subscription offer. */
public final class PremiumBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to ConstraintLayout, so the top element of
     * the layout must be one or the cast throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /** The layout holds an AdvancedCardView; the field has the type that class extends. */
    @NonNull
    public final CardView llShow;

    /** The layout holds an AdvancedCardView; the field has the type that class extends. */
    @NonNull
    public final CardView llHide;

    @NonNull
    public final MaterialSwitch switch1;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final ImageView bottomWeeklyLayout;

    @NonNull
    public final ImageView bottomMonthlyLayout;

    /**
     * The parameter order differs from the field order: the two ImageViews come before the cards,
     * and textView22 comes before switch1. bind passes arguments in this order, and many of them
     * share a type, so a swapped pair would still compile and would bind the wrong view.
     */
    public PremiumBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView bottomWeeklyLayout,
            @NonNull ImageView bottomMonthlyLayout,
            @NonNull CardView llShow,
            @NonNull CardView llHide,
            @NonNull TextView textView22,
            @NonNull MaterialSwitch switch1,
            @NonNull TextView priceText,
            @NonNull TextView textView14,
            @NonNull TextView textView15,
            @NonNull TextView textView16,
            @NonNull TextView textView17) {
        this.rootView = rootView;
        this.llShow = llShow;
        this.llHide = llHide;
        this.switch1 = switch1;
        this.priceText = priceText;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView22 = textView22;
        this.bottomWeeklyLayout = bottomWeeklyLayout;
        this.bottomMonthlyLayout = bottomMonthlyLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is neither attached nor given layout params from any
        // parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so a non-null parent only supplies layout params, then
     * adds the root by hand when attachToParent is true; in that case parent must be non-null or
     * addView throws.
     */
    @NonNull
    public static PremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremiumBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so a break leaves id holding the first
        // missing view; findChildViewById searches below rootView and returns null when nothing
        // there has the id.
        missingId: {
            id = R.id.firstPlanCard;
            CardView llShow = ViewBindings.findChildViewById(rootView, id);
            if (llShow == null) {
                break missingId;
            }

            id = R.id.secondPlanCard;
            CardView llHide = ViewBindings.findChildViewById(rootView, id);
            if (llHide == null) {
                break missingId;
            }

            id = R.id.freeTrialSwitch;
            MaterialSwitch switch1 = ViewBindings.findChildViewById(rootView, id);
            if (switch1 == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.periodText;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = R.id.purchaseText;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.trialText;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.noteText;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.bottomWeekly;
            ImageView bottomWeeklyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomWeeklyLayout == null) {
                break missingId;
            }

            id = R.id.bottomMonthly;
            ImageView bottomMonthlyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomMonthlyLayout == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the arguments follow the
            // constructor's order, not the field order.
            return new PremiumBinding((ConstraintLayout) rootView, bottomWeeklyLayout, bottomMonthlyLayout, llShow, llHide, textView22, switch1, priceText, textView14, textView15, textView16, textView17);
        }
        // Turns the int id into its readable resource name, of the form package:id/entry, for the
        // message; getResourceName itself throws Resources.NotFoundException if the id has no
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
