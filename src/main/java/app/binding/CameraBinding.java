/*
 * Holds typed references to the camera screen's views so callers avoid repeated id lookups.
 * inflate creates the camera layout and hands its root to bind. bind resolves every required child
 * by id and fails with a NullPointerException naming the first id it cannot find; otherwise it
 * builds an instance whose fields are fixed for its lifetime. getRoot returns the same top-level
 * ConstraintLayout that bind was given, so a caller attaches or returns that view and reaches its
 * children through the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import com.lanbenix.face.analyzer.ui.beauty.video.recorder.OverlayView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Every field is final and set once by the constructor, so an instance always points at the one
 * tree it was bound to; a newly inflated tree needs a new binding.
 */
public final class CameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTwo;

  @NonNull
  public final CardView beautyFrame;

  @NonNull
  public final ImageView beautyFullMedium;

  @NonNull
  public final ImageView beautyFullSmall;

  @NonNull
  public final ConstraintLayout beautyMaskView;

  @NonNull
  public final ConstraintLayout boundaryLine;

  @NonNull
  public final ConstraintLayout boundarySide;

  @NonNull
  public final Guideline boxGuide;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCapture;

  @NonNull
  public final ImageView buttonSwitch;

  @NonNull
  public final OverlayView drawResults;

  @NonNull
  public final CircularProgressBar idImage;

  @NonNull
  public final DiscreteScrollView imageSort;

  /**
   * Filled from the view with the toolbar id, not an id matching this field's name, so searching
   * the layout by the field name will not find it.
   */
  @NonNull
  public final Toolbar layoutTool;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Parameters follow the order in which bind looks the views up. Five ImageView and three
   * TextView parameters share a type, so swapped arguments still compile but put the wrong view in
   * a field.
   */
  public CameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTwo, @NonNull CardView beautyFrame,
      @NonNull ImageView beautyFullMedium, @NonNull ImageView beautyFullSmall,
      @NonNull ConstraintLayout beautyMaskView, @NonNull ConstraintLayout boundaryLine,
      @NonNull ConstraintLayout boundarySide, @NonNull Guideline boxGuide,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonCapture,
      @NonNull ImageView buttonSwitch, @NonNull OverlayView drawResults,
      @NonNull CircularProgressBar idImage, @NonNull DiscreteScrollView imageSort,
      @NonNull Toolbar layoutTool, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.actionTwo = actionTwo;
    this.beautyFrame = beautyFrame;
    this.beautyFullMedium = beautyFullMedium;
    this.beautyFullSmall = beautyFullSmall;
    this.beautyMaskView = beautyMaskView;
    this.boundaryLine = boundaryLine;
    this.boundarySide = boundarySide;
    this.boxGuide = boxGuide;
    this.buttonBack = buttonBack;
    this.buttonCapture = buttonCapture;
    this.buttonSwitch = buttonSwitch;
    this.drawResults = drawResults;
    this.idImage = idImage;
    this.imageSort = imageSort;
    this.layoutTool = layoutTool;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes and attaches nothing, so
   * the caller must place getRoot in a view tree itself.
   */
  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it while still
    // returning the inflated root. With true it would return the parent itself, and bind would
    // search the wrong view.
    View root = inflater.inflate(AppResources.Layouts.camera, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so when a break leaves the block, id still holds
    // the id that failed. Lookup order decides which id is reported: if both beauty_frame and
    // view_finder are missing, the message names beauty_frame.
    missingId: {
      id = AppResources.Ids.action_two;
      // findChildViewById searches beneath rootView and returns null when nothing matches. The
      // assignment casts to the declared type, so a view with this id but another class fails with
      // ClassCastException rather than the missing-view message.
      TextView actionTwo = ViewBindings.findChildViewById(rootView, id);
      if (actionTwo == null) {
        break missingId;
      }

      id = AppResources.Ids.beauty_frame;
      CardView beautyFrame = ViewBindings.findChildViewById(rootView, id);
      if (beautyFrame == null) {
        break missingId;
      }

      id = AppResources.Ids.beauty_full_medium;
      ImageView beautyFullMedium = ViewBindings.findChildViewById(rootView, id);
      if (beautyFullMedium == null) {
        break missingId;
      }

      id = AppResources.Ids.beauty_full_small;
      ImageView beautyFullSmall = ViewBindings.findChildViewById(rootView, id);
      if (beautyFullSmall == null) {
        break missingId;
      }

      id = AppResources.Ids.beauty_mask_view;
      ConstraintLayout beautyMaskView = ViewBindings.findChildViewById(rootView, id);
      if (beautyMaskView == null) {
        break missingId;
      }

      id = AppResources.Ids.boundary_line;
      ConstraintLayout boundaryLine = ViewBindings.findChildViewById(rootView, id);
      if (boundaryLine == null) {
        break missingId;
      }

      id = AppResources.Ids.boundary_side;
      ConstraintLayout boundarySide = ViewBindings.findChildViewById(rootView, id);
      if (boundarySide == null) {
        break missingId;
      }

      id = AppResources.Ids.box_guide;
      Guideline boxGuide = ViewBindings.findChildViewById(rootView, id);
      if (boxGuide == null) {
        break missingId;
      }

      id = AppResources.Ids.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = AppResources.Ids.button_capture;
      ImageView buttonCapture = ViewBindings.findChildViewById(rootView, id);
      if (buttonCapture == null) {
        break missingId;
      }

      id = AppResources.Ids.button_switch;
      ImageView buttonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitch == null) {
        break missingId;
      }

      id = AppResources.Ids.draw_results;
      OverlayView drawResults = ViewBindings.findChildViewById(rootView, id);
      if (drawResults == null) {
        break missingId;
      }

      id = AppResources.Ids.id_image;
      CircularProgressBar idImage = ViewBindings.findChildViewById(rootView, id);
      if (idImage == null) {
        break missingId;
      }

      id = AppResources.Ids.image_sort;
      DiscreteScrollView imageSort = ViewBindings.findChildViewById(rootView, id);
      if (imageSort == null) {
        break missingId;
      }

      id = AppResources.Ids.toolbar;
      Toolbar layoutTool = ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }

      id = AppResources.Ids.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AppResources.Ids.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.Ids.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only when all eighteen children were found. The cast of rootView to
      // ConstraintLayout throws ClassCastException if the root is another type, and that happens
      // only after every lookup has run.
      return new CameraBinding((ConstraintLayout) rootView, actionTwo, beautyFrame,
          beautyFullMedium, beautyFullSmall, beautyMaskView, boundaryLine, boundarySide, boxGuide,
          buttonBack, buttonCapture, buttonSwitch, drawResults, idImage, imageSort, layoutTool,
          subtitleText, titleText, viewFinder);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
