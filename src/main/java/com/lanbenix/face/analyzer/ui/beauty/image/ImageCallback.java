/*
 * Declares a single callback, onResult, which takes no arguments and returns nothing.
 */
package com.lanbenix.face.analyzer.ui.beauty.image;

public interface ImageCallback {
  void onResult();
}
