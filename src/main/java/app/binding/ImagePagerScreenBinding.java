/*
 * Wraps an inflated image-pager layout and holds typed references to its ImageView, DotsIndicator
 * and ViewPager2 children. Either inflate overload builds the view tree from the layout resource
 * and passes it to bind(), which looks up each child by id beneath the root and then builds the
 * binding or throws. bind() can also be called on a view inflated elsewhere. The fields are set
 * once in the constructor and are never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.res.AppResources;

public final class ImagePagerScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final ViewPager2 viewPager;

    public ImagePagerScreenBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
            @NonNull DotsIndicator dotsIndicator, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.image = image;
        this.dotsIndicator = dotsIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImagePagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the inflated root with no parent to generate LayoutParams from, and
        // false keeps it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagePagerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets the parent supply LayoutParams and
        // leaves the add to the next step; with attachToParent true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(AppResources.Layouts.imagePagerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagePagerScreenBinding bind(@NonNull View root) {
        int id;
        // Any missing view breaks out with its id still in "id".
        missingId: {
            // Lookups run in field order and stop at the first miss: if image is present but the
            // dots indicator is absent, id was last set to Ids.dotsIndicator, so that id is the
            // one reported.
            id = AppResources.Ids.image;
            ImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) break missingId;

            id = AppResources.Ids.dotsIndicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(root, id);
            if (dotsIndicator == null) break missingId;

            id = AppResources.Ids.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
            if (viewPager == null) break missingId;

            // The cast requires the layout's root element to be a ConstraintLayout; any other root
            // type throws ClassCastException here, and only after all three children were found.
            return new ImagePagerScreenBinding((ConstraintLayout) root, image, dotsIndicator, viewPager);
        }
        // Reached only through a break; this local can share the label's name because Java keeps
        // labels and variables in separate namespaces.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
