/*
 * Binds a layout whose root is itself the single ImageView. bind checks for null, casts the root
 * and stores that one object in both rootView and imageRoot, so no child lookup happens; inflate
 * only creates the layout and passes its root on.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.AppResources;

public final class ImageViewBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView imageRoot;

  public ImageViewBinding(@NonNull ImageView rootView, @NonNull ImageView imageRoot) {
    this.rootView = rootView;
    this.imageRoot = imageRoot;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the ImageView itself, then added by hand only
    // when asked.
    View root = inflater.inflate(AppResources.Layouts.image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is done here. A root that is not an ImageView fails at this cast with
    // ClassCastException.
    ImageView imageRoot = (ImageView) rootView;

    return new ImageViewBinding((ImageView) rootView, imageRoot);
  }
}
