/*
 * Holds typed references to a card's CardView root and its title, subtitle, RecyclerView and
 * footer children. inflate builds the layout AppResources.Layouts.cardList and passes its root to
 * bind. bind looks up the four children by ID in that order and either returns a binding holding
 * all of them or throws NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class CardListBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextView footerView;

    public CardListBinding(@NonNull CardView root, @NonNull TextView titleView,
            @NonNull TextView subtitleView, @NonNull RecyclerView listView,
            @NonNull TextView footerView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.listView = listView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup reassigns id first, so when a null result drops out of this block, id holds
        // the first missing ID. If only the subtitle is absent, the message is built from
        // AppResources.Ids.subtitleText.
        missingId: {
            id = AppResources.Ids.titleText;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = AppResources.Ids.subtitleText;
                TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    id = AppResources.Ids.cardRecycler;
                    RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
                    if (listView != null) {
                        id = AppResources.Ids.footerText;
                        TextView footerView = ViewBindings.findChildViewById(rootView, id);
                        if (footerView != null) {
                            // The root is cast to CardView, so a root of any other class throws
                            // ClassCastException even when every child is found.
                            return new CardListBinding((CardView) rootView, titleView, subtitleView,
                                    listView, footerView);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false for attaching, so parent only supplies layout params
        // for the root. The root is added to parent through addView only when attachToParent is
        // true.
        View root = inflater.inflate(AppResources.Layouts.cardList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
