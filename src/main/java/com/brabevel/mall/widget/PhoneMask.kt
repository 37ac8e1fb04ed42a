/*
 * Masks 11-character phone strings, e.g. 13812345678 becomes 138****5678; other lengths give an
 * empty string.
 */
package com.brabevel.mall.widget

fun String.maskPhone() = this.applyMask()

private fun String.applyMask(): String {
    return if (this.length == 11) this.replaceRange(3 until 7, "****") else ""
}
