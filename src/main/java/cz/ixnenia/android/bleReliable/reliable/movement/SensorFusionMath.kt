/*
 * Float vector helpers for sensor readings. dot and cross read only the first three elements, so
 * shorter arrays throw and extra elements are ignored.
 */
package cz.ixnenia.android.bleReliable.reliable.movement

import kotlin.math.sqrt

object SensorFusionMath {
    /**
     * Divides each element by the Euclidean norm. A zero vector gives NaN elements, since 0/0 is
     * NaN in float math.
     */
    fun normalize(a: FloatArray): FloatArray {
        val output = FloatArray(a.size)
        val norm = norm(a)
        for (i in a.indices) {
            output[i] = a[i] / norm
        }

        return output
    }

    //Inner product of 3x1 vectors
    @JvmStatic
    fun dot(a: FloatArray, b: FloatArray): Float {
        return (a[0] * b[0] + a[1] * b[1] + a[2] * b[2])
    }

    //Cross product of 3x1 vectors
    fun cross(a: FloatArray, b: FloatArray): FloatArray {
        val result = FloatArray(3)
        result[0] = a[1] * b[2] - a[2] * b[1]
        result[1] = a[2] * b[0] - a[0] * b[2]
        result[2] = a[0] * b[1] - a[1] * b[0]

        return result
    }

    @JvmStatic
    fun sum(array: FloatArray): Float {
        var sum = 0.0f
        for (value in array) {
            sum += value
        }

        return sum
    }

    @JvmStatic
    fun norm(array: FloatArray): Float {
        var sum = 0.0f
        for (value in array) {
            sum += value * value
        }

        return sqrt(sum.toDouble()).toFloat()
    }
}
