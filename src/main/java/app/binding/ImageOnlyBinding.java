/*
 * Binds a layout resource with a ConstraintLayout root and one AppCompatImageView child, both held
 * as final fields. Both inflate overloads inflate R.layout.U and pass the root to bind, which
 * returns a binding only if the image is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class ImageOnlyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView image;

    public ImageOnlyBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps inflation from attaching; with attachToParent true the root is
        // added by hand, so parent must then be non-null, and it stays attached even if bind
        // throws.
        View root = inflater.inflate(R.layout.U, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageOnlyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, reaching the throw below always means R.id.b1 was not found
            // under rootView.
            id = R.id.b1;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                return new ImageOnlyBinding((ConstraintLayout) rootView, image);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
