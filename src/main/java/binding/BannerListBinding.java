/*
 * Gives the video album screen typed access to its toolbar, grid, empty image, permission panel
 * and delete bar, each found once by id. The constructor is private, so instances come only from
 * bind, either directly or through inflate. bind checks each view in a fixed order and throws with
 * the resource name of the first one absent, so a binding never holds a null view.
 */
package binding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.face.analyzer.R;

/**
 * Binds the video album layout: the grid, its empty picture, the permission panel and the
 * delete bar shown while selecting.
 */
public final class BannerListBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, unlike the child views, which are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllow;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ConstraintLayout ctButton;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in, and bind passes only views it has already checked for
   * null.
   */
  private BannerListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllow,
      @NonNull TextView btnDelete, @NonNull ConstraintLayout ctButton, @NonNull ImageView imgEmpty,
      @NonNull LinearLayout llPermission, @NonNull RecyclerView recyclerView,
      @NonNull TextView secondText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnDelete = btnDelete;
    this.ctButton = ctButton;
    this.imgEmpty = imgEmpty;
    this.llPermission = llPermission;
    this.recyclerView = recyclerView;
    this.secondText = secondText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout params. Attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.video_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerListBinding bind(@NonNull View rootView) {
    // id is set before each search, so after a break it holds the id that was not found. If
    // btnAllow and btnDelete exist but ctButton does not, the message names ctButton.
    int id;
    missingId: {
      id = R.id.btnAllow;
      Button btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        // break leaves the labeled block and skips the remaining lookups.
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ctButton;
      ConstraintLayout ctButton = ViewBindings.findChildViewById(rootView, id);
      if (ctButton == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.llPermission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new BannerListBinding((ConstraintLayout) rootView, btnAllow, btnDelete, ctButton,
          imgEmpty, llPermission, recyclerView, secondText, toolbar);
    }
    // Reached only through a break. getResourceName turns the id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
