/*
 * Binds the views of one layout resource with a ConstraintLayout root that contains twenty-eight
 * required children: nested ConstraintLayouts, plain and shapeable images, three Lottie animation
 * views, a ShowdownResultView, a Toolbar and six TextViews. Both inflate overloads inflate
 * R.layout.t and pass the root to bind, which looks up each child by id in a fixed order and
 * builds the binding only after the last lookup succeeds. Any missing child ends the search and
 * raises a NullPointerException naming that view. The fields are final and set once by the
 * constructor, so a binding keeps referring to the same view objects.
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

import com.airbnb.lottie.LottieAnimationView;
import com.lanbenix.face.analyzer.widget.ShowdownResultView;
import com.google.android.material.imageview.ShapeableImageView;

import res.R;

public final class ResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * The four ConstraintLayouts found under R.id.i0, R.id.j0, R.id.k0 and R.id.l0, stored in that
     * lookup order; these are children of the root, not the root itself.
     */
    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout middleLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout sideLayout;

    /**
     * icon, badge and arrow hold the ImageViews under R.id.X0, R.id.k1 and R.id.l1 respectively.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView arrow;

    /**
     * avatarA to avatarD hold the ShapeableImageViews found under R.id.o1, R.id.p1, R.id.q1 and
     * R.id.t1, in that order.
     */
    @NonNull
    public final ShapeableImageView avatarA;

    @NonNull
    public final ShapeableImageView avatarB;

    @NonNull
    public final ShapeableImageView avatarC;

    @NonNull
    public final ShapeableImageView avatarD;

    /**
     * logo and flag hold the plain ImageViews under R.id.v1 and R.id.y1.
     */
    @NonNull
    public final ImageView logo;

    @NonNull
    public final ImageView flag;

    /**
     * thumbA and thumbB hold the ShapeableImageViews under R.id.B1 and R.id.C1.
     */
    @NonNull
    public final ShapeableImageView thumbA;

    @NonNull
    public final ShapeableImageView thumbB;

    /**
     * Holds the ImageView found under R.id.F1.
     */
    @NonNull
    public final ImageView closeButton;

    /**
     * animationA to animationC are the three LottieAnimationViews under R.id.x2, R.id.z2 and
     * R.id.A2.
     */
    @NonNull
    public final LottieAnimationView animationA;

    @NonNull
    public final LottieAnimationView animationB;

    @NonNull
    public final LottieAnimationView animationC;

    /**
     * A ConstraintLayout child found under R.id.b3; like the other layout fields it is distinct
     * from root.
     */
    @NonNull
    public final ConstraintLayout bannerLayout;

    /**
     * The view under R.id.o3, typed as ShowdownResultView so callers can use it without a cast.
     */
    @NonNull
    public final ShowdownResultView resultView;

    /**
     * The Toolbar under R.id.t3, the same id constant BannerListBinding2 uses; each binding
     * searches only its own root, so the shared constant does not mix layouts.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * titleA to titleC hold the TextViews under R.id.F3, R.id.i4 and R.id.j4; subtitleA to
     * subtitleC follow with R.id.k4, R.id.l4 and R.id.m4.
     */
    @NonNull
    public final TextView titleA;

    @NonNull
    public final TextView titleB;

    @NonNull
    public final TextView titleC;

    @NonNull
    public final TextView subtitleA;

    @NonNull
    public final TextView subtitleB;

    @NonNull
    public final TextView subtitleC;

    /**
     * Takes the root and all twenty-eight children in the same order bind finds them; it stores
     * them without checking, so a direct caller must pass non-null views itself.
     */
    public ResultBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout topLayout,
            @NonNull ConstraintLayout middleLayout, @NonNull ConstraintLayout bottomLayout,
            @NonNull ConstraintLayout sideLayout, @NonNull ImageView icon,
            @NonNull ImageView badge, @NonNull ImageView arrow, @NonNull ShapeableImageView avatarA,
            @NonNull ShapeableImageView avatarB, @NonNull ShapeableImageView avatarC,
            @NonNull ShapeableImageView avatarD, @NonNull ImageView logo, @NonNull ImageView flag,
            @NonNull ShapeableImageView thumbA, @NonNull ShapeableImageView thumbB,
            @NonNull ImageView closeButton, @NonNull LottieAnimationView animationA,
            @NonNull LottieAnimationView animationB, @NonNull LottieAnimationView animationC,
            @NonNull ConstraintLayout bannerLayout, @NonNull ShowdownResultView resultView,
            @NonNull Toolbar toolbar, @NonNull TextView titleA, @NonNull TextView titleB,
            @NonNull TextView titleC, @NonNull TextView subtitleA, @NonNull TextView subtitleB,
            @NonNull TextView subtitleC) {
        // Assignments mirror the parameters one to one; only references are stored, so the fields
        // point at the same view instances that live in the layout tree.
        this.root = root;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.sideLayout = sideLayout;
        this.icon = icon;
        this.badge = badge;
        this.arrow = arrow;
        this.avatarA = avatarA;
        this.avatarB = avatarB;
        this.avatarC = avatarC;
        this.avatarD = avatarD;
        this.logo = logo;
        this.flag = flag;
        this.thumbA = thumbA;
        this.thumbB = thumbB;
        this.closeButton = closeButton;
        this.animationA = animationA;
        this.animationB = animationB;
        this.animationC = animationC;
        this.bannerLayout = bannerLayout;
        this.resultView = resultView;
        this.toolbar = toolbar;
        this.titleA = titleA;
        this.titleB = titleB;
        this.titleC = titleC;
        this.subtitleA = subtitleA;
        this.subtitleB = subtitleB;
        this.subtitleC = subtitleC;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout root, narrowing the ViewBinding return type so callers need
        // no cast.
        return root;
    }

    @NonNull
    public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach, so the root's own layout
        // attributes get no parent to turn them into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The flag passed to inflate is fixed false and attachToParent is honoured afterwards with
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.t, parent, false);
        if (attachToParent) {
            // addView runs before bind, so a layout missing a required child is left attached to
            // parent when the exception is thrown.
            parent.addView(root);
        }
        // The inflated root goes straight to bind, so a layout lacking any required child fails
        // inside inflate with the missing-view exception.
        return bind(root);
    }

    /**
     * Walks the children in the fixed order below and returns a fully populated binding or throws;
     * it never returns a partial binding or null.
     */
    @NonNull
    public static ResultBinding bind(@NonNull View rootView) {
        // Within the block id holds the resource id of the lookup in progress, which is what the
        // message uses when a lookup fails.
        int id;
        // The labeled block is left by falling out of the nested ifs, not by a break; any null
        // lookup skips every later one and drops to the code after the block.
        missingId: {
            // First lookup: if R.id.i0 is absent, id stays at R.id.i0 and none of the other
            // twenty-seven lookups run.
            id = R.id.i0;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout != null) {
                id = R.id.j0;
                ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
                if (middleLayout != null) {
                    id = R.id.k0;
                    ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                    if (bottomLayout != null) {
                        id = R.id.l0;
                        ConstraintLayout sideLayout = ViewBindings.findChildViewById(rootView, id);
                        if (sideLayout != null) {
                            id = R.id.X0;
                            // Lookups switch here from layouts to ImageViews; the order of the
                            // chain only decides which missing view is reported first, not whether
                            // binding succeeds.
                            ImageView icon = ViewBindings.findChildViewById(rootView, id);
                            if (icon != null) {
                                id = R.id.k1;
                                ImageView badge = ViewBindings.findChildViewById(rootView, id);
                                if (badge != null) {
                                    id = R.id.l1;
                                    ImageView arrow = ViewBindings.findChildViewById(rootView, id);
                                    if (arrow != null) {
                                        id = R.id.o1;
                                        // With the first seven children found and R.id.o1 absent,
                                        // control leaves the block here and the message names
                                        // R.id.o1.
                                        ShapeableImageView avatarA = ViewBindings.findChildViewById(rootView, id);
                                        if (avatarA != null) {
                                            id = R.id.p1;
                                            ShapeableImageView avatarB = ViewBindings.findChildViewById(rootView, id);
                                            if (avatarB != null) {
                                                id = R.id.q1;
                                                ShapeableImageView avatarC = ViewBindings.findChildViewById(rootView, id);
                                                if (avatarC != null) {
                                                    id = R.id.t1;
                                                    ShapeableImageView avatarD = ViewBindings.findChildViewById(rootView, id);
                                                    if (avatarD != null) {
                                                        id = R.id.v1;
                                                        ImageView logo = ViewBindings.findChildViewById(rootView, id);
                                                        if (logo != null) {
                                                            id = R.id.y1;
                                                            ImageView flag = ViewBindings.findChildViewById(rootView, id);
                                                            if (flag != null) {
                                                                id = R.id.B1;
                                                                ShapeableImageView thumbA = ViewBindings.findChildViewById(rootView, id);
                                                                if (thumbA != null) {
                                                                    id = R.id.C1;
                                                                    ShapeableImageView thumbB = ViewBindings.findChildViewById(rootView, id);
                                                                    if (thumbB != null) {
                                                                        id = R.id.F1;
                                                                        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
                                                                        if (closeButton != null) {
                                                                            id = R.id.x2;
                                                                            LottieAnimationView animationA = ViewBindings.findChildViewById(rootView, id);
                                                                            if (animationA != null) {
                                                                                id = R.id.z2;
                                                                                LottieAnimationView animationB = ViewBindings.findChildViewById(rootView, id);
                                                                                if (animationB != null) {
                                                                                    id = R.id.A2;
                                                                                    LottieAnimationView animationC = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (animationC != null) {
                                                                                        id = R.id.b3;
                                                                                        ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (bannerLayout != null) {
                                                                                            id = R.id.o3;
                                                                                            // The result is assigned to a ShowdownResultView
                                                                                            // variable; a view of another class under R.id.o3
                                                                                            // fails that assignment with ClassCastException
                                                                                            // rather than with the missing-view message.
                                                                                            ShowdownResultView resultView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (resultView != null) {
                                                                                                id = R.id.t3;
                                                                                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (toolbar != null) {
                                                                                                    id = R.id.F3;
                                                                                                    TextView titleA = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (titleA != null) {
                                                                                                        id = R.id.i4;
                                                                                                        TextView titleB = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (titleB != null) {
                                                                                                            id = R.id.j4;
                                                                                                            TextView titleC = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (titleC != null) {
                                                                                                                id = R.id.k4;
                                                                                                                TextView subtitleA = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (subtitleA != null) {
                                                                                                                    id = R.id.l4;
                                                                                                                    TextView subtitleB = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (subtitleB != null) {
                                                                                                                        id = R.id.m4;
                                                                                                                        TextView subtitleC = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        // The last of the twenty-eight checks; only when
                                                                                                                        // R.id.m4 is also found does control reach the
                                                                                                                        // constructor.
                                                                                                                        if (subtitleC != null) {
                                                                                                                            // The root is cast to ConstraintLayout only after
                                                                                                                            // every child is found, so a wrongly typed root is
                                                                                                                            // reported only when the layout otherwise matches.
                                                                                                                            return new ResultBinding((ConstraintLayout) rootView, topLayout, middleLayout, bottomLayout, sideLayout, icon, badge, arrow, avatarA, avatarB, avatarC, avatarD, logo, flag, thumbA, thumbB, closeButton, animationA, animationB, animationC, bannerLayout, resultView, toolbar, titleA, titleB, titleC, subtitleA, subtitleB, subtitleC);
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
        // Reached only after some lookup returned null; getResourceName converts that id to its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps the NonNull contract on bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
