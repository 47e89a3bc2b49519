/*
 * Ties the in-app browser layout's three views to typed fields. inflate builds
 * R.layout.fragment_web_view and calls bind, which looks up urlText, progressIndicator and webView
 * in that order under a LinearLayout root. The first missing one stops the lookup, and its
 * resource name goes into a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Binding for layout fragment_web_view: the in-app browser's address line, progress bar and page. */
public final class FragmentWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView urlText;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final WebView webView;

    public FragmentWebViewBinding(@NonNull LinearLayout rootView, @NonNull TextView urlText,
            @NonNull LinearProgressIndicator progressIndicator, @NonNull WebView webView) {
        this.rootView = rootView;
        this.urlText = urlText;
        this.progressIndicator = progressIndicator;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding happens on the next line. With
        // attachToParent true, a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block skips the return, so the constructor sees only non-null views,
        // and id holds the lookup that failed.
        missingId: {
            id = R.id.urlText;
            TextView urlText = ViewBindings.findChildViewById(rootView, id);
            if (urlText == null) {
                break missingId;
            }
            id = R.id.progressIndicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root throws
            // ClassCastException here.
            return new FragmentWebViewBinding((LinearLayout) rootView, urlText, progressIndicator, webView);
        }
        // For example, if R.id.webView is absent, urlText and progressIndicator are found first
        // and the message names webView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
