package com.lanbenix.face.analyzer.models

/** A landmark in frame pixels (z on the x scale). */
data class Point3D(val x: Float, val y: Float, val z: Float)
