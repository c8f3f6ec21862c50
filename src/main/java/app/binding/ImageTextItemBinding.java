/*
 * Gives typed access to the image, title and subtitle views of one inflated image-and-text item
 * layout. inflate turns the layout resource into a view tree and hands it to bind(), which
 * resolves each child by id under the root. A complete set yields a binding with final fields; a
 * gap ends in an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class ImageTextItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    /**
     * Fields are assigned exactly as passed; nothing here rejects null, so callers that bypass
     * bind() own that check.
     */
    public ImageTextItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving the root detached and without
        // parent-supplied LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes LayoutParams here; it is added to explicitly afterwards, and a true
        // attachToParent with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(AppResources.Layouts.imageTextItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextItemBinding bind(@NonNull View root) {
        int id;
        // Any missing view breaks out with its id still in "id".
        missingId: {
            // This layout uses its own itemImage, itemTitle and itemSubtitle ids; the order image,
            // title, subtitle decides which view is named when more than one is absent.
            id = AppResources.Ids.itemImage;
            ImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) break missingId;

            id = AppResources.Ids.itemTitle;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title == null) break missingId;

            id = AppResources.Ids.itemSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(root, id);
            if (subtitle == null) break missingId;

            // Succeeds only when the layout's root element is a ConstraintLayout; otherwise the
            // cast throws ClassCastException.
            return new ImageTextItemBinding((ConstraintLayout) root, image, title, subtitle);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
