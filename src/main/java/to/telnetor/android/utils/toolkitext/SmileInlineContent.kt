/*
 * Builds inline content that draws a post item's smile image through PhotoManagerImage, loaded as
 * a square sized from a dp value.
 */
package to.telnetor.android.utils.toolkitext

import androidx.compose.foundation.layout.g
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import c0.h_2

import to.telnetor.android.data.db.entities.OwnerEntity
import to.telnetor.android.data.db.entities.PostUnitText
import to.telnetor.android.extensions.dpToPx

/**
 * The returned lambda ignores its String argument. smileSize is converted from dp to pixels, and
 * that one pixel value is passed as both width and height.
 */
internal fun smileInlineContent(
    smileSize: Int,
    item: PostUnitText
): @Composable (String) -> Unit = {
    val size = smileSize.dpToPx()
    PhotoManagerImage(
        modifier = Modifier.g(),
        photo = OwnerEntity().apply { image = item.image },
        loadSize = h_2.a(size, size),
        contentScale = ContentScale.c
    )
}
