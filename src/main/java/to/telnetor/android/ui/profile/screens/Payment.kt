/*
 * Shows the user's saved payment method on a profile screen, with a modal dialog listing every
 * saved method and letting the user delete them. PaymentInfoEmbedded reads state from
 * PaymentInfoViewModel and composes nothing until that state is ready. It then renders the first
 * entry as a tappable row through PaymentInfo, and tapping that row expands the modal, whose body
 * is PaymentDialogContent. Each list row's bin icon opens a confirm dialog holding that entry, and
 * confirming sends a Delete event to the view model. A progress indicator is shown while the view
 * model reports a deletion in flight.
 */
package to.telnetor.android.ui.profile.screens

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import theme.LocalAppColors

import payments.PaymentInfoEvent

import to.telnetor.android.domain.models.ProfilePaymentInfo
import to.telnetor.android.theme.itemShape
import to.telnetor.android.ui.components.TelnetorButton
import to.telnetor.android.ui.components.TelnetorSettings
import to.telnetor.android.ui.components.Progress
import to.telnetor.android.ui.components.rememberConfirmDialog
import to.telnetor.android.ui.components.modals.ModalAdapterStateM3
import to.telnetor.android.ui.components.modals.ModalDialogHandle
import to.telnetor.android.ui.components.modals.ModalDialogM3
import to.telnetor.android.ui.components.modals.rememberModalAdapter
import to.telnetor.android.ui.profile.viewmodels.PaymentInfoViewModel
import to.telnetor.mobile.R

/**
 * Draws a title above a settings row whose icon keeps its own colours (Unspecified tint) at 38dp;
 * a tap anywhere on the row calls onClick.
 */
@Composable
fun PaymentInfo(
    @DrawableRes iconId: Int,
    text: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.payment_info_title),
            style = LocalAppColors.typography.title,
        )
        Spacer(modifier = Modifier.height(10.dp))
        TelnetorSettings(
            text = text,
            onClick = onClick,
            icon = painterResource(id = iconId),
            color = LocalAppColors.typography.subtitle,
            iconTint = Color.Unspecified,
            iconSize = 38.dp,
        )
    }
}

@Composable
fun PaymentInfoEmbedded() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // keep sending events to the same view model.
    val viewModel: PaymentInfoViewModel = viewModel()
    val state by viewModel.state.collectAsState()
    // Until the state is ready, neither the dialogs nor the summary row are composed.
    if (!state.isReady) {
        return
    }
    // onConfirm receives the payload stored in the dialog state; a null payload sends no event.
    val deletePaymentInfoDialog = rememberConfirmDialog<ProfilePaymentInfo>(
        title = stringResource(R.string.payment_info_delete_dialog_title),
        description = stringResource(R.string.payment_info_delete_dialog_description),
        positiveText = stringResource(R.string.payment_info_delete_dialog_positive),
        negativeText = stringResource(R.string.payment_info_delete_dialog_negative),
        textStyle = LocalAppColors.typography.description,
        onConfirm = { info: ProfilePaymentInfo? -> info?.let { viewModel.send(PaymentInfoEvent.Delete(it)) } },
    )
    // The dialog state holds a pair of visibility and payload, so setting true to info both shows
    // the dialog and records which entry to delete. The remember key rebuilds this lambda only
    // when the dialog object itself changes.
    val onClickDelete = remember(deletePaymentInfoDialog) {
        { info: ProfilePaymentInfo -> deletePaymentInfoDialog.state.value = true to info }
    }
    val paymentInfoDialogState = rememberModalAdapter()
    val list = state.paymentInfoList
    // The modal is composed before the empty-list check below, so it stays in composition even
    // after the last entry has been deleted.
    ModalDialogM3(
        adapter = paymentInfoDialogState,
        modifier = Modifier.navigationBarsPadding(),
        contentPadding = PaddingValues(),
        content = {
            PaymentDialogContent(
                items = list,
                onClickDelete = { onClickDelete(it) },
                onClickClose = { paymentInfoDialogState.state.value = ModalAdapterStateM3.HIDDEN },
            )
        },
    )
    // The indicator is added alongside the other content rather than replacing it.
    if (state.isDeleting) {
        Progress()
    }
    // With no entries, no summary row is shown.
    if (list.isEmpty()) {
        return
    }
    // Only the first entry is summarised: with three saved methods, the row shows the first one's
    // icon and description, and all three appear in the modal.
    val info = list.first()
    val onClick = remember(paymentInfoDialogState) {
        { paymentInfoDialogState.state.value = ModalAdapterStateM3.EXPANDED }
    }
    PaymentInfo(iconId = info.payType.iconId, text = info.description, onClick = onClick)
}

@Composable
fun PaymentDialogContent(
    items: List<ProfilePaymentInfo>,
    onClickDelete: (ProfilePaymentInfo) -> Unit,
    onClickClose: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ModalDialogHandle()
        Spacer(modifier = Modifier.height(15.dp))
        // weight(1f, false) lets the list take at most the remaining height without being forced
        // to fill it, so a long list scrolls while the close button below stays on screen.
        // animateContentSize animates the height change when a row disappears.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
                .weight(1f, false),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each row's delete lambda captures its own item, so tapping a bin passes that exact
            // entry upward.
            items(items) {
                PaymentTypeItem(iconId = it.payType.iconId, text = it.description, onClickDelete = { onClickDelete.invoke(it) })
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        TelnetorButton(
            text = stringResource(R.string.close),
            onClick = { onClickClose() },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
        )
    }
}

/**
 * When iconId is null, both the icon and the spacer after it are skipped, so the text starts at
 * the row's padding.
 */
@Composable
fun PaymentTypeItem(@DrawableRes iconId: Int? = null, text: String, onClickDelete: () -> Unit) {
    // Remembered so the ripple's interaction state survives recomposition of the row.
    val interactionSource = remember { MutableInteractionSource() }
    // The background and the clip use the same shape so that the fill and the content clipping
    // match; the padding is applied after them, so it is inside the shaped area.
    Row(
        modifier = Modifier
            .background(LocalAppColors.colors.itemBackground, itemShape)
            .clip(itemShape)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        iconId?.let { icon ->
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(38.dp),
                tint = Color.Unspecified,
            )
            Spacer(modifier = Modifier.width(13.dp))
        }
        // The weighted text takes all remaining width, which pushes the bin icon to the row's end.
        Text(
            text = text,
            modifier = Modifier.weight(1f, true),
            style = LocalAppColors.typography.body,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Only the bin icon is clickable. Its unbounded 24dp ripple can spread beyond the icon's
        // bounds, and Role.Button exposes it as a button to accessibility services.
        Icon(
            painter = painterResource(id = R.drawable.ic_bin),
            contentDescription = null,
            tint = LocalAppColors.colors.accent,
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = false, radius = 24.dp),
                role = Role.Button,
                onClick = onClickDelete,
            ),
        )
    }
}
