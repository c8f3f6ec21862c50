/*
 * Binds a ConstraintLayout card to eight children: a ShapeableImageView photo, a badge ImageView,
 * a top divider View, a MotionLayout, title and subtitle TextViews, a bottom divider View and an
 * overlay View. bind resolves them in that order, each lookup nested in the previous success, so
 * the binding is created only when all eight exist. Otherwise a NullPointerException names the
 * first ID that was not found. inflate builds AppResources.Layouts.motionCard and forwards its
 * root to bind, whose cast fixes the root type to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.AppResources;

public final class MotionCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView photoView;

    @NonNull
    public final ImageView badgeView;

    /**
     * Typed as plain View, so any view class with this ID passes the lookup; only its presence is
     * checked.
     */
    @NonNull
    public final View dividerTop;

    /**
     * The MotionLayout is looked up beneath the root like the other children, so it and the root
     * are always different views.
     */
    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View overlayView;

    public MotionCardBinding(@NonNull ConstraintLayout root,
            @NonNull ShapeableImageView photoView, @NonNull ImageView badgeView,
            @NonNull View dividerTop, @NonNull MotionLayout motionLayout,
            @NonNull TextView titleView, @NonNull TextView subtitleView,
            @NonNull View dividerBottom, @NonNull View overlayView) {
        this.root = root;
        this.photoView = photoView;
        this.badgeView = badgeView;
        this.dividerTop = dividerTop;
        this.motionLayout = motionLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dividerBottom = dividerBottom;
        this.overlayView = overlayView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MotionCardBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so after the break it names the first failure. For
        // instance, with the photo, badge and top divider present and no MotionLayout, the message
        // is built from AppResources.Ids.motionLayout.
        missingId: {
            id = AppResources.Ids.motionPhoto;
            ShapeableImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView != null) {
                id = AppResources.Ids.motionBadge;
                ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
                if (badgeView != null) {
                    id = AppResources.Ids.motionDividerTop;
                    View dividerTop = ViewBindings.findChildViewById(rootView, id);
                    if (dividerTop != null) {
                        id = AppResources.Ids.motionLayout;
                        // The assignment casts the found view to MotionLayout, so a different view
                        // class under this ID throws ClassCastException instead of reaching the
                        // null check.
                        MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
                        if (motionLayout != null) {
                            id = AppResources.Ids.motionTitle;
                            TextView titleView = ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                id = AppResources.Ids.motionSubtitle;
                                TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleView != null) {
                                    id = AppResources.Ids.motionDividerBottom;
                                    View dividerBottom = ViewBindings.findChildViewById(rootView, id);
                                    if (dividerBottom != null) {
                                        id = AppResources.Ids.motionOverlay;
                                        View overlayView = ViewBindings.findChildViewById(rootView, id);
                                        if (overlayView != null) {
                                            // The root cast needs a ConstraintLayout or a subclass
                                            // of it. Otherwise ClassCastException is thrown after
                                            // all eight children were already found.
                                            return new MotionCardBinding((ConstraintLayout) rootView,
                                                    photoView, badgeView, dividerTop, motionLayout,
                                                    titleView, subtitleView, dividerBottom,
                                                    overlayView);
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
        // getResourceName produces the full resource name of the failing ID for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MotionCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MotionCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params to the inflated root here. The separate addView call
        // attaches it when attachToParent is true.
        View root = inflater.inflate(AppResources.Layouts.motionCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
