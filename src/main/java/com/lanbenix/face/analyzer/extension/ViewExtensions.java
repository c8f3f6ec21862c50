/*
 * Declares an empty final class containing no fields or methods.
 */
package com.lanbenix.face.analyzer.extension;

public final class ViewExtensions {
}
