/*
 * Gives callers typed references to the views of the layout AppResources.Layouts.bannerToolbar.
 * inflate hands off to inflateWithParent with no parent. inflateWithParent inflates the layout,
 * adds it to the parent only when asked, and passes the new root to bind. bind looks up fifteen
 * required descendants in a fixed order and either builds the binding from all of them or throws,
 * naming the first one it could not find. Every field is final and set once by the constructor, so
 * a binding never changes after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;

import app.res.AppResources;

/**
 * The fields all point into the single view tree under root, and the binding keeps those views
 * referenced for as long as it is itself referenced.
 */
public final class BannerToolbarBinding implements ViewBinding {
    @NonNull
    public final MyBannerView banner;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView imageFour;

    /**
     * Filled from the view with id AppResources.Ids.imageFour, not imageOne. The other image
     * fields shift the same way: imageTwo comes from Ids.imageThree, imageThree from Ids.imageFive
     * and imageFour from Ids.imageSix.
     */
    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageTwo;

    /**
     * Filled from Ids.layoutFour. layoutTwo and layoutThree come from Ids.layoutFive and
     * Ids.layoutSix.
     */
    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutThree;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView textOne;

    /**
     * Filled from Ids.textEleven, while textTwo comes from Ids.subtitleText. Only textOne is found
     * by the id of the same name.
     */
    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final Toolbar toolbar;

    /** The "Got it" button that closes the instructions. */
    @NonNull
    public final Button btnGotIt;

    /**
     * Filled from AppResources.Ids.title.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Arguments are positional and several share a type, so swapping two ImageView or TextView
     * arguments still compiles and binds fields to the wrong views. bind passes them in its own
     * lookup order. Nothing is checked here, so calling this directly skips the missing-view test
     * in bind.
     */
    public BannerToolbarBinding(@NonNull ConstraintLayout root, @NonNull MyBannerView banner, @NonNull Barrier barrier, @NonNull TextView titleText, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
                                 @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree,
                                 @NonNull Toolbar toolbar, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull Button btnGotIt) {
        this.root = root;
        this.banner = banner;
        this.barrier = barrier;
        this.titleText = titleText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.toolbar = toolbar;
        this.btnGotIt = btnGotIt;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers reach layout methods
     * without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent the root comes back detached, and the caller must place it, for example with
     * setContentView.
     */
    @NonNull
    public static BannerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    @NonNull
    public static BannerToolbarBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the inflater can build LayoutParams for it, but attachToRoot is
        // false so the inflater returns the layout root itself rather than parent; bind needs that
        // root as its search start.
        View root = inflater.inflate(AppResources.Layouts.bannerToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerToolbarBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so when the chain falls through it names the first
        // absent view. For example, if no Ids.barrier view exists, id stays at Ids.barrier, and
        // title, the images and every later id are never searched.
        int id;
        id = AppResources.Ids.banner;
        // The generic result is cast at this assignment, so a view of another class under this id
        // throws ClassCastException rather than counting as missing.
        MyBannerView banner = ViewBindings.findChildViewById(rootView, id);
        if (banner != null) {
            id = AppResources.Ids.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = AppResources.Ids.title;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = AppResources.Ids.imageFour;
                    ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
                    if (imageOne != null) {
                        id = AppResources.Ids.imageThree;
                        ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
                        if (imageTwo != null) {
                            id = AppResources.Ids.imageFive;
                            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
                            if (imageThree != null) {
                                id = AppResources.Ids.imageSix;
                                ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
                                if (imageFour != null) {
                                    id = AppResources.Ids.layoutFour;
                                    LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
                                    if (layoutOne != null) {
                                        id = AppResources.Ids.layoutFive;
                                        LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
                                        if (layoutTwo != null) {
                                            id = AppResources.Ids.layoutSix;
                                            LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
                                            if (layoutThree != null) {
                                                id = AppResources.Ids.toolbar;
                                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = AppResources.Ids.textOne;
                                                    TextView textOne = ViewBindings.findChildViewById(rootView, id);
                                                    if (textOne != null) {
                                                        id = AppResources.Ids.subtitleText;
                                                        TextView textTwo = ViewBindings.findChildViewById(rootView, id);
                                                        if (textTwo != null) {
                                                            id = AppResources.Ids.textEleven;
                                                            TextView textThree = ViewBindings.findChildViewById(rootView, id);
                                                            if (textThree != null) {
                                                                id = AppResources.Ids.btnGotIt;
                                                                Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
                                                                if (btnGotIt != null) {
                                                                    // The cast needs a ConstraintLayout root and throws
                                                                    // ClassCastException otherwise, even after all
                                                                    // fifteen lookups succeed.
                                                                    return new BannerToolbarBinding((ConstraintLayout) rootView, banner, barrier, titleText, imageOne, imageTwo, imageThree, imageFour, layoutOne, layoutTwo, layoutThree, toolbar, textOne, textTwo, textThree, btnGotIt);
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
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
