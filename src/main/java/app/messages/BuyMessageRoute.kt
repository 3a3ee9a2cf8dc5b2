package app.messages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import to.telnetor.android.R
import to.telnetor.android.ui.buymessage.BuyMessageViewModel
import to.telnetor.android.ui.payment.PaymentScreen

/**
 * The paid message's purchase page (route "BuyMessage?message_id=", the message's local id), drawn
 * from BuyMessageViewModel: the "purchase-message" widget page. A purchase the page reports hands
 * the message id to the chat that opened it (the result handleBuyMessageResult reads).
 */
@Composable
fun NavigationRoute(messageId: Long, navController: NavController) = PaymentScreen(
    titleResId = R.string.paid_message,
    onUpdatePaymentRelatedDataRequired = { nav ->
        nav.previousBackStackEntry?.savedStateHandle?.set("buy_message_update_related_data_required_result", messageId)
    },
    viewModelInitializer = remember(messageId) { { BuyMessageViewModel(messageId) } },
    navController = navController,
)
