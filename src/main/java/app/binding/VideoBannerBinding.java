/*
 * Binds the video banner layout. inflateWithParent inflates it, attaches the root to viewGroup
 * only on request and passes the root to bind, which resolves six required child views and builds
 * the binding. inflate is the parentless shortcut. A missing view stops binding with a
 * NullPointerException, so an instance built by bind never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import com.lanbenix.adsmodule.MyBannerView;

public final class VideoBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Found under the shared banner id and cast to MyBannerView on assignment.
     */
    @NonNull
    public final MyBannerView banner;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Bound from the videoLinearLayout id, not a plain linearLayout id.
     */
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final Toolbar toolbar;
    /**
     * The VideoView is looked up last, so a miss on any of the five earlier views throws before it
     * is searched for.
     */
    @NonNull
    public final VideoView videoView;

    /**
     * Assigns arguments as given, with no runtime null checks. titleText and subtitleText are both
     * TextView, so swapping them would compile and bind the wrong views.
     */
    public VideoBannerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MyBannerView myBannerView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout linearLayout, @NonNull Toolbar toolbar, @NonNull VideoView videoView) {
        this.rootView = constraintLayout;
        this.banner = myBannerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.linearLayout = linearLayout;
        this.toolbar = toolbar;
        this.videoView = videoView;
    }

    /**
     * Lookups proceed banner, title, subtitle, linear layout, toolbar, video. id is set before each
     * one, so the thrown message names the first missing view. titleText and subtitleText are
     * bound from the videoTitleText and videoSubtitleText ids.
     */
    @NonNull
    public static VideoBannerBinding bind(@NonNull View view) {
        int id = AppResources.Ids.banner;
        MyBannerView myBannerView = ViewBindings.findChildViewById(view, id);
        if (myBannerView != null) {
            id = AppResources.Ids.videoTitleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = AppResources.Ids.videoSubtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = AppResources.Ids.videoLinearLayout;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = AppResources.Ids.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            id = AppResources.Ids.videoView;
                            VideoView videoView = ViewBindings.findChildViewById(view, id);
                            if (videoView != null) {
                                // Every lookup has succeeded here. A root that is not a
                                // ConstraintLayout makes this cast throw ClassCastException rather
                                // than the missing-view exception.
                                return new VideoBannerBinding((ConstraintLayout) view, myBannerView, titleText, subtitleText, linearLayout, toolbar, videoView);
                            }
                        }
                    }
                }
            }
        }
        // For example, with banner and videoTitleText found but videoSubtitleText absent, id
        // equals videoSubtitleText here, and its resource name completes the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static VideoBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is passed, so the root's layout attributes are not turned into layout params.
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * The root is attached only when attachToParent is true, through addView, and viewGroup must then be
     * non-null.
     */
    @NonNull
    public static VideoBannerBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(AppResources.Layouts.videoBanner, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after any addView, so when a view is missing the root stays attached to
        // viewGroup while the exception propagates.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
