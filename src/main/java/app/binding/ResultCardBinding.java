/*
 * Gives typed access to the views of the result card layout. inflate creates the layout and passes
 * its root to bind. bind finds eleven required children by id, throws a NullPointerException
 * naming the first one absent, and casts the root to CardView for getRoot. The fields never change
 * afterwards, so callers fill the card's texts, avatar, animation and sections through them for as
 * long as that inflated card lives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ResultCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final LottieAnimationView congrat;

  @NonNull
  public final ConstraintLayout rootCard;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final LinearLayout typeFirst;

  @NonNull
  public final LinearLayout typeSecond;

  @NonNull
  public final LinearLayout typeThird;

  @NonNull
  public final LinearLayout typeTwo;

  /**
   * Parameter order follows the lookup order in bind, not the field order. With four TextView and
   * four LinearLayout parameters in a row, a swapped argument compiles yet puts the wrong view in
   * a field.
   */
  public ResultCardBinding(@NonNull CardView rootView, @NonNull ConstraintLayout rootCard,
      @NonNull ShapeableImageView avatar, @NonNull LinearLayout typeFirst,
      @NonNull LinearLayout typeSecond, @NonNull LinearLayout typeThird,
      @NonNull LinearLayout typeTwo, @NonNull LottieAnimationView congrat,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.congrat = congrat;
    this.rootCard = rootCard;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.typeFirst = typeFirst;
    this.typeSecond = typeSecond;
    this.typeThird = typeThird;
    this.typeTwo = typeTwo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the card itself, then attaches by hand
    // only when asked. A true flag needs a non-null parent for addView.
    View root = inflater.inflate(AppResources.Layouts.result_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found. The
    // first missing one in this order wins; for example, root_card is reported before text4.
    missingId: {
      id = AppResources.Ids.root_card;
      // The search covers all descendants of rootView's children, so views nested inside rootCard
      // are still found directly from the card root.
      ConstraintLayout rootCard = ViewBindings.findChildViewById(rootView, id);
      if (rootCard == null) {
        break missingId;
      }

      id = AppResources.Ids.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = AppResources.Ids.type_first;
      LinearLayout typeFirst = ViewBindings.findChildViewById(rootView, id);
      if (typeFirst == null) {
        break missingId;
      }

      id = AppResources.Ids.type_second;
      LinearLayout typeSecond = ViewBindings.findChildViewById(rootView, id);
      if (typeSecond == null) {
        break missingId;
      }

      id = AppResources.Ids.type_third;
      LinearLayout typeThird = ViewBindings.findChildViewById(rootView, id);
      if (typeThird == null) {
        break missingId;
      }

      id = AppResources.Ids.type_two;
      LinearLayout typeTwo = ViewBindings.findChildViewById(rootView, id);
      if (typeTwo == null) {
        break missingId;
      }

      id = AppResources.Ids.congrat;
      LottieAnimationView congrat = ViewBindings.findChildViewById(rootView, id);
      if (congrat == null) {
        break missingId;
      }

      id = AppResources.Ids.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = AppResources.Ids.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = AppResources.Ids.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = AppResources.Ids.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // The cast to CardView runs only after every child exists. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ResultCardBinding((CardView) rootView, rootCard, avatar, typeFirst, typeSecond,
          typeThird, typeTwo, congrat, text1, text2, text3, text4);
    }
    // Converts the failing id to its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
