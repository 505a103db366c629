/*
 * Subclass of VMergeBaseCard that adds only an integer adPos, starting at 0.
 */
package com.yd.make.mi.model

class VMergeAdCard : VMergeBaseCard() {
    var adPos = 0

}
