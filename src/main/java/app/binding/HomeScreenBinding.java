/*
 * Gives typed access to the home screen layout's views, including a nested binding for an included
 * layout. inflate passes a null parent to inflateWithParent, which inflates the layout, adds it to
 * viewGroup only on request and hands the root to bind. bind runs seventeen lookups by id in a
 * fixed order and passes the included view to SplashBinding.bind. It builds the instance only when
 * every lookup succeeds and throws otherwise. All fields are final and assigned once in the
 * constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.AppResources;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class HomeScreenBinding implements ViewBinding {
    /**
     * The view bind received, cast to ConstraintLayout. It is a separate field from rootLayout,
     * which bind finds under its own id.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Bound from the collapsibleBanner id, which differs from the field name. The assignment casts
     * the found view to MyCollapsibleBannerView, so a different class under that id fails with
     * ClassCastException.
     */
    @NonNull
    public final MyCollapsibleBannerView banner;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final ImageView logoImage;
    /**
     * Holds the SplashBinding built from the view found under includedLayout, not that view
     * itself.
     */
    @NonNull
    public final SplashBinding includedLayout;
    @NonNull
    public final CircularProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView footerText;
    /**
     * A child ConstraintLayout looked up under the rootLayout id, last in bind's order. It is
     * required like every other field.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public HomeScreenBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MyCollapsibleBannerView myCollapsibleBannerView, @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull DotsIndicator dotsIndicator, @NonNull FloatingActionButton floatingActionButton, @NonNull ImageView logoImage, @NonNull SplashBinding splashBinding, @NonNull CircularProgressBar circularProgressBar, @NonNull RecyclerView recyclerView, @NonNull ViewPager2 viewPager2, @NonNull NestedScrollView nestedScrollView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView footerText, @NonNull ConstraintLayout rootLayout) {
        this.rootView = constraintLayout;
        this.banner = myCollapsibleBannerView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.dotsIndicator = dotsIndicator;
        this.fab = floatingActionButton;
        this.logoImage = logoImage;
        this.includedLayout = splashBinding;
        this.progressBar = circularProgressBar;
        this.recyclerView = recyclerView;
        this.pager = viewPager2;
        this.scrollView = nestedScrollView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.rootLayout = rootLayout;
    }

    /**
     * Looks up each required view by id in a fixed order. id is reassigned before each lookup, so
     * when one returns null the exception names that first missing id. Casting the root to
     * ConstraintLayout throws ClassCastException for any other root type.
     */
    @NonNull
    public static HomeScreenBinding bind(@NonNull View view) {
        // The first lookup sets id to collapsibleBanner, so the message is meaningful even if the
        // exception fires on the very first miss.
        int id = AppResources.Ids.collapsibleBanner;
        MyCollapsibleBannerView myCollapsibleBannerView = ViewBindings.findChildViewById(view, id);
        if (myCollapsibleBannerView != null) {
            id = AppResources.Ids.leftImage;
            ImageView leftImage = ViewBindings.findChildViewById(view, id);
            if (leftImage != null) {
                id = AppResources.Ids.rightImage;
                ImageView rightImage = ViewBindings.findChildViewById(view, id);
                if (rightImage != null) {
                    id = AppResources.Ids.dotsIndicator;
                    DotsIndicator dotsIndicator = ViewBindings.findChildViewById(view, id);
                    if (dotsIndicator != null) {
                        id = AppResources.Ids.fab;
                        FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(view, id);
                        if (floatingActionButton != null) {
                            id = AppResources.Ids.logoImage;
                            ImageView logoImage = ViewBindings.findChildViewById(view, id);
                            if (logoImage != null) {
                                // The included layout is fetched as a plain View, because
                                // SplashBinding.bind takes a View rather than a typed widget.
                                id = AppResources.Ids.includedLayout;
                                View includedView = ViewBindings.findChildViewById(view, id);
                                if (includedView != null) {
                                    // Runs before the remaining lookups and before id changes
                                    // again. Anything SplashBinding.bind throws propagates
                                    // unchanged, so that failure does not carry this method's
                                    // missing-view message, even though id still holds
                                    // includedLayout.
                                    SplashBinding includedLayout = SplashBinding.bind(includedView);
                                    id = AppResources.Ids.progressBar;
                                    CircularProgressBar circularProgressBar = ViewBindings.findChildViewById(view, id);
                                    if (circularProgressBar != null) {
                                        id = AppResources.Ids.recyclerView;
                                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                                        if (recyclerView != null) {
                                            id = AppResources.Ids.pager;
                                            ViewPager2 viewPager2 = ViewBindings.findChildViewById(view, id);
                                            if (viewPager2 != null) {
                                                id = AppResources.Ids.scrollView;
                                                NestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, id);
                                                if (nestedScrollView != null) {
                                                    id = AppResources.Ids.toolbar;
                                                    Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                                    if (toolbar != null) {
                                                        id = AppResources.Ids.titleText;
                                                        TextView titleText = ViewBindings.findChildViewById(view, id);
                                                        if (titleText != null) {
                                                            id = AppResources.Ids.subtitleText;
                                                            TextView subtitleText = ViewBindings.findChildViewById(view, id);
                                                            if (subtitleText != null) {
                                                                id = AppResources.Ids.detailText;
                                                                TextView detailText = ViewBindings.findChildViewById(view, id);
                                                                if (detailText != null) {
                                                                    id = AppResources.Ids.footerText;
                                                                    TextView footerText = ViewBindings.findChildViewById(view, id);
                                                                    if (footerText != null) {
                                                                        id = AppResources.Ids.rootLayout;
                                                                        // Because rootLayout is checked last, a layout
                                                                        // missing only this view passes all sixteen earlier
                                                                        // checks, including the SplashBinding.bind call,
                                                                        // before failing.
                                                                        ConstraintLayout rootLayout = ViewBindings.findChildViewById(view, id);
                                                                        if (rootLayout != null) {
                                                                            // Argument order must match the constructor's
                                                                            // parameter list. Several arguments share a type
                                                                            // (ImageView three times, TextView four times), so
                                                                            // swapping two of them would still compile and bind
                                                                            // the wrong view.
                                                                            return new HomeScreenBinding((ConstraintLayout) view, myCollapsibleBannerView, leftImage, rightImage, dotsIndicator, floatingActionButton, logoImage, includedLayout, circularProgressBar, recyclerView, viewPager2, nestedScrollView, toolbar, titleText, subtitleText, detailText, footerText, rootLayout);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. id still holds that lookup's id, which
        // getResourceName turns into a readable name. For example, if leftImage is absent, the
        // message names leftImage's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent or attachment, so the resulting root has no parent until a caller
     * adds it.
     */
    @NonNull
    public static HomeScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * Passing viewGroup to inflate lets the root's layout attributes be resolved against that
     * parent while attachToRoot stays false. Attaching happens only through addView when attachToParent is
     * true. If attachToParent is true and viewGroup is null, a NullPointerException is thrown.
     */
    @NonNull
    public static HomeScreenBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Because attachToRoot is false, inflate returns the layout root itself, which bind then
        // casts to ConstraintLayout. With true it would return viewGroup instead.
        View root = layoutInflater.inflate(AppResources.Layouts.homeScreen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Binding comes after addView, so a layout missing a required view still leaves the root
        // attached to viewGroup when bind throws.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
        return this.rootView;
    }
}
