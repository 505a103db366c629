package com.utils

import java.util.LinkedList

/** A list that keeps only the last [maxSize] elements added: adding one more drops the oldest. */
class FixNumberLinkList<T>(private val maxSize: Int) : LinkedList<T>() {
    override fun add(element: T): Boolean {
        super.add(element)
        while (size > maxSize) {
            removeFirst()
        }
        return true
    }
}
