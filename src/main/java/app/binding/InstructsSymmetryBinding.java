/*
 * Binds the layout AppResources.Layouts.instructsSymmetry to final, typed view fields. inflate and
 * inflateWithParent inflate that layout and pass its root to bind. bind resolves fourteen required
 * descendants before calling the constructor, and a failed lookup ends in a NullPointerException
 * instead of a binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.lanbenix.face.analyzer.widget.ItemInstructsSymmetry;

import app.res.AppResources;

/**
 * Typed references to the views of the symmetry instructions layout: banner, title, toolbar, four
 * symmetry items, three image/layout pairs and the "Got it" button. Only bind checks that every
 * one exists.
 */
public final class InstructsSymmetryBinding implements ViewBinding {
    /**
     * bind checks only that this MyBannerView exists and has the right type. Nothing here
     * configures it.
     */
    @NonNull
    public final MyBannerView banner;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutThree;

    @NonNull
    public final LinearLayout layoutTwo;

    /**
     * The top view of the layout, handed in by bind. It is not looked up by id, so it needs no id
     * in the layout.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Each of the four ItemInstructsSymmetry fields is found by the id of the same name.
     */
    @NonNull
    public final ItemInstructsSymmetry symmetryFour;

    @NonNull
    public final ItemInstructsSymmetry symmetryOne;

    @NonNull
    public final ItemInstructsSymmetry symmetryThree;

    @NonNull
    public final ItemInstructsSymmetry symmetryTwo;

    @NonNull
    public final Toolbar toolbar;

    /** The "Got it" button that closes the instructions. */
    @NonNull
    public final Button btnGotIt;

    @NonNull
    public final TextView title;

    /**
     * Takes fifteen arguments in bind's lookup order, not field order. Four ItemInstructsSymmetry,
     * three ImageView and three LinearLayout parameters sit side by side, so a swap among them
     * compiles unnoticed.
     */
    public InstructsSymmetryBinding(@NonNull LinearLayout root, @NonNull MyBannerView banner, @NonNull TextView title, @NonNull ItemInstructsSymmetry symmetryOne, @NonNull ItemInstructsSymmetry symmetryTwo,
                                     @NonNull ItemInstructsSymmetry symmetryThree, @NonNull ItemInstructsSymmetry symmetryFour, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
                                     @NonNull ImageView imageThree, @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree, @NonNull Toolbar toolbar, @NonNull Button btnGotIt) {
        this.root = root;
        this.banner = banner;
        this.title = title;
        this.symmetryOne = symmetryOne;
        this.symmetryTwo = symmetryTwo;
        this.symmetryThree = symmetryThree;
        this.symmetryFour = symmetryFour;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.toolbar = toolbar;
        this.btnGotIt = btnGotIt;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent the root is returned detached, and the caller must place it, for example with
     * setContentView.
     */
    @NonNull
    public static InstructsSymmetryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise.
     */
    @NonNull
    public static InstructsSymmetryBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself, while passing
        // parent still gives that root matching LayoutParams.
        View root = inflater.inflate(AppResources.Layouts.instructsSymmetry, parent, false);
        if (attachToParent) {
            // The view is attached by hand after inflation, so the view given to bind stays the
            // layout root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InstructsSymmetryBinding bind(@NonNull View rootView) {
        // The lookups run in a fixed order, banner first and btnGotIt last. id keeps the one being
        // checked, so only the first missing view is reported, and later views are never searched.
        int id;
        id = AppResources.Ids.banner;
        // The generic result is cast at this assignment, so a view of another class under
        // Ids.banner throws ClassCastException rather than being reported as missing.
        MyBannerView banner = ViewBindings.findChildViewById(rootView, id);
        if (banner != null) {
            id = AppResources.Ids.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = AppResources.Ids.symmetryOne;
                ItemInstructsSymmetry symmetryOne = ViewBindings.findChildViewById(rootView, id);
                if (symmetryOne != null) {
                    id = AppResources.Ids.symmetryTwo;
                    ItemInstructsSymmetry symmetryTwo = ViewBindings.findChildViewById(rootView, id);
                    if (symmetryTwo != null) {
                        id = AppResources.Ids.symmetryThree;
                        ItemInstructsSymmetry symmetryThree = ViewBindings.findChildViewById(rootView, id);
                        if (symmetryThree != null) {
                            id = AppResources.Ids.symmetryFour;
                            ItemInstructsSymmetry symmetryFour = ViewBindings.findChildViewById(rootView, id);
                            if (symmetryFour != null) {
                                id = AppResources.Ids.imageOne;
                                ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
                                if (imageOne != null) {
                                    id = AppResources.Ids.imageTwo;
                                    ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
                                    if (imageTwo != null) {
                                        id = AppResources.Ids.imageThree;
                                        ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
                                        if (imageThree != null) {
                                            id = AppResources.Ids.layoutOne;
                                            LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
                                            if (layoutOne != null) {
                                                id = AppResources.Ids.layoutTwo;
                                                LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
                                                if (layoutTwo != null) {
                                                    id = AppResources.Ids.layoutThree;
                                                    LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
                                                    if (layoutThree != null) {
                                                        // Example: with the toolbar absent, twelve lookups
                                                        // succeed, id is left at Ids.toolbar, and the
                                                        // exception names toolbar.
                                                        id = AppResources.Ids.toolbar;
                                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                        if (toolbar != null) {
                                                            id = AppResources.Ids.btnGotIt;
                                                            Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
                                                            if (btnGotIt != null) {
                                                                // Casting rootView to LinearLayout throws
                                                                // ClassCastException if bind was given another
                                                                // class, even after all fourteen lookups succeed.
                                                                return new InstructsSymmetryBinding((LinearLayout) rootView, banner, title, symmetryOne, symmetryTwo, symmetryThree, symmetryFour, imageOne, imageTwo, imageThree, layoutOne, layoutTwo, layoutThree, toolbar, btnGotIt);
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
        // reads by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
