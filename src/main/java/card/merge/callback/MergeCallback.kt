/*
 * Receives a merge's outcome; onFail also covers requests refused before sending.
 */
package card.merge.callback

interface MergeCallback {
    fun onSuccess()
    fun onFail()
}
