/*
 * Wraps the four views of one result row so callers reach them as fields instead of looking them
 * up. bind() finds the child views under an already inflated root and builds the binding. Both
 * inflate() overloads inflate the row's layout first and then hand it to bind(), so every path
 * ends there. The fields are set once in the constructor and never change.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

/**
 * Binds one row of the skin analysis result list: icon, title, the expand mark and the tips text.
 */
public final class ItemSkinAnalysisResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final ImageView imgExtend;

    public ItemSkinAnalysisResultBinding(@NonNull LinearLayout root, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView tvTips, @NonNull ImageView imgExtend) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.tvTips = tvTips;
        this.imgExtend = imgExtend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSkinAnalysisResultBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before trying it. When any view is absent, control leaves this block
        // with id still naming that view: with title missing, for example, the message names
        // Ids.title and the later lookups never run.
        missingId: {
            id = AppResources.Ids.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = AppResources.Ids.title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = AppResources.Ids.tvTips;
                    TextView tvTips = ViewBindings.findChildViewById(rootView, id);
                    if (tvTips != null) {
                        id = AppResources.Ids.imgExtend;
                        ImageView imgExtend = ViewBindings.findChildViewById(rootView, id);
                        if (imgExtend != null) {
                            // The root itself must be a LinearLayout; any other root type makes
                            // this cast throw ClassCastException.
                            return new ItemSkinAnalysisResultBinding((LinearLayout) rootView, icon, title, tvTips, imgExtend);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemSkinAnalysisResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater gives the row's root no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSkinAnalysisResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. With a parent, the inflater still builds
        // fitting layout params, and the returned view is the row's own root rather than the
        // parent, which bind() needs.
        View root = inflater.inflate(AppResources.Layouts.item_skin_analysis_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
