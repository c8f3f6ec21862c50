/*
 * Wraps the content layout's root with no child lookups. The layout id comes from
 * ResourceIds.LayoutIds, not from an R class, and inflate adds the view to the parent itself only
 * when attachToParent is true.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbenix.billing.ResourceIds;

/**
 * Binds the content layout that settings and subscription include. It has no views of its own to look up.
 */
public final class ContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public ContentBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails here with ClassCastException.
        return new ContentBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, so addView below controls attachment. A parent is
        // required when attachToParent is true.
        View root = inflater.inflate(ResourceIds.LayoutIds.content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
