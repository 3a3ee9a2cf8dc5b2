/*
 * A no-argument action that puts two unrelated behaviours behind a kind tag. Each constructor
 * stores its arguments in the shared first, second, number and third slots. Kind 0 stores the
 * chosen post in the filter state and navigates to Root, replacing the existing Root entry. Kind 1
 * compares the window's visible frame with a layout's window bounds and writes the free vertical
 * space into an int state.
 */
package app.posts.sales

import android.graphics.Rect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.firebase.messaging.q_2
import app.core.S5_2
import kotlinx.coroutines.flow.update
import kotlin.math.max
import kotlin.math.roundToInt
import androidx.compose.ui.geometry.Rect as ComposeRect

// kind 0: select a post and return to the root route, 1: recompute the available height
internal class RouteAction private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val number: Int,
    private val third: Any
) : () -> Unit {

    /**
     * Kind 0 uses number as an index into posts, so an out-of-range index makes invoke throw
     * IndexOutOfBoundsException.
     */
    constructor(filter: q_2, posts: List<PostViewState>, index: Int, navigator: NavController) :
        this(0, filter, posts, index, navigator)

    /**
     * Kind 1 stores margin in number, and it is trimmed from both the top and the bottom of the
     * visible frame.
     */
    constructor(holder: S5_2, margin: Int, coordinates: MutableState<LayoutCoordinates?>, height: MutableIntState) :
        this(1, holder, coordinates, margin, height)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val filter = first as q_2
                val posts = second as List<PostViewState>
                val navigator = third as NavController
                val post = posts[number]
                filter.d.update { it.copy(selectedPost = post) }
                // Popping up to Root inclusive removes the old Root entry, so navigating leaves a
                // single fresh Root.
                navigator.navigate(
                    Root,
                    NavOptions.Builder().setPopUpTo(Root, inclusive = true).build()
                )
            }

            else -> {
                val holder = first as S5_2
                val coordinatesState = second as MutableState<LayoutCoordinates?>
                val heightState = third as MutableIntState
                val view = holder.a
                val rect = Rect()
                view.getWindowVisibleDisplayFrame(rect)
                val top = rect.top
                val bottom = rect.bottom
                val coordinates = coordinatesState.value
                // Missing or detached coordinates fall back to a zero rect at the window origin.
                val bounds = if (coordinates != null && coordinates.isAttached) {
                    ComposeRect(coordinates.localToWindow(Offset.Zero), coordinates.size.toSize())
                } else {
                    ComposeRect.Zero
                }
                val margin = number
                val visibleTop = top + margin
                val visibleBottom = bottom - margin
                // If the layout overlaps the frame vertically, the larger gap above or below it is
                // used. For a frame of 0..1000, a margin of 16 and bounds of 300..400, this gives
                // max(284, 584) = 584. Otherwise the whole inner height, 968, is used.
                val height = if (!(bounds.top > bottom) && !(bounds.bottom < top)) {
                    max(bounds.top - visibleTop, visibleBottom - bounds.bottom).roundToInt()
                } else {
                    visibleBottom - visibleTop
                }
                // The result is clamped so a negative gap is never stored as the height.
                heightState.intValue = max(height, 0)
            }
        }
    }
}
