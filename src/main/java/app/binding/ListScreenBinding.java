/*
 * Wraps a RelativeLayout screen containing a MyCollapsibleBannerView, a RecyclerView, a Toolbar
 * and a title TextView. bind looks these up by ID in that order, and the nested null checks mean
 * the binding is constructed only when all four exist. The first absent ID is turned into a
 * resource name for the thrown NullPointerException. inflate supplies the root of
 * AppResources.Layouts.listScreen to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;

import app.res.AppResources;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Found through AppResources.Ids.bannerView, the same ID the main screen binding uses for its
     * banner.
     */
    @NonNull
    public final MyCollapsibleBannerView bannerView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    public ListScreenBinding(@NonNull RelativeLayout root,
            @NonNull MyCollapsibleBannerView bannerView, @NonNull RecyclerView listView,
            @NonNull Toolbar toolbar, @NonNull TextView titleView) {
        this.root = root;
        this.bannerView = bannerView;
        this.listView = listView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = AppResources.Ids.bannerView;
            // The generic return type is inferred from the declared variable, so a different view
            // class under this ID fails here with ClassCastException rather than producing a null.
            MyCollapsibleBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView != null) {
                id = AppResources.Ids.recyclerView;
                RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
                if (listView != null) {
                    id = AppResources.Ids.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = AppResources.Ids.listTitle;
                        TextView titleView = ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            return new ListScreenBinding((RelativeLayout) rootView, bannerView,
                                    listView, toolbar, titleView);
                        }
                    }
                }
            }
            // Only a failed lookup reaches this break, since every successful path returns inside
            // the nested checks.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater give the root the parent's layout params
        // without adding it. addView then attaches it only when asked.
        View root = inflater.inflate(AppResources.Layouts.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
