/*
 * Gives typed references to five required descendants of the layout AppResources.Layouts.fabMenu,
 * plus its ConstraintLayout root. inflate and inflateWithParent both end in bind, which looks the
 * views up in order and throws on the first one absent.
 */
package app.binding;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.AppResources;

public final class FabMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from AppResources.Ids.headerLayout, not an id named contentLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Positional: icon and thumbnail are both ImageView, so swapping them still compiles. bind
     * supplies them in lookup order.
     */
    public FabMenuBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout, @NonNull FloatingActionButton fab, @NonNull ImageView icon, @NonNull ImageView thumbnail, @NonNull TextView label) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.fab = fab;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.label = label;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FabMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static FabMenuBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind searches, while
        // parent still shapes its LayoutParams.
        View root = inflater.inflate(AppResources.Layouts.fabMenu, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FabMenuBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is headerLayout, fab, icon, thumbnail, label. If icon is missing, id
        // stays at Ids.icon, the message names it, and thumbnail and label are not searched.
        id = AppResources.Ids.headerLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = AppResources.Ids.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab != null) {
                id = AppResources.Ids.icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = AppResources.Ids.thumbnail;
                    ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                    if (thumbnail != null) {
                        id = AppResources.Ids.label;
                        TextView label = ViewBindings.findChildViewById(rootView, id);
                        if (label != null) {
                            // Throws ClassCastException if rootView is not a ConstraintLayout.
                            return new FabMenuBinding((ConstraintLayout) rootView, contentLayout, fab, icon, thumbnail, label);
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
