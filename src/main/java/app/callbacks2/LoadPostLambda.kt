/*
 * Maps one argument to a result for one of many small fixed behaviours chosen by kind, so a single
 * class stands in for many distinct lambdas. They include reading keys and ids from selection and
 * page items, writing a long as text, constant results, drawing a line along the top edge,
 * configuring navigation builders and choosing a value by whether the device reports the leanback
 * feature. Apart from the kinds that return constants or a fixed Unit, each casts its argument
 * first and throws ClassCastException on a wrong type.
 */
package app.callbacks2

import android.app.NotificationChannel
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.pager.PageItem
import app.selection.SelectionItem
import app.theme.AppTheme

class LoadPostLambda(
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        when (kind) {
            0 -> {
                val snapshotMutableState = target as f1.k_2
                f1.w_2.g(snapshotMutableState, f1.g_2.c)
                return Unit
            }
            1 -> return D.W0_2(target as Int)
            2 -> {
                val date = target as Long
                // The result is plain decimal digits, so 1700L becomes "1700".
                return date.toString()
            }
            3 -> {
                val selectionState = target as SelectionItem
                return selectionState.id
            }
            4 -> {
                val pagerState = target as PageItem
                return pagerState.key
            }
            5 -> {
                val pagerState = target as PageItem
                return pagerState.id
            }
            6 -> {
                val drawScope = target as H0.d_2
                val arrowColor = AppTheme.colors.divider
                // Line along the top edge, from (0, 0) to (width, 0).
                val start = (0f.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)
                // Only the high half of drawScope.d() is kept for the end point; its low half is
                // replaced by 0f, so both points share y 0.
                val end = (Float.fromBits((drawScope.d() shr 32).toInt()).toRawBits().toLong() shl 32) or
                        (0f.toRawBits().toLong() and 0xffffffffL)
                H0.d_2.E0(
                    drawScope,
                    arrowColor,
                    start,
                    end,
                    2f,
                    0,
                    null,
                    496,
                )
                return Unit
            }
            7 -> {
                val modalNavGraphBuilder = target as b4.I_2
                // The nested kind-8 instance sets b on whatever options builder it is given.
                modalNavGraphBuilder.a("Main", LoadPostLambda(8))
                modalNavGraphBuilder.b = true
                modalNavGraphBuilder.c = true
                return Unit
            }
            8 -> {
                val navOptionsBuilder = target as b4.V_2
                navOptionsBuilder.b = true
                return Unit
            }
            9 -> {
                val snapshotMutableState = target as f1.k_2
                f1.x_2.a(snapshotMutableState)
                return Unit
            }
            // Always returns 0, whatever the argument.
            10 -> return 0
            11 -> {
                val drawable = target as Drawable
                return Xe.b(drawable)
            }
            12 -> {
                val channel = target as NotificationChannel
                return Unit
            }
            13 -> {
                val visible = target as Boolean
                return Unit
            }
            14 -> {
                val rootNavGraphBuilder = target as b4.I_2
                rootNavGraphBuilder.a("Root", b4.b.H)
                return Unit
            }
            15 -> {
                val scopeInfo = target as A.w_2
                return A.h0_2.b
            }
            16 -> {
                val scopeInfo = target as A.w_2
                return A.i0_2.b
            }
            17 -> {
                val width = target as Float
                // Halves the width, so 120f gives 60f.
                return width / 2f
            }
            18 -> {
                // Kinds 18, 24 and 25 accept null and always return true.
                val constraints = target as R0.s_2?
                return true
            }
            19 -> {
                val convertedFloat = target as Int
                return Float.NaN
            }
            20 -> return true
            21 -> {
                val composer = target as m0.n0_2
                // The Context is read through the composer, so this kind must be invoked with an
                // m0.n0_2.
                val context = m0.b.x(composer, AndroidCompositionLocals_androidKt.b_2) as Context
                val hasFeature = context.packageManager.hasSystemFeature("android.software.leanback")
                return if (!hasFeature) F.z_2.c else F.C_2.b
            }
            22 -> {
                val screenConstraints = target as E0.b?
                return Unit
            }
            23 -> {
                val screenConstraints = target as E0.b?
                return Unit
            }
            24 -> {
                val constraints = target as R0.s_2?
                return true
            }
            25 -> {
                val constraints = target as R0.s_2?
                return true
            }
            26 -> {
                val convertedFloat = target as Long
                return Unit
            }
            27 -> {
                val inputModeFlags = (target as R0.s_2).i
                // Only an i of exactly 2 gives false; 0 or any other value gives true.
                return inputModeFlags != 2
            }
            28 -> {
                val convertedFloat = target as Float
                return Unit
            }
            else -> {
                // Any other kind, including a negative one, still needs an f1.k_2 argument or
                // throws ClassCastException.
                val snapshotMutableState = target as f1.k_2
                return Unit
            }
        }
    }
}
