/*
 * Renders one post entry of a lazy list by index. AboutAuthorItem is a four-argument function
 * whose arguments are cast to the item scope, the index, p3 and a bit mask. When the skip test
 * fails, it casts items[index] to PostUnit and hands it to PostCard with the shared video context,
 * navController and viewModel.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.m_2
import androidx.navigation.NavController
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.author.viewmodels.AboutAuthorViewModel
import to.telnetor.android.ui.components.PostCard
import to.telnetor.android.ui.videoview.VkVideoContext
import to.telnetor.android.ui.videoview.VkVideoHostScreen

class AboutAuthorItem(
    private val items: List<Any?>,
    private val vkVideoContext: VkVideoContext,
    private val navController: NavController,
    private val viewModel: AboutAuthorViewModel,
    private val content: List<Any?>,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        p1 as LazyItemScope
        val index = (p2 as Number).toInt()
        p3 as m_2
        val changed = (p4 as Number).toInt()
        var dirty = changed
        // Only when the caller left bits 2 and 4 of changed clear does p3.f(p1) set one of them: 4
        // for true, 2 for false.
        if (changed and 0b110 == 0) {
            dirty = (if (p3.f(p1)) 4 else 2) or changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (p3.d(index)) 32 else 16)
        }
        // skip when neither the scope nor the index changed
        if (dirty and 0x93 == 146 && p3.y()) {
            p3.M()
        } else {
            // An entry that is not a PostUnit throws ClassCastException, and an index outside
            // items throws IndexOutOfBoundsException.
            val item = items[index] as PostUnit
            p3.S(-1396665591)
            p3.S(-1291972300)
            var onClick = p3.H()
            // onClick becomes a no-op lambda only when p3.H() returns h_2.a, and that lambda is
            // then passed to p3.c0.
            if (onClick == androidx.compose.runtime.h_2.a) {
                onClick = {}
                p3.c0(onClick)
            }
            // Each of the two p3.S calls above is matched by one p3.q(false): this one after the
            // click lambda, the other after PostCard.
            p3.q(false)
            PostCard(
                item,
                vkVideoContext,
                VkVideoHostScreen.ABOUT_AUTHOR,
                null,
                null,
                onClick as () -> Unit,
                null,
                coil.util.h_2(content, 3, navController),
                navController,
                viewModel.postUpdateMap(),
                p3,
                134439304,
                72,
            )
            p3.q(false)
        }
        return Unit
    }
}
