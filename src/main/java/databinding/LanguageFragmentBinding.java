/*
 * Gives typed access to the eleven required child views of the language_fragment screen: nextBtn,
 * the clLanguage group with ivFlag and tvDefaultLanguage, the languages list, three ad containers,
 * and the loading, fallback and delayed-label views. inflate builds the view tree and passes it to
 * bind, which looks the ids up one by one in the order of the constructor parameters. The first id
 * not found ends the search and is reported in a NullPointerException. Otherwise all eleven views
 * are wrapped with the root in one binding whose fields never change.
 */
package databinding;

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

/** Binding for layout language_fragment, the first-run language choice. */
public final class LanguageFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView nextBtn;

    @NonNull
    public final ConstraintLayout clLanguage;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final TextView tvDefaultLanguage;

    @NonNull
    public final RecyclerView languagesRecycler;

    @NonNull
    public final FrameLayout admobBannerContainer;

    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    @NonNull
    public final ConstraintLayout loadingContainer;

    @NonNull
    public final TextView fallbackText;

    @NonNull
    public final TextView delayedLabel;

    /**
     * Four TextViews, three nested ConstraintLayouts and two FrameLayouts share types, so
     * arguments in the wrong slot still compile. Keep the order that bind uses.
     */
    public LanguageFragmentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView nextBtn,
            @NonNull ConstraintLayout clLanguage,
            @NonNull ImageView ivFlag,
            @NonNull TextView tvDefaultLanguage,
            @NonNull RecyclerView languagesRecycler,
            @NonNull FrameLayout admobBannerContainer,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull FrameLayout admobNativeContainer,
            @NonNull ConstraintLayout loadingContainer,
            @NonNull TextView fallbackText,
            @NonNull TextView delayedLabel) {
        this.rootView = rootView;
        this.nextBtn = nextBtn;
        this.clLanguage = clLanguage;
        this.ivFlag = ivFlag;
        this.tvDefaultLanguage = tvDefaultLanguage;
        this.languagesRecycler = languagesRecycler;
        this.admobBannerContainer = admobBannerContainer;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
        this.loadingContainer = loadingContainer;
        this.fallbackText = fallbackText;
        this.delayedLabel = delayedLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the fragment root; with true, LayoutInflater would
        // return parent and bind would search from there. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.language_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageFragmentBinding bind(@NonNull View rootView) {
        int id;
        // All eleven lookups share one exit. Each sets id before searching, so a break leaves the
        // failing id in place. For instance, if admobNativeContainer is absent, the first seven
        // views are found and the break happens with id set to R.id.admobNativeContainer.
        // loadingContainer, fallbackText and delayedLabel are then never searched.
        missingId: {
            id = R.id.nextBtn;
            // findChildViewById searches the root's descendants at any depth but not the root
            // itself, so nested views such as those inside clLanguage are found too.
            TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            id = R.id.clLanguage;
            // The result is cast to ConstraintLayout on assignment, so a view of another class
            // under this id throws ClassCastException.
            ConstraintLayout clLanguage = ViewBindings.findChildViewById(rootView, id);
            if (clLanguage == null) {
                break missingId;
            }

            id = R.id.ivFlag;
            ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }

            id = R.id.tvDefaultLanguage;
            TextView tvDefaultLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultLanguage == null) {
                break missingId;
            }

            id = R.id.languagesRecycler;
            RecyclerView languagesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (languagesRecycler == null) {
                break missingId;
            }

            id = R.id.admobBannerContainer;
            FrameLayout admobBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobBannerContainer == null) {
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

            id = R.id.loadingContainer;
            ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainer == null) {
                break missingId;
            }

            id = R.id.fallbackText;
            TextView fallbackText = ViewBindings.findChildViewById(rootView, id);
            if (fallbackText == null) {
                break missingId;
            }

            id = R.id.delayedLabel;
            TextView delayedLabel = ViewBindings.findChildViewById(rootView, id);
            if (delayedLabel == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the fragment root is a ConstraintLayout.
            return new LanguageFragmentBinding((ConstraintLayout) rootView, nextBtn, clLanguage, ivFlag, tvDefaultLanguage, languagesRecycler, admobBannerContainer, admobParentContainer, admobNativeContainer, loadingContainer, fallbackText, delayedLabel);
        }
        // getResourceName turns the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
