@file:JvmName("ColorValues")

package app.theme

import androidx.compose.ui.graphics.Color

// Java callers of the compose Color value class: its static members carry names Java cannot call
// (equals-impl0, toString-impl, getWhite-0d7_KjU), so the palette classes reach them here.

fun same(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

fun text(value: Long): String = Color(value.toULong()).toString()

@JvmField val WHITE: Long = Color.White.value.toLong()

@JvmField val BLACK: Long = Color.Black.value.toLong()

@JvmField val TRANSPARENT: Long = Color.Transparent.value.toLong()
