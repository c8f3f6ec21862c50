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

/**
 * Binding for a screen that combines a banner, toolbar, title texts and a VideoView under a
 * ConstraintLayout root.
 */
public final class VideoBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MyBannerView banner;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final VideoView videoView;

    public VideoBannerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MyBannerView myBannerView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2, @NonNull Toolbar toolbar2, @NonNull VideoView videoView2) {
        this.rootView = constraintLayout;
        this.banner = myBannerView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.linearLayout = linearLayout2;
        this.toolbar = toolbar2;
        this.videoView = videoView2;
    }

    /**
     * Lookups proceed banner, title, subtitle, linear layout, toolbar, video. i is set before each
     * one, so the thrown message names the first missing view. titleText and subtitleText are
     * bound from the videoTitleText and videoSubtitleText ids.
     */
    @NonNull
    public static VideoBannerBinding bind(@NonNull View view) {
        int i = AppResources.Ids.banner;
        MyBannerView myBannerView = (MyBannerView) ViewBindings.findChildViewById(view, i);
        if (myBannerView != null) {
            i = AppResources.Ids.videoTitleText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = AppResources.Ids.videoSubtitleText;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = AppResources.Ids.videoLinearLayout;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = AppResources.Ids.toolbar;
                        Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, i);
                        if (toolbar2 != null) {
                            i = AppResources.Ids.videoView;
                            VideoView videoView2 = (VideoView) ViewBindings.findChildViewById(view, i);
                            if (videoView2 != null) {
                                // The root cast requires a ConstraintLayout root; any other root
                                // type throws ClassCastException.
                                return new VideoBannerBinding((ConstraintLayout) view, myBannerView, textView, textView2, linearLayout2, toolbar2, videoView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static VideoBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * The root is attached only when attachToParent is true, through addView, and viewGroup must then be
     * non-null.
     */
    @NonNull
    public static VideoBannerBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(AppResources.Layouts.videoBanner, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
