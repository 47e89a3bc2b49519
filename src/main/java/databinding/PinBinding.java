/*
 * Binds the PIN screen's root ConstraintLayout to its views: a back ImageView, a heading, four
 * digit TextViews, an error TextView, ten digit keys, a clear ImageView and a continue TextView.
 * The two inflate methods create the view tree and then hand the root to bind. Callers who already
 * have the view call bind directly. bind finds all nineteen children in a fixed order and throws
 * on the first one absent, so every field of a returned binding is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout pin, the PIN pad that guards the private folder. */
public final class PinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView headingText;

    /**
     * pinDigitOne to pinDigitFour are four separate TextViews, in order, for the four entered
     * positions. The code keeps no entered value, so filling them is up to the caller.
     */
    @NonNull
    public final TextView pinDigitOne;

    @NonNull
    public final TextView pinDigitTwo;

    @NonNull
    public final TextView pinDigitThree;

    @NonNull
    public final TextView pinDigitFour;

    /**
     * Read from the layout ID pinError, not an ID named errorText.
     */
    @NonNull
    public final TextView errorText;

    /**
     * The keys are TextViews, not buttons. Click handling must be attached by the caller, and each
     * key's digit comes only from which field it is.
     */
    @NonNull
    public final TextView oneButton;

    @NonNull
    public final TextView twoButton;

    @NonNull
    public final TextView threeButton;

    @NonNull
    public final TextView fourButton;

    @NonNull
    public final TextView fiveButton;

    @NonNull
    public final TextView sixButton;

    @NonNull
    public final TextView sevenButton;

    @NonNull
    public final TextView eightButton;

    @NonNull
    public final TextView nineButton;

    /**
     * The only key that is an ImageView. clearButton sits between the nine and zero keys in lookup
     * order.
     */
    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final TextView zeroButton;

    @NonNull
    public final TextView continueButton;

    /**
     * Parameters are in an order that differs from both the field order and the lookup order.
     * Apart from the root and the two ImageViews, all seventeen are TextViews, so two swapped
     * arguments compile silently and wire a key to the wrong field.
     */
    public PinBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton,
            @NonNull TextView continueButton,
            @NonNull ImageView clearButton,
            @NonNull TextView eightButton,
            @NonNull TextView fiveButton,
            @NonNull TextView fourButton,
            @NonNull TextView headingText,
            @NonNull TextView nineButton,
            @NonNull TextView oneButton,
            @NonNull TextView pinDigitOne,
            @NonNull TextView pinDigitTwo,
            @NonNull TextView pinDigitThree,
            @NonNull TextView pinDigitFour,
            @NonNull TextView errorText,
            @NonNull TextView sevenButton,
            @NonNull TextView sixButton,
            @NonNull TextView threeButton,
            @NonNull TextView twoButton,
            @NonNull TextView zeroButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.headingText = headingText;
        this.pinDigitOne = pinDigitOne;
        this.pinDigitTwo = pinDigitTwo;
        this.pinDigitThree = pinDigitThree;
        this.pinDigitFour = pinDigitFour;
        this.errorText = errorText;
        this.oneButton = oneButton;
        this.twoButton = twoButton;
        this.threeButton = threeButton;
        this.fourButton = fourButton;
        this.fiveButton = fiveButton;
        this.sixButton = sixButton;
        this.sevenButton = sevenButton;
        this.eightButton = eightButton;
        this.nineButton = nineButton;
        this.clearButton = clearButton;
        this.zeroButton = zeroButton;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams built from its XML layout
     * attributes until it is added to a parent.
     */
    @NonNull
    public static PinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. Passing parent still lets the inflater build
        // LayoutParams from the root's XML attributes, and adding the view is done separately just
        // below.
        View root = inflater.inflate(R.layout.pin, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so a lookup failure throws with the view already added
        // to parent.
        return bind(root);
    }

    @NonNull
    public static PinBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order: back, heading, four digit fields, error, keys one to nine, clear,
            // zero, continue. This order decides which ID the error names when several are absent.
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.headingText;
            TextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            id = R.id.pinDigitOne;
            TextView pinDigitOne = ViewBindings.findChildViewById(rootView, id);
            if (pinDigitOne == null) {
                break missingId;
            }

            id = R.id.pinDigitTwo;
            TextView pinDigitTwo = ViewBindings.findChildViewById(rootView, id);
            if (pinDigitTwo == null) {
                break missingId;
            }

            id = R.id.pinDigitThree;
            TextView pinDigitThree = ViewBindings.findChildViewById(rootView, id);
            if (pinDigitThree == null) {
                break missingId;
            }

            id = R.id.pinDigitFour;
            TextView pinDigitFour = ViewBindings.findChildViewById(rootView, id);
            if (pinDigitFour == null) {
                break missingId;
            }

            // The ID pinError feeds the errorText local and field.
            id = R.id.pinError;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.oneButton;
            TextView oneButton = ViewBindings.findChildViewById(rootView, id);
            if (oneButton == null) {
                break missingId;
            }

            id = R.id.twoButton;
            TextView twoButton = ViewBindings.findChildViewById(rootView, id);
            if (twoButton == null) {
                break missingId;
            }

            id = R.id.threeButton;
            TextView threeButton = ViewBindings.findChildViewById(rootView, id);
            if (threeButton == null) {
                break missingId;
            }

            id = R.id.fourButton;
            TextView fourButton = ViewBindings.findChildViewById(rootView, id);
            if (fourButton == null) {
                break missingId;
            }

            id = R.id.fiveButton;
            TextView fiveButton = ViewBindings.findChildViewById(rootView, id);
            if (fiveButton == null) {
                break missingId;
            }

            id = R.id.sixButton;
            TextView sixButton = ViewBindings.findChildViewById(rootView, id);
            if (sixButton == null) {
                break missingId;
            }

            id = R.id.sevenButton;
            TextView sevenButton = ViewBindings.findChildViewById(rootView, id);
            if (sevenButton == null) {
                break missingId;
            }

            id = R.id.eightButton;
            TextView eightButton = ViewBindings.findChildViewById(rootView, id);
            if (eightButton == null) {
                break missingId;
            }

            id = R.id.nineButton;
            TextView nineButton = ViewBindings.findChildViewById(rootView, id);
            if (nineButton == null) {
                break missingId;
            }

            // The lookup is typed as ImageView. If clearButton were a TextView in the layout, this
            // assignment would throw ClassCastException.
            id = R.id.clearButton;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.zeroButton;
            TextView zeroButton = ViewBindings.findChildViewById(rootView, id);
            if (zeroButton == null) {
                break missingId;
            }

            id = R.id.continueButton;
            TextView continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // Arguments are passed in constructor order, not lookup order. A new view must be
            // added here, to the constructor and to a field in matching positions.
            return new PinBinding((ConstraintLayout) rootView, backButton, continueButton, clearButton, eightButton, fiveButton, fourButton, headingText, nineButton, oneButton, pinDigitOne, pinDigitTwo, pinDigitThree, pinDigitFour, errorText, sevenButton, sixButton, threeButton, twoButton, zeroButton);
        }
        // For example, if the layout lacked sixButton, the twelve lookups before it would succeed
        // and the break would leave id at R.id.sixButton. The message would end with that
        // resource's package:id/sixButton name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
