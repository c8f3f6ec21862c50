/*
 * Binds a layout whose ConstraintLayout root contains a single TouchImageView from the
 * com.ortiz.touchview library. inflate creates the tree and passes its root to bind. bind returns
 * a binding only when the touchImage child is found, and otherwise throws a NullPointerException
 * naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ortiz.touchview.TouchImageView;

public final class TouchImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TouchImageView touchImage;

  public TouchImageBinding(@NonNull ConstraintLayout rootView, @NonNull TouchImageView touchImage) {
    this.rootView = rootView;
    this.touchImage = touchImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is used only for LayoutParams, and the addView below
    // attaches, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(app.res.AppResources.Layouts.touchImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchImageBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = app.res.AppResources.Ids.touchImage;
      // Only descendants of rootView are searched, so a root that itself carries this id does not
      // count.
      TouchImageView touchImage = ViewBindings.findChildViewById(rootView, id);
      if (touchImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise
      // ClassCastException.
      return new TouchImageBinding((ConstraintLayout) rootView, touchImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
