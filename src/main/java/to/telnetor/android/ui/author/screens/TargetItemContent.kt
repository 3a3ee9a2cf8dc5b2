/*
 * Composes one target row in a lazy list: change bits for the item scope and index are filled in
 * first, and unless recomposition is skipped, the indexed entry is cast to TargetItem and passed
 * with a remembered donate callback to c_2.h, followed by b_2.e.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.layout.Y_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2
import androidx.compose.ui.Modifier
import com.facebook.appevents.cloudbridge.c_2
import targets.TargetItem

class TargetItemContent(
	private val items: List<Any?>,
	private val onClickDonate: (Any?) -> Any?,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
	override fun invoke(
		itemScope: LazyItemScope,
		index: Int,
		composer: Composer,
		flags: Int,
	) {
		var typedFlags = flags

		// Bits 0x6 hold the scope's change state and 0x30 the index's; 0x4 or 0x20 mark a change,
		// 0x2 or 0x10 mark none.
		if ((typedFlags and 0x6) == 0) {
			typedFlags = typedFlags or if ((composer as m_2).f(itemScope)) 0x4 else 0x2
		}

		if ((typedFlags and 0x30) == 0) {
			typedFlags = typedFlags or if ((composer as m_2).d(index)) 0x20 else 0x10
		}

		// Skips the item when its arguments are unchanged and the composer allows skipping.
		if ((typedFlags and 0x93) != 0x92 || !(composer as m_2).y()) {
			val targetItem = items[index] as TargetItem

			val composerImpl = composer as m_2

			composerImpl.S(-482703136)

			composerImpl.S(-15570136)

			val needsKey = composerImpl.f(onClickDonate)

			var keyValue = composerImpl.H()

			// The DialogCallback is rebuilt only when onClickDonate changed or nothing was stored
			// yet, so other recompositions reuse the stored callback.
			if (needsKey || keyValue === Composer.Empty) {
				keyValue = DialogCallback(2, onClickDonate)

				composerImpl.c0(keyValue)
			}

			val onClick = keyValue as (Any?) -> Any?

			composerImpl.q(false)

			c_2.h(targetItem, onClick, composerImpl, 0)

			b_2.e(
				composerImpl,
				Y_2.d(Modifier, 16),
			)

			composerImpl.q(false)
		} else {
			(composer as m_2).M()
		}
	}
}
