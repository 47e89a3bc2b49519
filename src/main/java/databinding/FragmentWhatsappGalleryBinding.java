/*
 * Ties the views of a paged status viewer to typed fields: a back button, three text tabs, a
 * refresh button and a ViewPager2. inflate builds R.layout.fragment_whatsapp_gallery and passes
 * the root to bind. bind looks up six ids in order and builds the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;
import com.example.videodownloader.R;

/** Binding for layout fragment_whatsapp_gallery, the full-screen viewer of statuses. */
public final class FragmentWhatsappGalleryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView statusTab;

    @NonNull
    public final ViewPager2 wsViewpager;

    /**
     * firstTab, secondTab and statusTab are plain TextViews. Nothing here groups them or selects
     * one, so any tab logic is left to callers.
     */
    @NonNull
    public final TextView firstTab;

    @NonNull
    public final TextView secondTab;

    @NonNull
    public final ImageView refreshButton;

    public FragmentWhatsappGalleryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton,
            @NonNull TextView statusTab,
            @NonNull ViewPager2 wsViewpager,
            @NonNull TextView firstTab,
            @NonNull TextView secondTab,
            @NonNull ImageView refreshButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.statusTab = statusTab;
        this.wsViewpager = wsViewpager;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.refreshButton = refreshButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWhatsappGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWhatsappGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params. Attaching is done below, and with attachToParent
        // true a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_whatsapp_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWhatsappGalleryBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return and leaves id set to the failing lookup, which the code after
        // this block reports.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.statusTab;
            TextView statusTab = ViewBindings.findChildViewById(rootView, id);
            if (statusTab == null) {
                break missingId;
            }

            // The layout id is pager, not a name matching wsViewpager. This line is the only tie
            // between the id and the field.
            id = R.id.pager;
            ViewPager2 wsViewpager = ViewBindings.findChildViewById(rootView, id);
            if (wsViewpager == null) {
                break missingId;
            }

            id = R.id.firstTab;
            TextView firstTab = ViewBindings.findChildViewById(rootView, id);
            if (firstTab == null) {
                break missingId;
            }

            id = R.id.secondTab;
            TextView secondTab = ViewBindings.findChildViewById(rootView, id);
            if (secondTab == null) {
                break missingId;
            }

            id = R.id.refreshButton;
            ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root throws ClassCastException
            // here.
            return new FragmentWhatsappGalleryBinding((ConstraintLayout) rootView, backButton, statusTab, wsViewpager, firstTab, secondTab, refreshButton);
        }
        // For example, if R.id.refreshButton is absent, the first five lookups pass and the
        // message names refreshButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
