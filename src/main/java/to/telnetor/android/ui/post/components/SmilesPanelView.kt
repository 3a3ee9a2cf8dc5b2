/*
 * Renders a panel for picking smiles: a header row with a title and close button, then a grid of
 * smile images. The list comes from the smiles flow of SmileViewModel, collected as Compose state,
 * so the grid recomposes whenever the view model publishes a new list. Loading starts once from a
 * LaunchedEffect after the first composition, so the grid can show the initial list before load
 * runs. Each cell is a SmileView that loads its image asynchronously and passes taps to
 * onClickSmile.
 */
package to.telnetor.android.ui.post.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import to.telnetor.android.data.db.entities.SmileEntity
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.IconButton
import to.telnetor.android.ui.components.smiles.SmileViewModel
import to.telnetor.android.ui.components.smiles.load
import to.telnetor.mobile.R

@Composable
fun SmilesPanelView(
    modifier: Modifier = Modifier,
    onClickSmile: (SmileEntity) -> Unit = {},
    onClickClose: () -> Unit = {}
) {

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the same view
    // model and its list survive recomposition.
    val viewModel = viewModel<SmileViewModel>()
    val list by viewModel.smiles.collectAsState()

    Column(modifier.fillMaxWidth()) {

        Row(Modifier.fillMaxWidth()) {
            Text(
                stringResource(R.string.smile_emotions),
                Modifier.padding(start = 4.dp, top = 13.dp),
                style = AppTypography.title
            )
            // The weighted spacer takes all leftover width, pushing the close button to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            IconButton(
                onClickClose,
                painterResource(R.drawable.ic_close),
                Modifier.padding(top = 12.dp, end = 4.dp).size(20.dp),
                iconTint = ThemeColors.iconTint
            )
        }

        Spacer(Modifier.height(12.dp))

        // Adaptive cells fit as many columns of at least 40dp as the width allows; for example,
        // 210dp gives 5 columns of 42dp each.
        LazyVerticalGrid(GridCells.Adaptive(40.dp)) {
            items(list) {
                SmileView(it) {
                    onClickSmile(it)
                }
            }
        }
    }

    // The Unit key runs load only when the panel enters composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.load()
    }
}

@Composable
fun SmileView(entity: SmileEntity, onClick: () -> Unit) {

    val context = LocalContext.current

    // Image is requested at the pixel size of its 32dp slot
    val request = ImageRequest.Builder(context)
        .data(entity.path)
        .size(with(LocalDensity.current) { 32.dp.roundToPx() })
        .crossfade(100)
        .build()

    // Clipping before clickable keeps the press ripple inside the small rounded shape.
    Box(
        Modifier.size(40.dp).clip(ShapeTokens.small).clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(request, entity.name, Modifier.size(32.dp), contentScale = ContentScale.Crop)
    }
}
