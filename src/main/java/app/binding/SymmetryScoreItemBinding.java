/*
 * Holds one score row's icon, label, percentage text and progress bar after a single lookup of
 * each by id. inflate builds the row from symmetry_score_item detached, attaches it when asked and
 * hands it to bind. bind returns a binding only when all four views exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

/**
 * Binds one symmetry score row: icon, label, percentage and a horizontal progress bar.
 */
public final class SymmetryScoreItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final ProgressBar progressBar;

    public SymmetryScoreItemBinding(@NonNull LinearLayout root, @NonNull ImageView icon, @NonNull TextView labelText, @NonNull TextView percentText, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.icon = icon;
        this.labelText = labelText;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SymmetryScoreItemBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the failure path after the block knows which view
        // was absent. With icon and label present but no percentText, the message names
        // percentText.
        int id;
        missingId: {
            id = AppResources.Ids.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = AppResources.Ids.labelText;
                TextView labelText = ViewBindings.findChildViewById(rootView, id);
                if (labelText != null) {
                    id = AppResources.Ids.percentText;
                    TextView percentText = ViewBindings.findChildViewById(rootView, id);
                    if (percentText != null) {
                        id = AppResources.Ids.progressBar;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            // The root itself is cast, so the row's top element must be a
                            // LinearLayout.
                            return new SymmetryScoreItemBinding((LinearLayout) rootView, icon, labelText, percentText, progressBar);
                        }
                    }
                }
            }
        }
        // This line is reached only by falling out of the block, which happens after some lookup
        // has returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SymmetryScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SymmetryScoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate never attaches the root itself; addView below does that. A non-null parent is
        // required when attachToParent is true.
        View root = inflater.inflate(AppResources.Layouts.symmetry_score_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
