/*
 * Holds the info dialog's root and its four text views, each found once by id so callers skip
 * repeated lookups. inflate always inflates the layout detached, adds the root to the parent
 * itself when asked, then passes it to bind. bind looks up each view by id and either returns a
 * binding with all of them or throws, naming the first view that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

/**
 * Binds the info dialog layout: heading, content and the confirm and cancel buttons, which the dialog looks up by id.
 */
public final class InfoDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvHeading;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnCancel;

    public InfoDialogBinding(@NonNull LinearLayout root, @NonNull TextView tvHeading, @NonNull TextView tvContent, @NonNull TextView btnConfirm, @NonNull TextView btnCancel) {
        this.root = root;
        this.tvHeading = tvHeading;
        this.tvContent = tvContent;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static InfoDialogBinding bind(@NonNull View rootView) {
        // id always holds the id being searched for, so when a lookup fails and control leaves the
        // block, id names the missing view. Lookups run in the order heading, content, confirm,
        // cancel, and the first absent one is reported.
        int id;
        missingId: {
            id = AppResources.Ids.tvHeading;
            TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
            if (tvHeading != null) {
                id = AppResources.Ids.tvContent;
                TextView tvContent = ViewBindings.findChildViewById(rootView, id);
                if (tvContent != null) {
                    id = AppResources.Ids.btnConfirm;
                    TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
                    if (btnConfirm != null) {
                        id = AppResources.Ids.btnCancel;
                        TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
                        if (btnCancel != null) {
                            // The root view itself must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            return new InfoDialogBinding((LinearLayout) rootView, tvHeading, tvContent, btnConfirm, btnCancel);
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name text used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, and addView below does the attaching. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(AppResources.Layouts.info_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
