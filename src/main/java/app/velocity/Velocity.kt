package app.velocity

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * Packs the raw float bits of x into the high 32 bits and y into the low 32 bits, so both
 * components live in one Long without boxing.
 */
@kotlin.jvm.JvmInline
@Immutable
value class Velocity(val packedValue: Long) {
	/** X velocity component */
	@Stable
	val x: Float
		get() = Float.fromBits((packedValue shr 32).toInt())

	/** Y velocity component */
	@Stable
	val y: Float
		get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

	/**
	 * Lets callers destructure, as in val (vx, vy) = velocity.
	 */
	@Stable operator fun component1(): Float = x

	@Stable operator fun component2(): Float = y

	/** Returns a copy of this Velocity instance optionally overriding the x and y parameters */
	fun copy(
		x: Float = this.x,
		y: Float = this.y
	): Velocity = Velocity(x, y)

	/** Returns a Velocity whose [x] and [y] values are the sum of two Velocities' */
	@Stable operator fun plus(other: Velocity): Velocity = Velocity(x + other.x, y + other.y)

	/** Returns a Velocity whose [x] and [y] values are the difference of two Velocities' */
	@Stable operator fun minus(other: Velocity): Velocity = Velocity(x - other.x, y - other.y)

	/** Unary negation operator */
	@Stable operator fun unaryMinus() = Velocity(-x, -y)
	
	override fun toString(): String {
		return "($x, $y) px/sec"
	}

	/** Returns a Velocity whose [x] and [y] values are the product of [this] Velocity's with [other] */
	@Stable operator fun times(
		other: Float
	): Velocity = Velocity(x * other, y * other)

	/** Returns a Velocity whose [x] and [y] values are the quotient of [this] Velocity's with [other] */
	@Stable operator fun div(
		other: Float
	): Velocity = Velocity(x / other, y / other)

	/** Returns a Velocity whose [x] and [y] values are the remainder of [this] Velocity's with [other] */
	@Stable operator fun rem(
		other: Float
	): Velocity = Velocity(x % other, y % other)

	/**
	 * Zero packs to a Long of 0, because +0.0f has all-zero bits.
	 */
	companion object {
		/** A velocity with a `0.0` x and y component */
		@Stable val Zero: Velocity = Velocity(0.0f, 0.0f)
	}
}

/**
 * Packs [x] into the high 32 bits and [y] into the low 32 bits, as the x and y getters read them.
 */
@Stable
fun Velocity(x: Float, y: Float): Velocity =
	Velocity((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
