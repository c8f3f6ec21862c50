/*
 * Binds a LinearLayout holding two ImageViews, left and right. bind finds the left image, then the
 * right, and returns a binding when both exist; otherwise it throws NullPointerException naming
 * the ID that was missing. The inflate overloads create AppResources.Layouts.imagePair and pass
 * its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class ImagePairBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    public ImagePairBinding(@NonNull LinearLayout root, @NonNull ImageView leftImage,
            @NonNull ImageView rightImage) {
        this.root = root;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImagePairBinding bind(@NonNull View rootView) {
        int id;
        // Two outcomes leave this block: the return inside both checks, or the break below when
        // either lookup gives null. In the second case id is leftImage if the left view is absent,
        // and rightImage if only the right one is.
        missingId: {
            id = AppResources.Ids.leftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage != null) {
                id = AppResources.Ids.rightImage;
                ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
                if (rightImage != null) {
                    // The cast requires the root itself to be a LinearLayout.
                    return new ImagePairBinding((LinearLayout) rootView, leftImage, rightImage);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImagePairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagePairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.Layouts.imagePair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
