/*
 * Holds the language screen's views: the toolbar back button and done text, the default language
 * row, the list of languages and a native ad slot, all found once from one inflated root. inflate
 * and bind share the same path as the other view bindings: inflate detached, attach only on
 * request, then bind checks each required id in order and throws at the first one missing.
 */
package app.query;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout fragment_language, the language setting screen. */
public final class FragmentLanguageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView toolbarBackButton;

    @NonNull
    public final TextView doneText;

    @NonNull
    public final ConstraintLayout defaultLanguageContainer;

    @NonNull
    public final ImageView defaultLanguageFlag;

    @NonNull
    public final TextView defaultLanguageName;

    @NonNull
    public final RecyclerView languagesRecycler;

    /**
     * The same parent and native container pair as AdItemBinding, so the screen can host a native
     * ad the same way a list row does.
     */
    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    /**
     * Every argument must be the matching child of rootView; the constructor only stores them and
     * checks nothing, so bind is the way to get a valid instance.
     */
    public FragmentLanguageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView toolbarBackButton,
            @NonNull TextView doneText,
            @NonNull ConstraintLayout defaultLanguageContainer,
            @NonNull ImageView defaultLanguageFlag,
            @NonNull TextView defaultLanguageName,
            @NonNull RecyclerView languagesRecycler,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull FrameLayout admobNativeContainer) {
        this.rootView = rootView;
        this.toolbarBackButton = toolbarBackButton;
        this.doneText = doneText;
        this.defaultLanguageContainer = defaultLanguageContainer;
        this.defaultLanguageFlag = defaultLanguageFlag;
        this.defaultLanguageName = defaultLanguageName;
        this.languagesRecycler = languagesRecycler;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout's own root and not the
        // parent that inflating with attachToParent true would return.
        View root = inflater.inflate(R.layout.fragment_language, parent, false);
        // parent must not be null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLanguageBinding bind(@NonNull View rootView) {
        int id;
        // After each lookup, id is left naming the view just searched for, so any break carries
        // the first missing id out of the block; a layout with all eight views returns from
        // inside.
        missingId: {
            // Lookups run in this fixed order, so when several views are missing only the first of
            // them is reported; for example, a layout without doneText or languagesRecycler fails
            // naming doneText.
            id = R.id.toolbarBackButton;
            ImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackButton == null) {
                break missingId;
            }

            id = R.id.doneText;
            TextView doneText = ViewBindings.findChildViewById(rootView, id);
            if (doneText == null) {
                break missingId;
            }

            id = R.id.defaultLanguageContainer;
            ConstraintLayout defaultLanguageContainer = ViewBindings.findChildViewById(rootView, id);
            if (defaultLanguageContainer == null) {
                break missingId;
            }

            id = R.id.defaultLanguageFlag;
            ImageView defaultLanguageFlag = ViewBindings.findChildViewById(rootView, id);
            if (defaultLanguageFlag == null) {
                break missingId;
            }

            id = R.id.defaultLanguageName;
            TextView defaultLanguageName = ViewBindings.findChildViewById(rootView, id);
            if (defaultLanguageName == null) {
                break missingId;
            }

            id = R.id.languagesRecycler;
            RecyclerView languagesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (languagesRecycler == null) {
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

            // The cast needs the layout's root to be a ConstraintLayout; any other root type fails
            // here with a ClassCastException, not the missing-view error below.
            return new FragmentLanguageBinding((ConstraintLayout) rootView, toolbarBackButton, doneText, defaultLanguageContainer, defaultLanguageFlag, defaultLanguageName, languagesRecycler, admobParentContainer, admobNativeContainer);
        }
        // getResourceName turns the numeric id into its resource name for the message; it throws
        // Resources.NotFoundException instead if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers never receive a
        // binding with an absent required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
