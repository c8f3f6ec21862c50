/*
 * Binds a ConstraintLayout card to its three TextViews for title, subtitle and value. bind checks
 * the three IDs in that order and returns a binding only when all are found; otherwise it throws
 * NullPointerException carrying the resource name of the first missing one. inflate creates
 * AppResources.Layouts.cardText and routes its root through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class CardTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView valueView;

    public CardTextBinding(@NonNull ConstraintLayout root, @NonNull TextView titleView,
            @NonNull TextView subtitleView, @NonNull TextView valueView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardTextBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten just before each lookup, so once control reaches the code after this
        // block it is the ID whose lookup failed. The label and the later String variable share a
        // name but live in separate Java namespaces.
        missingId: {
            id = AppResources.Ids.cardTitle;
            // findChildViewById searches the descendants of rootView, not rootView itself, and the
            // generic result is cast to TextView at this assignment.
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = AppResources.Ids.cardSubtitle;
                TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    id = AppResources.Ids.cardValue;
                    TextView valueView = ViewBindings.findChildViewById(rootView, id);
                    if (valueView != null) {
                        return new CardTextBinding((ConstraintLayout) rootView, titleView,
                                subtitleView, valueView);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.Layouts.cardText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
