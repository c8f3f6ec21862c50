/*
 * Binds a row layout with a LinearLayout root, one ImageView and one TextView. inflate creates the
 * view tree and hands its root to bind. bind fetches the image under the rowImage id and the label
 * under rowText, constructs the binding only when both are present, and otherwise reports the
 * missing id by its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelText;

  public ImageTextRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent still supplies LayoutParams, and the
    // explicit addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(app.res.AppResources.Layouts.imageTextRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      // Searches only below rootView, so the root itself is never matched. If rowImage is absent
      // the loop never reaches rowText, and rowImage is the id reported.
      id = app.res.AppResources.Ids.rowImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = app.res.AppResources.Ids.rowText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new ImageTextRowBinding((LinearLayout) rootView, imageView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
