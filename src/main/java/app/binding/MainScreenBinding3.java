/*
 * Holds typed references to the main screen's views: a content layout, a drawer, a navigation
 * view, a footer, a toolbar, a collapsible banner, and numbered image, card and text views.
 * inflate produces the view tree and defers to bind(), which resolves the children one at a time
 * in declaration order. Only a full set produces a binding; callers then read the public final
 * fields, which are never reassigned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.google.android.material.navigation.NavigationView;

import app.res.AppResources;

/**
 * Binding for the mainScreen3 layout: the root plus 28 child views, all required. A missing one
 * stops bind() with an exception naming its id.
 */
public final class MainScreenBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Found by id beneath root, so the DrawerLayout is a descendant and not the root; getRoot()
     * returns the outer ConstraintLayout.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    /**
     * There are eight ImageView fields (image1 to image8), against seven cards and seven text
     * views.
     */
    @NonNull
    public final ImageView image1;
    @NonNull
    public final ImageView image2;
    @NonNull
    public final ImageView image3;
    @NonNull
    public final ImageView image4;
    @NonNull
    public final ImageView image5;
    @NonNull
    public final ImageView image6;
    @NonNull
    public final ImageView image7;
    @NonNull
    public final ImageView image8;
    @NonNull
    public final CardView card1;
    @NonNull
    public final CardView card2;
    @NonNull
    public final CardView card3;
    @NonNull
    public final CardView card4;
    @NonNull
    public final CardView card5;
    @NonNull
    public final CardView card6;
    @NonNull
    public final CardView card7;
    /**
     * Typed as the ads module's MyCollapsibleBannerView, so the view at this id must be of that
     * class or a subclass.
     */
    @NonNull
    public final MyCollapsibleBannerView bannerView;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final ConstraintLayout footerLayout;
    /**
     * This is the AppCompat Toolbar, not android.widget.Toolbar; the layout has to declare the
     * AppCompat class for the typed lookup to succeed.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;
    @NonNull
    public final TextView text5;
    @NonNull
    public final TextView text6;
    @NonNull
    public final TextView text7;

    /**
     * Parameters follow field order; with 29 of them and long runs of the same type (eight
     * ImageViews, seven CardViews, seven TextViews), two swapped arguments still compile, so
     * bind()'s call must be kept in step by hand.
     */
    public MainScreenBinding3(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout,
            @NonNull DrawerLayout drawerLayout, @NonNull ImageView image1, @NonNull ImageView image2,
            @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5,
            @NonNull ImageView image6, @NonNull ImageView image7, @NonNull ImageView image8,
            @NonNull CardView card1, @NonNull CardView card2, @NonNull CardView card3, @NonNull CardView card4,
            @NonNull CardView card5, @NonNull CardView card6, @NonNull CardView card7,
            @NonNull MyCollapsibleBannerView bannerView, @NonNull NavigationView navigationView,
            @NonNull ConstraintLayout footerLayout, @NonNull Toolbar toolbar, @NonNull TextView text1,
            @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
            @NonNull TextView text6, @NonNull TextView text7) {
        // Plain assignments only; no argument is checked, so null safety depends on the caller
        // having used bind().
        this.root = root;
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.card4 = card4;
        this.card5 = card5;
        this.card6 = card6;
        this.card7 = card7;
        this.bannerView = bannerView;
        this.navigationView = navigationView;
        this.footerLayout = footerLayout;
        this.toolbar = toolbar;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the outermost ConstraintLayout, which is what should be passed to setContentView
        // or added to a parent.
        return root;
    }

    @NonNull
    public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is created detached and its own layout_*
        // attributes have no parent to produce LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since the manual addView call below
        // dereferences it.
        View root = inflater.inflate(AppResources.Layouts.mainScreen3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding3 bind(@NonNull View root) {
        // Declared outside the labelled block so it is still in scope after a break, when the
        // throw below needs it.
        int id;
        // Any missing view breaks out with its id still in "id".
        missingId: {
            // With 28 lookups, this order decides which view is reported when several are missing:
            // if both card3 and text2 are absent, card3's lookup runs first and breaks, so only
            // its id reaches the message.
            id = AppResources.Ids.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
            if (contentLayout == null) break missingId;

            id = AppResources.Ids.drawerLayout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(root, id);
            if (drawerLayout == null) break missingId;

            id = AppResources.Ids.image1;
            ImageView image1 = ViewBindings.findChildViewById(root, id);
            if (image1 == null) break missingId;

            id = AppResources.Ids.image2;
            ImageView image2 = ViewBindings.findChildViewById(root, id);
            if (image2 == null) break missingId;

            id = AppResources.Ids.image3;
            ImageView image3 = ViewBindings.findChildViewById(root, id);
            if (image3 == null) break missingId;

            id = AppResources.Ids.image4;
            ImageView image4 = ViewBindings.findChildViewById(root, id);
            if (image4 == null) break missingId;

            id = AppResources.Ids.image5;
            ImageView image5 = ViewBindings.findChildViewById(root, id);
            if (image5 == null) break missingId;

            id = AppResources.Ids.image6;
            ImageView image6 = ViewBindings.findChildViewById(root, id);
            if (image6 == null) break missingId;

            id = AppResources.Ids.image7;
            ImageView image7 = ViewBindings.findChildViewById(root, id);
            if (image7 == null) break missingId;

            id = AppResources.Ids.image8;
            ImageView image8 = ViewBindings.findChildViewById(root, id);
            if (image8 == null) break missingId;

            id = AppResources.Ids.card1;
            CardView card1 = ViewBindings.findChildViewById(root, id);
            if (card1 == null) break missingId;

            id = AppResources.Ids.card2;
            CardView card2 = ViewBindings.findChildViewById(root, id);
            if (card2 == null) break missingId;

            id = AppResources.Ids.card3;
            CardView card3 = ViewBindings.findChildViewById(root, id);
            if (card3 == null) break missingId;

            id = AppResources.Ids.card4;
            CardView card4 = ViewBindings.findChildViewById(root, id);
            if (card4 == null) break missingId;

            id = AppResources.Ids.card5;
            CardView card5 = ViewBindings.findChildViewById(root, id);
            if (card5 == null) break missingId;

            id = AppResources.Ids.card6;
            CardView card6 = ViewBindings.findChildViewById(root, id);
            if (card6 == null) break missingId;

            id = AppResources.Ids.card7;
            CardView card7 = ViewBindings.findChildViewById(root, id);
            if (card7 == null) break missingId;

            id = AppResources.Ids.bannerView;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment; a view of another class at this id throws ClassCastException instead of
            // breaking out.
            MyCollapsibleBannerView bannerView = ViewBindings.findChildViewById(root, id);
            if (bannerView == null) break missingId;

            id = AppResources.Ids.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(root, id);
            if (navigationView == null) break missingId;

            id = AppResources.Ids.footerLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(root, id);
            if (footerLayout == null) break missingId;

            id = AppResources.Ids.toolbar;
            // The Ids.toolbar constant is also used for the toolbar in NativeAdScreenBinding and
            // WebScreenBinding.
            Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) break missingId;

            id = AppResources.Ids.text1;
            TextView text1 = ViewBindings.findChildViewById(root, id);
            if (text1 == null) break missingId;

            id = AppResources.Ids.text2;
            TextView text2 = ViewBindings.findChildViewById(root, id);
            if (text2 == null) break missingId;

            id = AppResources.Ids.text3;
            TextView text3 = ViewBindings.findChildViewById(root, id);
            if (text3 == null) break missingId;

            id = AppResources.Ids.text4;
            TextView text4 = ViewBindings.findChildViewById(root, id);
            if (text4 == null) break missingId;

            id = AppResources.Ids.text5;
            TextView text5 = ViewBindings.findChildViewById(root, id);
            if (text5 == null) break missingId;

            id = AppResources.Ids.text6;
            TextView text6 = ViewBindings.findChildViewById(root, id);
            if (text6 == null) break missingId;

            id = AppResources.Ids.text7;
            TextView text7 = ViewBindings.findChildViewById(root, id);
            if (text7 == null) break missingId;

            // The argument order must match the constructor's parameter order, and the root cast
            // needs the layout's root element to be a ConstraintLayout.
            return new MainScreenBinding3((ConstraintLayout) root, contentLayout, drawerLayout, image1, image2, image3,
                    image4, image5, image6, image7, image8, card1, card2, card3, card4, card5, card6, card7, bannerView,
                    navigationView, footerLayout, toolbar, text1, text2, text3, text4, text5, text6, text7);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable
        // resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
