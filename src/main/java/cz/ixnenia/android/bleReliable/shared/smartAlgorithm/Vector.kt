package cz.ixnenia.android.bleReliable.shared.smartAlgorithm

import kotlin.math.pow
import kotlin.math.sqrt

fun Vector.dot(other: Vector): Double {
    return x * other.x + y * other.y + z * other.z
}

operator fun Vector.plus(other: Vector): Vector {
    return Vector(this.x + other.x, this.y + other.y, this.z + other.z)
}

operator fun Vector.minus(other: Vector): Vector {
    return Vector(this.x - other.x, this.y - other.y, this.z - other.z)
}

/**
 * Double components divided by an Int stay floating point, so a zero divider gives Infinity or NaN
 * components instead of throwing.
 */
operator fun Vector.div(divider: Int): Vector {
    return Vector(this.x / divider, this.y / divider, this.z / divider)
}

operator fun Vector.div(divider: Double): Vector {
    return Vector(this.x / divider, this.y / divider, this.z / divider)
}

operator fun Vector.times(multiplier: Double): Vector {
    return Vector(this.x * multiplier, this.y * multiplier, this.z * multiplier)
}

fun Vector.norm(): Double {
    return sqrt(x * x + y * y + z * z)
}

fun Iterable<Vector>.sum(): Vector {
    // An empty iterable yields the zero vector.
    return this.fold(Vector(0.0, 0.0, 0.0)) { acc, vector -> acc + vector }
}

/**
 * Applied per component; a negative component with a fractional power gives NaN.
 */
fun Vector.pow(power: Double): Vector {
    return Vector(x.pow(power), y.pow(power), z.pow(power))
}
