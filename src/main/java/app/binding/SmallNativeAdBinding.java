/*
 * Gives typed references to five required descendants of the layout
 * AppResources.Layouts.smallNativeAd and to its RelativeLayout root. inflate and inflateWithParent
 * inflate that layout and pass its root to bind. bind looks the views up in order and throws on
 * the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MySmallNativeView;

import app.res.AppResources;

public final class SmallNativeAdBinding implements ViewBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RelativeLayout root;

    /**
     * bind only locates this MySmallNativeView. Nothing in this class loads content into it.
     */
    @NonNull
    public final MySmallNativeView nativeAdView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    /**
     * titleText and subtitleText are both TextView and adjacent, so swapping them still compiles.
     * bind passes them in lookup order.
     */
    public SmallNativeAdBinding(@NonNull RelativeLayout root, @NonNull ImageView image, @NonNull MySmallNativeView nativeAdView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.image = image;
        this.nativeAdView = nativeAdView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SmallNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SmallNativeAdBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the return value is the layout root that bind searches. If
        // attaching is asked for, the next line does it, and it needs a non-null parent.
        View root = inflater.inflate(AppResources.Layouts.smallNativeAd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmallNativeAdBinding bind(@NonNull View rootView) {
        int id;
        // The order is image, nativeAdView, toolbar, titleText, subtitleText. If toolbar is
        // missing, id stays at Ids.toolbar, the message names it, and the two text views are not
        // searched.
        id = AppResources.Ids.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = AppResources.Ids.nativeAdView;
            MySmallNativeView nativeAdView = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdView != null) {
                id = AppResources.Ids.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = AppResources.Ids.titleText;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = AppResources.Ids.subtitleText;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The cast needs a RelativeLayout root and throws ClassCastException
                            // otherwise.
                            return new SmallNativeAdBinding((RelativeLayout) rootView, image, nativeAdView, toolbar, titleText, subtitleText);
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
