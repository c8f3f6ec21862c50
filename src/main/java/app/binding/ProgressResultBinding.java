/*
 * Gives typed access to the views of the layout AppResources.Layouts.progressResult. Both inflate
 * paths inflate that layout and hand its root to bind. bind resolves twenty-one required
 * descendants one after another and builds the binding only when all are present. On the first
 * absent view it throws a NullPointerException carrying that view's resource name, and later ids
 * are never searched. The fields are final and fixed at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.res.AppResources;

/**
 * All twenty-two fields point into the one tree under root, and the binding keeps those views
 * referenced for as long as it is referenced.
 */
public final class ProgressResultBinding implements ViewBinding {
    /**
     * Looked up first, so a layout without this Barrier fails before any other view is searched.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Nothing here starts, stops or loads this LottieAnimationView; bind only finds it.
     */
    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final LinearLayout linearOne;

    @NonNull
    public final LinearLayout linearTwo;

    /**
     * bind only locates this CircularProgressBar and leaves its progress as the layout set it.
     */
    @NonNull
    public final CircularProgressBar progressBar;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView textEight;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textNine;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textTen;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textTwo;

    /**
     * Twenty-two positional arguments in lookup order, ten of them TextView in a row. Swapping two
     * still compiles and silently binds the wrong text views. Nothing is validated here.
     */
    public ProgressResultBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout headerLayout, @NonNull FrameLayout frameContainer,
                                  @NonNull FloatingActionButton fab, @NonNull ImageView image, @NonNull LinearLayout linearOne, @NonNull LinearLayout linearTwo, @NonNull ImageView imageTwo,
                                  @NonNull LottieAnimationView animation, @NonNull CircularProgressBar progressBar, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
                                  @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull TextView textNine,
                                  @NonNull TextView textTen) {
        this.root = root;
        this.barrier = barrier;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.frameContainer = frameContainer;
        this.fab = fab;
        this.image = image;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.imageTwo = imageTwo;
        this.animation = animation;
        this.progressBar = progressBar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
    }

    /**
     * Returns ConstraintLayout, narrowing the View return type of ViewBinding.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Uses no parent, so the root is returned detached and the caller must attach it.
     */
    @NonNull
    public static ProgressResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * A null parent with attachToParent true fails at addView.
     */
    @NonNull
    public static ProgressResultBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root LayoutParams for that parent. It
        // still returns the layout root, which bind needs as its search start.
        View root = inflater.inflate(AppResources.Layouts.progressResult, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressResultBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. For example, if barrier, contentLayout and
        // headerLayout are found but frameContainer is not, id stays at Ids.frameContainer, the
        // exception names it, and the remaining seventeen lookups never run.
        int id;
        id = AppResources.Ids.barrier;
        // Each lookup casts its generic result at the assignment, so a view of the wrong class
        // under an id throws ClassCastException rather than being reported missing.
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            id = AppResources.Ids.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = AppResources.Ids.headerLayout;
                ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                if (headerLayout != null) {
                    id = AppResources.Ids.frameContainer;
                    FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
                    if (frameContainer != null) {
                        id = AppResources.Ids.fab;
                        FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
                        if (fab != null) {
                            id = AppResources.Ids.icon;
                            // The image field is filled from Ids.icon, the same id FabMenuBinding
                            // uses for its icon.
                            ImageView image = ViewBindings.findChildViewById(rootView, id);
                            if (image != null) {
                                id = AppResources.Ids.linearOne;
                                LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
                                if (linearOne != null) {
                                    id = AppResources.Ids.linearTwo;
                                    LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
                                    if (linearTwo != null) {
                                        id = AppResources.Ids.thumbnail;
                                        // imageTwo is filled from Ids.thumbnail rather than an id
                                        // of its own name.
                                        ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
                                        if (imageTwo != null) {
                                            id = AppResources.Ids.animation;
                                            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
                                            if (animation != null) {
                                                id = AppResources.Ids.progressBar;
                                                CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                if (progressBar != null) {
                                                    id = AppResources.Ids.label;
                                                    // textOne is filled from Ids.label. textTwo through
                                                    // textTen each use the id of the same name.
                                                    TextView textOne = ViewBindings.findChildViewById(rootView, id);
                                                    if (textOne != null) {
                                                        id = AppResources.Ids.textTwo;
                                                        TextView textTwo = ViewBindings.findChildViewById(rootView, id);
                                                        if (textTwo != null) {
                                                            id = AppResources.Ids.textThree;
                                                            TextView textThree = ViewBindings.findChildViewById(rootView, id);
                                                            if (textThree != null) {
                                                                id = AppResources.Ids.textFour;
                                                                TextView textFour = ViewBindings.findChildViewById(rootView, id);
                                                                if (textFour != null) {
                                                                    id = AppResources.Ids.textFive;
                                                                    TextView textFive = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textFive != null) {
                                                                        id = AppResources.Ids.textSix;
                                                                        TextView textSix = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textSix != null) {
                                                                            id = AppResources.Ids.textSeven;
                                                                            TextView textSeven = ViewBindings.findChildViewById(rootView, id);
                                                                            if (textSeven != null) {
                                                                                id = AppResources.Ids.textEight;
                                                                                TextView textEight = ViewBindings.findChildViewById(rootView, id);
                                                                                if (textEight != null) {
                                                                                    id = AppResources.Ids.textNine;
                                                                                    TextView textNine = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textNine != null) {
                                                                                        id = AppResources.Ids.textTen;
                                                                                        TextView textTen = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textTen != null) {
                                                                                            // The final cast needs rootView to be a
                                                                                            // ConstraintLayout. Any other class throws
                                                                                            // ClassCastException after all twenty-one lookups
                                                                                            // have succeeded.
                                                                                            return new ProgressResultBinding((ConstraintLayout) rootView, barrier, contentLayout, headerLayout, frameContainer, fab, image, linearOne, linearTwo, imageTwo, animation, progressBar, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen);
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
        // getResourceName gives the package:type/entry name of id, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so it passes straight through inflate and inflateWithParent
        // to their caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
