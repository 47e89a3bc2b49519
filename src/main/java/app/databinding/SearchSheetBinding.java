/*
 * Wraps the search_sheet layout. inflate builds the tree and calls bind, which finds two
 * ImageViews, the query EditText, the RecyclerView and an included layout, and throws naming the
 * first id it cannot find. The included layout is not stored as a plain view: bind wraps it in a
 * LayoutNoListBinding, so its children are reached through listLayout. Field names differ from
 * their ids, so trace a field to the layout through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import databinding.LayoutNoListBinding;

/** Binding for layout search_sheet, the dialog that searches the downloaded files. */
public final class SearchSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final EditText query;

    @NonNull
    public final ImageView ivEtLinkClear;

    @NonNull
    public final LayoutNoListBinding listLayout;

    @NonNull
    public final RecyclerView dataRv;

    /**
     * The constructor takes query before btnBack, unlike the field order; bind passes its
     * arguments in this order.
     */
    public SearchSheetBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EditText query,
            @NonNull ImageView btnBack,
            @NonNull ImageView ivEtLinkClear,
            @NonNull LayoutNoListBinding listLayout,
            @NonNull RecyclerView dataRv) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.query = query;
        this.ivEtLinkClear = ivEtLinkClear;
        this.listLayout = listLayout;
        this.dataRv = dataRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it; passing
     * false with a parent still gives the root that parent's layout params.
     */
    @NonNull
    public static SearchSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btnBack comes from id ivSearchBack, query from etSearchQuery, ivEtLinkClear from
            // ivClearSearch and dataRv from searchResults.
            id = R.id.ivSearchBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.etSearchQuery;
            EditText query = ViewBindings.findChildViewById(rootView, id);
            if (query == null) {
                break missingId;
            }

            id = R.id.ivClearSearch;
            ImageView ivEtLinkClear = ViewBindings.findChildViewById(rootView, id);
            if (ivEtLinkClear == null) {
                break missingId;
            }

            // Looked up as a plain View because it is an included layout; the nested binding is
            // built only after the null check, so LayoutNoListBinding.bind never receives null.
            id = R.id.layoutNoList;
            View listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }
            LayoutNoListBinding binding_listLayout = LayoutNoListBinding.bind(listLayout);

            id = R.id.searchResults;
            RecyclerView dataRv = ViewBindings.findChildViewById(rootView, id);
            if (dataRv == null) {
                break missingId;
            }

            // Every lookup succeeded; the cast requires the layout root to be a ConstraintLayout,
            // or it throws ClassCastException.
            return new SearchSheetBinding((ConstraintLayout) rootView, query, btnBack, ivEtLinkClear, binding_listLayout, dataRv);
        }
        // Reached only through a break, with id holding the failing lookup; the resource name,
        // such as package:id/searchResults, goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
