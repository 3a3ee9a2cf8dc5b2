/*
 * Shows the attachment type picker: a modal sheet with a drag handle and one clickable row for
 * each entry of the fixed attachmentTypes list. A tap on a row goes from AttachmentTypeItem's
 * onClick to the caller's onTypeSelected, which receives that row's AttachmentType. The sheet's
 * open or closed state is held by the SheetStateHolder the caller passes in.
 */
package app.attachment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.lambda.ModalSheet
import app.lambda.SheetDragHandle
import app.lambda.SheetStateHolder
import app.theme.AppTheme
import app.ui.common2.ResourceString
import app.ui.compose2.UiHelpers
import to.telnetor.android.R

/**
 * List order is the row order in the sheet. Only the files entry has isMedia false and accepts any
 * type.
 */
public val attachmentTypes: List<AttachmentType> = listOf(
  AttachmentType(
    icon = R.drawable.ic_image,
    title = ResourceString(R.string.images_lbl),
    isMedia = true,
    contentType = "image/*"
  ),
  AttachmentType(
    icon = R.drawable.ic_video,
    title = ResourceString(R.string.videos_lbl),
    isMedia = true,
    contentType = "video/*"
  ),
  AttachmentType(
    icon = R.drawable.ic_description,
    title = ResourceString(R.string.files_lbl),
    isMedia = false,
    contentType = "*/*"
  )
)

@Composable
public fun AttachmentSheet(sheetState: SheetStateHolder, onTypeSelected: (AttachmentType) -> Unit) {
  // The sheet adds no content padding of its own, so the spacing comes from AttachmentTypeList's
  // 13 dp top and 20 dp bottom padding.
  ModalSheet(
    sheetState = sheetState,
    modifier = Modifier,
    contentPadding = PaddingValues(),
    content = { AttachmentTypeList(onTypeSelected = onTypeSelected) }
  )
}

@Composable
public fun AttachmentTypeList(onTypeSelected: (AttachmentType) -> Unit) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        top = 13.dp,
        bottom = 20.dp
      )
  ) {
    SheetDragHandle()
    // This spacer keeps the first type row 12 dp below the drag handle.
    Spacer(Modifier.height(12.dp))
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      modifier = Modifier
        .fillMaxWidth()
    ) {
      // The rows follow the list's order: images, then videos, then files.
      attachmentTypes.forEach { type ->
        val onClick = remember(onTypeSelected, type) { { onTypeSelected(type) } }
        AttachmentTypeItem(type = type, onClick = onClick)
      }
    }
  }
}

@Composable
public fun AttachmentTypeItem(type: AttachmentType, onClick: () -> Unit) {
  // The whole row, 48 dp high and full width, is the touch target with the Button role. The
  // padding comes after clickable, so the 20 dp side insets are inside the clickable area.
  Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier
      .fillMaxWidth()
      .height(48.dp)
      .clickable(role = Role.Button, onClick = onClick)
      .padding(horizontal = 20.dp)
  ) {
    Icon(
      painterResource(type.icon),
      contentDescription = "",
      modifier = Modifier
        .size(20.dp)
    )
    Spacer(Modifier.width(10.dp))
    // The title is resolved from its string resource at composition time, then passed through
    // UiHelpers.capitalizeFirst before display.
    Text(
      text = UiHelpers.capitalizeFirst(type.title.render()),
      style = AppTheme.typography.headingSecondary
    )
  }
}
