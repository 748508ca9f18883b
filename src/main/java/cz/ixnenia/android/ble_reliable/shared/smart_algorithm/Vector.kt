/*
 * Gives a three-component Vector operator arithmetic, a dot product, a Euclidean norm and
 * summation, each working component by component.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Example: (1, 2, 3) dot (4, 5, 6) = 4 + 10 + 18 = 32.
 */
internal infix fun Vector.dot(other: Vector): Double =
        x * other.x + y * other.y + z * other.z

internal operator fun Vector.plus(other: Vector): Vector =
        Vector(x + other.x, y + other.y, z + other.z)

internal operator fun Vector.minus(other: Vector) =
        Vector(x - other.x, y - other.y, z - other.z)

operator fun Vector.div(divider: Int) =
        Vector(x / divider, y / divider, z / divider)

internal operator fun Vector.div(divider: Double) =
        Vector(x / divider, y / divider, z / divider)

internal operator fun Vector.times(multiplier: Double) =
        Vector(x * multiplier, y * multiplier, z * multiplier)

/**
 * Euclidean length, e.g. (3, 4, 0) gives 5.0.
 */
internal fun Vector.norm() = sqrt(this.x * this.x + this.y * this.y + this.z * this.z)

/**
 * An empty iterable yields the zero vector; total += element reassigns total through the plus
 * operator.
 */
internal fun Iterable<Vector>.sum(): Vector {
    var total = Vector(0.0, 0.0, 0.0)
    for (element in this) {
        total += element
    }
    return total
}

// Raises each component separately to the given power
internal infix fun Vector.pow(power: Double) =
        Vector(this.x.pow(power), this.y.pow(power), this.z.pow(power))
