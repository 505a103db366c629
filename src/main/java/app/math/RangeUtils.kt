package app.math

import kotlin.random.Random

object RangeUtils {
    /** A random whole number from [from] to [to], both included. */
    fun pickInRange(from: Int, to: Int): Int = Random.nextInt(from, to + 1)
}
