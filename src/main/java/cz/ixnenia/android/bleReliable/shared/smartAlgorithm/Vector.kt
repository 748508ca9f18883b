/*
 * Models a motion sensor sample as an immutable Double vector with componentwise arithmetic, dot
 * product, Euclidean norm and summation; every operation returns a new Vector.
 */
package cz.ixnenia.android.bleReliable.shared.smartAlgorithm

import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.shared.MotionSensorValue
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 3D vector of a motion sensor sample.
 */
data class Vector(val x: Double, val y: Double, val z: Double) {
    constructor(record: MotionSensorRecord) : this(record.x.toDouble(), record.y.toDouble(), record.z.toDouble())
    constructor(value: MotionSensorValue) : this(value.x.toDouble(), value.y.toDouble(), value.z.toDouble())
}

infix fun Vector.dot(other: Vector): Double {
    return x * other.x + y * other.y + z * other.z
}

operator fun Vector.plus(other: Vector): Vector {
    return Vector(this.x + other.x, this.y + other.y, this.z + other.z)
}

operator fun Vector.minus(other: Vector): Vector {
    return Vector(this.x - other.x, this.y - other.y, this.z - other.z)
}

/**
 * Division by zero does not throw: nonzero components become infinite and zero ones NaN.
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

/**
 * JvmName avoids a clash with the extension Vector.norm(), which compiles to a static norm(Vector)
 * with the same JVM signature.
 */
@JvmName("normOf")
fun norm(vector: Vector): Double = vector.norm()

@JvmName("dotOf")
fun dot(a: Vector, b: Vector): Double = a dot b

/**
 * An empty iterable returns the zero seed.
 */
fun Iterable<Vector>.sum(): Vector {
    return this.fold(Vector(0.0, 0.0, 0.0)) { acc, vector -> acc + vector }
}

/**
 * Works per component, so Vector(2, -3, 1).pow(2.0) is (4, 9, 1).
 */
fun Vector.pow(power: Double): Vector {
    return Vector(x.pow(power), y.pow(power), z.pow(power))
}
