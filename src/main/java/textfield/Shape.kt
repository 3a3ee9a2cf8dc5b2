/*
 * Holds a default index, a private U_2 value, and an e_2 copy helper that zeroes two sizes.
 */
package textfield

import R.c_2
import R.e_2
import m0.U_2

@JvmField
val defaultCornerIndex = 0

private val shapeCompositionLocal = U_2(A2.a_2(19))

fun e_2.clearBottomCorners(): e_2 {
    val zero = 0f
    val cornerSize = c_2(zero)
    return e_2.b(this, null, null, c_2(zero), cornerSize, 3)
}
