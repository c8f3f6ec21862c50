/*
 * Gives typed access to a plain ImageView and a zoomable TouchImageView inside one inflated item
 * layout. inflate builds the view tree and passes it to bind(), which resolves both children by id
 * under the root. It builds the binding only if both are present.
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

import com.ortiz.touchview.TouchImageView;

import app.res.AppResources;

public final class ZoomImageItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    /**
     * Typed as TouchImageView, so the view at this id must be of that class or a subclass for the
     * typed lookup to succeed.
     */
    @NonNull
    public final TouchImageView zoomImage;

    public ZoomImageItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
            @NonNull TouchImageView zoomImage) {
        this.root = root;
        this.image = image;
        this.zoomImage = zoomImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ZoomImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached and without parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZoomImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView below is called on
        // it.
        View root = inflater.inflate(AppResources.Layouts.zoomImageItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZoomImageItemBinding bind(@NonNull View root) {
        int id;
        // Any missing view breaks out with its id still in "id".
        missingId: {
            // Uses the same Ids.image constant as ImagePagerScreenBinding; it is checked before
            // zoomImage, so it is reported first if both are absent.
            id = AppResources.Ids.image;
            ImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) break missingId;

            id = AppResources.Ids.zoomImage;
            TouchImageView zoomImage = ViewBindings.findChildViewById(root, id);
            if (zoomImage == null) break missingId;

            // The layout's root element must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ZoomImageItemBinding((ConstraintLayout) root, image, zoomImage);
        }
        // Reached only through a break; the name lookup turns the int id into text for the
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
