/*
 * Gives typed access to the ShapeableImageView and label TextView of a small item layout whose
 * root is a LinearLayout. inflate creates the view tree and passes it to bind(), which finds both
 * children by id under the root. The binding is built only if both are found; otherwise an
 * exception names the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.AppResources;

public final class ShapeImageItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ShapeableImageView shapeImage;
    @NonNull
    public final TextView label;

    /**
     * Keeps the references as passed; nothing here guards against null, so bind() is the checked
     * way to create an instance.
     */
    public ShapeImageItemBinding(@NonNull LinearLayout root, @NonNull ShapeableImageView shapeImage,
            @NonNull TextView label) {
        this.root = root;
        this.shapeImage = shapeImage;
        this.label = label;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShapeImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and has no parent from which to take
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShapeImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, because the explicit addView call
        // dereferences it.
        View root = inflater.inflate(AppResources.Layouts.shapeImageItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShapeImageItemBinding bind(@NonNull View root) {
        int id;
        // Any missing view breaks out with its id still in "id".
        missingId: {
            // The image is looked up before the label, so if both are absent the image's id is
            // reported.
            id = AppResources.Ids.shapeImage;
            ShapeableImageView shapeImage = ViewBindings.findChildViewById(root, id);
            if (shapeImage == null) break missingId;

            id = AppResources.Ids.label;
            TextView label = ViewBindings.findChildViewById(root, id);
            if (label == null) break missingId;

            // Unlike the ConstraintLayout bindings, this cast needs the layout's root element to
            // be a LinearLayout; any other type throws ClassCastException.
            return new ShapeImageItemBinding((LinearLayout) root, shapeImage, label);
        }
        // Reached only by a break; getResourceName converts the int id into a readable name for
        // the exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
