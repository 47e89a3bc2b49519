/*
 * Binds the link-history layout: a root ConstraintLayout and eleven child views. These are toolbar
 * icons, a done label, selection controls (a LinearLayout with select-all and count texts), a
 * content ConstraintLayout with a title and a RecyclerView, and an empty-state ConstraintLayout.
 * inflate builds R.layout.fragment_link_history and passes it to bind, which looks up each id in a
 * set order and throws a NullPointerException naming the first one absent. Several fields are
 * found under ids with different names, so a field's name alone does not tell which view in the
 * layout it holds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout fragment_link_history, the history of pasted links. */
public final class FragmentLinkHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the view with id btnClearHistory (see bind), not the one with id backButton.
     */
    @NonNull
    public final ImageView btnBack;

    /**
     * Holds the view with id backButton.
     */
    @NonNull
    public final ImageView btnRemove;

    @NonNull
    public final TextView btnDone;

    @NonNull
    public final LinearLayout llSelectionControls;

    @NonNull
    public final TextView selectAllText;

    @NonNull
    public final TextView selectedCountText;

    @NonNull
    public final ImageView editButton;

    /**
     * Bound to id historyLayout.
     */
    @NonNull
    public final ConstraintLayout contentView;

    @NonNull
    public final TextView txtHistory;

    /**
     * Bound to id recyclerList.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Bound to id emptyText. The view under that id must be a ConstraintLayout, because the
     * generic lookup result is cast to the local's type; a TextView there would make bind fail
     * with ClassCastException rather than the missing-view message.
     */
    @NonNull
    public final ConstraintLayout emptyView;

    /**
     * Parameter order differs from field order, because contentView, recyclerView and txtHistory
     * come before the selection controls; the call in bind follows this signature.
     */
    public FragmentLinkHistoryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView btnBack,
            @NonNull ImageView btnRemove,
            @NonNull TextView btnDone,
            @NonNull ConstraintLayout contentView,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView txtHistory,
            @NonNull LinearLayout llSelectionControls,
            @NonNull TextView selectAllText,
            @NonNull TextView selectedCountText,
            @NonNull ImageView editButton,
            @NonNull ConstraintLayout emptyView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnRemove = btnRemove;
        this.btnDone = btnDone;
        this.llSelectionControls = llSelectionControls;
        this.selectAllText = selectAllText;
        this.selectedCountText = selectedCountText;
        this.editButton = editButton;
        this.contentView = contentView;
        this.txtHistory = txtHistory;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLinkHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only for LayoutParams. Attaching happens through addView,
     * which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static FragmentLinkHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_link_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLinkHistoryBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every search so that, at any break, it names the view that was
        // just not found. For example, if btnDoneHistory is missing, the two earlier lookups have
        // succeeded and the message ends in id/btnDoneHistory.
        missingId: {
            // The first commit's btnBack starts selection mode (the toolbar's select icon) and its
            // btnRemove leaves (the back arrow).
            id = R.id.btnClearHistory;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.btnDoneHistory;
            TextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.llSelectionControls;
            LinearLayout llSelectionControls = ViewBindings.findChildViewById(rootView, id);
            if (llSelectionControls == null) {
                break missingId;
            }

            id = R.id.selectAllText;
            TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
            if (selectAllText == null) {
                break missingId;
            }

            id = R.id.selectedCountText;
            TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
            if (selectedCountText == null) {
                break missingId;
            }

            id = R.id.editButton;
            ImageView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.historyLayout;
            ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.txtHistory;
            TextView txtHistory = ViewBindings.findChildViewById(rootView, id);
            if (txtHistory == null) {
                break missingId;
            }

            id = R.id.recyclerList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyText;
            ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // Argument order must follow the constructor. With four TextView and three ImageView
            // parameters, a swap still compiles. The cast assumes the inflated root is a
            // ConstraintLayout.
            return new FragmentLinkHistoryBinding((ConstraintLayout) rootView, btnBack, btnRemove, btnDone, contentView, recyclerView, txtHistory, llSelectionControls, selectAllText, selectedCountText, editButton, emptyView);
        }
        // Reached only through a break. getResourceName turns the last assigned id into a name of
        // the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
