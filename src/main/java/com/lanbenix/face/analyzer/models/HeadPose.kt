package com.lanbenix.face.analyzer.models

import com.google.gson.annotations.SerializedName

/** Face++ "headpose" attribute: the head's turn, nod and tilt, in degrees. */
data class HeadPose(
    @SerializedName("yaw_angle") val yawAngle: Float,
    @SerializedName("pitch_angle") val pitchAngle: Float,
    @SerializedName("roll_angle") val rollAngle: Float
)
