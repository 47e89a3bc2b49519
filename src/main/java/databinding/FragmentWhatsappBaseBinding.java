/*
 * Ties the views of a status screen to typed fields: a row of header buttons, a TabLayout with a
 * ViewPager2, and two copies of an included not-installed layout. inflate builds
 * R.layout.fragment_whatsapp_base and hands the root to bind. bind checks each id in order, wraps
 * the two included views in LayoutNotInstalledBinding objects, and only then calls the
 * constructor. The first missing id ends the lookup and is named in a NullPointerException.
 * Nothing here connects tabLayout to viewPager, so that pairing is left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.example.videodownloader.R;
import com.google.android.material.tabs.TabLayout;

/** Binding for layout fragment_whatsapp_base, the WhatsApp status saver with its four tabs. */
public final class FragmentWhatsappBaseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final ImageView statusButton;

    /**
     * The only ImageButton among the header controls. bind looks it up with that type, so the
     * layout must declare it as an ImageButton or a subclass.
     */
    @NonNull
    public final ImageButton statusMore;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Both panel fields share a type but come from two ids, so they are separate binding objects
     * and changing one leaves the other alone.
     */
    @NonNull
    public final LayoutNotInstalledBinding whatsappNotInstalledLayout;

    @NonNull
    public final LayoutNotInstalledBinding businessNotInstalledLayout;

    /**
     * Arguments are stored as given, with no checks.
     */
    public FragmentWhatsappBaseBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton,
            @NonNull ImageView searchButton,
            @NonNull ImageView statusButton,
            @NonNull ImageButton statusMore,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager,
            @NonNull LayoutNotInstalledBinding whatsappNotInstalledLayout,
            @NonNull LayoutNotInstalledBinding businessNotInstalledLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.statusButton = statusButton;
        this.statusMore = statusMore;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.whatsappNotInstalledLayout = whatsappNotInstalledLayout;
        this.businessNotInstalledLayout = businessNotInstalledLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWhatsappBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWhatsappBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Adding happens below when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_whatsapp_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWhatsappBaseBinding bind(@NonNull View rootView) {
        int id;
        // Each break jumps to the throw after this block, leaving id set to the lookup that
        // returned null.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.searchButton;
            ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.statusButton;
            ImageView statusButton = ViewBindings.findChildViewById(rootView, id);
            if (statusButton == null) {
                break missingId;
            }

            id = R.id.statusMore;
            ImageButton statusMore = ViewBindings.findChildViewById(rootView, id);
            if (statusMore == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.whatsappNotInstalledLayout;
            // Looked up as a plain View because a binding wraps it. LayoutNotInstalledBinding.bind
            // is reached only after the null check.
            View whatsappNotInstalledLayout = ViewBindings.findChildViewById(rootView, id);
            if (whatsappNotInstalledLayout == null) {
                break missingId;
            }
            LayoutNotInstalledBinding binding_whatsappNotInstalledLayout = LayoutNotInstalledBinding.bind(whatsappNotInstalledLayout);

            id = R.id.businessNotInstalledLayout;
            View businessNotInstalledLayout = ViewBindings.findChildViewById(rootView, id);
            if (businessNotInstalledLayout == null) {
                break missingId;
            }
            LayoutNotInstalledBinding binding_businessNotInstalledLayout = LayoutNotInstalledBinding.bind(businessNotInstalledLayout);

            // The root cast needs a ConstraintLayout root. The two panel arguments are the wrapped
            // bindings, in the same order as the constructor's last two parameters.
            return new FragmentWhatsappBaseBinding((ConstraintLayout) rootView, backButton, searchButton, statusButton, statusMore, tabLayout, viewPager, binding_whatsappNotInstalledLayout, binding_businessNotInstalledLayout);
        }
        // For example, if the layout lacks R.id.statusMore, the three ImageViews are found first
        // and the message names statusMore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
