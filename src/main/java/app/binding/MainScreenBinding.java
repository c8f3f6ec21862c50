/*
 * Binds the main RelativeLayout screen to seventeen child references: a banner, a constraint
 * Barrier, icon and logo images, a title, a content ConstraintLayout, two ShapeableImageViews, a
 * LottieAnimationView, a nested HeaderBinding, a ProgressBar, a Toolbar and five info TextViews.
 * bind resolves them one ID at a time in field order, each check nested in the last, so the
 * constructor runs only when every lookup succeeds. Any null exits to a single throw naming the
 * first missing ID. The progress layout child is not stored as a plain view but wrapped by
 * HeaderBinding.bind, so that sub-layout is reached through its own binding object. inflate
 * creates AppResources.Layouts.mainScreen and passes the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.AppResources;
import app.ui.binding.HeaderBinding;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final MyCollapsibleBannerView bannerView;

    /**
     * A Barrier is a ConstraintLayout helper, yet the lookup still requires it to be present as a
     * descendant with AppResources.Ids.barrier.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ShapeableImageView avatarView;

    @NonNull
    public final ShapeableImageView coverView;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Holds a binding, not a view. bind looks up the view with AppResources.Ids.progressLayout,
     * passes it to HeaderBinding.bind and stores the result here.
     */
    @NonNull
    public final HeaderBinding progressLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView infoView1;

    @NonNull
    public final TextView infoView2;

    @NonNull
    public final TextView infoView3;

    @NonNull
    public final TextView infoView4;

    @NonNull
    public final TextView infoView5;

    /**
     * Takes every reference ready-made and only assigns it. No lookup or check happens here, so
     * callers outside bind must pass the matching views themselves.
     */
    public MainScreenBinding(@NonNull RelativeLayout root, @NonNull MyCollapsibleBannerView bannerView,
            @NonNull Barrier barrier, @NonNull ImageView iconView, @NonNull ImageView logoView,
            @NonNull TextView titleView, @NonNull ConstraintLayout contentLayout,
            @NonNull ShapeableImageView avatarView, @NonNull ShapeableImageView coverView,
            @NonNull LottieAnimationView animationView, @NonNull HeaderBinding progressLayout,
            @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
            @NonNull TextView infoView1, @NonNull TextView infoView2, @NonNull TextView infoView3,
            @NonNull TextView infoView4, @NonNull TextView infoView5) {
        this.root = root;
        this.bannerView = bannerView;
        this.barrier = barrier;
        this.iconView = iconView;
        this.logoView = logoView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.animationView = animationView;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.infoView1 = infoView1;
        this.infoView2 = infoView2;
        this.infoView3 = infoView3;
        this.infoView4 = infoView4;
        this.infoView5 = infoView5;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        int id;
        // The nesting is seventeen levels deep because each lookup may fail and id must still name
        // the failing one. For example, with everything up to the cover present and no animation
        // view, id ends as AppResources.Ids.animationView when the break is reached.
        missingId: {
            id = AppResources.Ids.bannerView;
            MyCollapsibleBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView != null) {
                id = AppResources.Ids.barrier;
                // findChildViewById searches only beneath rootView and never matches rootView
                // itself, so a root carrying one of these IDs would not satisfy its own lookup.
                Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                if (barrier != null) {
                    id = AppResources.Ids.icon;
                    ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                    if (iconView != null) {
                        id = AppResources.Ids.logo;
                        ImageView logoView = ViewBindings.findChildViewById(rootView, id);
                        if (logoView != null) {
                            id = AppResources.Ids.mainTitle;
                            TextView titleView = ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                id = AppResources.Ids.contentLayout;
                                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    id = AppResources.Ids.avatar;
                                    ShapeableImageView avatarView = ViewBindings.findChildViewById(rootView, id);
                                    if (avatarView != null) {
                                        id = AppResources.Ids.cover;
                                        ShapeableImageView coverView = ViewBindings.findChildViewById(rootView, id);
                                        if (coverView != null) {
                                            id = AppResources.Ids.animationView;
                                            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
                                            if (animationView != null) {
                                                id = AppResources.Ids.progressLayout;
                                                // Fetched as a plain View, then handed to
                                                // HeaderBinding.bind instead of being cast here.
                                                View _progressLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (_progressLayout != null) {
                                                    // HeaderBinding.bind runs before the remaining
                                                    // lookups, so whatever it does with this sub-layout
                                                    // happens even if a later ID, such as the progress
                                                    // bar, turns out to be missing.
                                                    HeaderBinding progressLayout = HeaderBinding.bind(_progressLayout);
                                                    id = AppResources.Ids.progressBar;
                                                    // The progress bar is searched from rootView, not
                                                    // from the progress layout, so it may sit anywhere
                                                    // in the tree under the root.
                                                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                    if (progressBar != null) {
                                                        id = AppResources.Ids.toolbar;
                                                        // Uses AppResources.Ids.toolbar, the same ID the
                                                        // list screen binding looks up.
                                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                        if (toolbar != null) {
                                                            id = AppResources.Ids.info1;
                                                            // The five info views are checked in numeric order,
                                                            // so when several are absent the lowest-numbered one
                                                            // is reported. With info3 and info5 both missing,
                                                            // the message is built from AppResources.Ids.info3.
                                                            TextView infoView1 = ViewBindings.findChildViewById(rootView, id);
                                                            if (infoView1 != null) {
                                                                id = AppResources.Ids.info2;
                                                                TextView infoView2 = ViewBindings.findChildViewById(rootView, id);
                                                                if (infoView2 != null) {
                                                                    id = AppResources.Ids.info3;
                                                                    TextView infoView3 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (infoView3 != null) {
                                                                        id = AppResources.Ids.info4;
                                                                        TextView infoView4 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (infoView4 != null) {
                                                                            id = AppResources.Ids.info5;
                                                                            TextView infoView5 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (infoView5 != null) {
                                                                                // All seventeen children and the cast root go to the
                                                                                // constructor in the order of its parameters. The
                                                                                // cast throws ClassCastException if the root is not
                                                                                // a RelativeLayout.
                                                                                return new MainScreenBinding((RelativeLayout) rootView, bannerView, barrier, iconView, logoView, titleView, contentLayout, avatarView, coverView, animationView, progressLayout, progressBar, toolbar, infoView1, infoView2, infoView3, infoView4, infoView5);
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
            break missingId;
        }
        // Runs only after break missingId, so id is never an ID whose lookup succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflated root stays detached, and bind is given that root
        // either way.
        View root = inflater.inflate(AppResources.Layouts.mainScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
