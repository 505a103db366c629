/*
 * Copies an array's elements, in order, into a new List.
 */
package app.util.common

object ArrayUtils {
    fun <T> toList(array: Array<T>): List<T> = array.toList()
}
