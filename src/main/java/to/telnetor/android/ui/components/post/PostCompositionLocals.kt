/*
 * Gives composables a PostBehaviour, which is PostBehaviour(true) when no ancestor provides one.
 */
@file:JvmName("PostCompositionLocalsKt")

package to.telnetor.android.ui.components.post

import androidx.compose.runtime.staticCompositionLocalOf
import post.PostBehaviour

val LocalPostBehaviour = staticCompositionLocalOf { PostBehaviour(true) }
