/*
 * Adds one grid cell per smile entity, and each cell passes its own entity to onClickSmile when
 * clicked.
 */
package to.telnetor.android.ui.components.smiles

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import to.telnetor.android.data.db.entities.SmileEntity

internal fun LazyGridScope.SmilesItemContent(
    items: List<SmileEntity>,
    onClickSmile: (SmileEntity) -> Unit
) {
    items(items) { smile ->
        SmileItem(smile, { onClickSmile(smile) })
    }
}
