/*
 * Composable content lambda that forwards to the captured Animatable's call, with kind choosing
 * how the arguments are read. Kind 0 passes p2, p3 and bits taken from p4. Any other kind first
 * fills in change flags, then either calls or skips to the group end.
 */
package app.reactions

import common.ComposableContent
import app.dispatch.Animatable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

class ContentLambda(
    @JvmField val captured: Animatable,
    @JvmField val kind: Int
) : ComposableContent {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val height = p2 as String
                val modifier = p3 as Composer
                val flags = p4 as Number
                // Shifts the flags right by 3 and keeps bits 1 to 3 (mask 14), so flags 48 give 6.
                val packed = (flags.toInt() shr 3) and 14
                captured.call(height, modifier, packed)
                return kotlin.Unit
            }
            else -> {
                val widthState = p1 as androidx.compose.foundation.lazy.a_2
                val heightState = p3 as ComposerImpl
                var flags = (p4 as Number).toInt()
                // If bits 1 and 2 are both clear, the flags gain 4 when the composer reports
                // widthState changed and 2 otherwise, so flags 0 with a change become 4.
                if (flags and 6 == 0) flags = flags or (if (heightState.changed(widthState)) 4 else 2)
                if (heightState.shouldExecute(flags and 1, (flags and 0x83) != 130)) captured.call(widthState, heightState, flags and 14)
                else heightState.skipToGroupEnd()
                return kotlin.Unit
            }
        }
    }
}
