/*
 * Binds a screen built from a small native ad view, a toolbar, an image with a title and subtitle,
 * a ViewPager2 and a dots indicator. The inflate methods produce the view tree and defer to
 * bind(), which looks up seven children by id in declaration order. It constructs the binding only
 * when all of them are present. The resulting fields are final and exposed directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.res.AppResources;

public final class NativeAdScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MySmallNativeView nativeAdView;
    /**
     * image, title and subtitle are looked up under the screenImage, screenTitle and
     * screenSubtitle ids, so field names and layout ids differ here.
     */
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    /**
     * Looked up under Ids.dotsIndicator, the same constant that ImagePagerScreenBinding uses for
     * its dotsIndicator field, even though the field here is named pageIndicator.
     */
    @NonNull
    public final DotsIndicator pageIndicator;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 pager;

    public NativeAdScreenBinding(@NonNull ConstraintLayout root, @NonNull MySmallNativeView nativeAdView,
            @NonNull ImageView image, @NonNull TextView title, @NonNull TextView subtitle,
            @NonNull DotsIndicator pageIndicator, @NonNull Toolbar toolbar, @NonNull ViewPager2 pager) {
        this.root = root;
        this.nativeAdView = nativeAdView;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.pageIndicator = pageIndicator;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NativeAdScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the returned root is detached and gets no
        // parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams during inflation; attaching happens
        // below and needs a non-null parent if attachToParent is true.
        View root = inflater.inflate(AppResources.Layouts.nativeAdScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeAdScreenBinding bind(@NonNull View root) {
        int id;
        // Any missing view breaks out with its id still in "id".
        missingId: {
            // The ad view is checked first, so if it and any later view are both absent, the ad
            // view's id is the one reported.
            id = AppResources.Ids.nativeAdView;
            // The generic lookup result is cast to MySmallNativeView on assignment; a different
            // class at this id throws ClassCastException rather than taking the break.
            MySmallNativeView nativeAdView = ViewBindings.findChildViewById(root, id);
            if (nativeAdView == null) break missingId;

            id = AppResources.Ids.screenImage;
            ImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) break missingId;

            id = AppResources.Ids.screenTitle;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title == null) break missingId;

            id = AppResources.Ids.screenSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(root, id);
            if (subtitle == null) break missingId;

            id = AppResources.Ids.dotsIndicator;
            DotsIndicator pageIndicator = ViewBindings.findChildViewById(root, id);
            if (pageIndicator == null) break missingId;

            id = AppResources.Ids.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) break missingId;

            id = AppResources.Ids.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(root, id);
            if (pager == null) break missingId;

            // Requires the layout's root element to be a ConstraintLayout, and the argument order
            // must match the constructor's parameter order.
            return new NativeAdScreenBinding((ConstraintLayout) root, nativeAdView, image, title, subtitle, pageIndicator,
                    toolbar, pager);
        }
        // Runs only after a break, with id holding the first id whose lookup returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
