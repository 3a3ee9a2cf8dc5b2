package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import to.telnetor.android.R
import to.telnetor.android.ui.message_donation.MessageDonationViewModel
import to.telnetor.android.ui.payment.PaymentScreen

/**
 * The donation message's payment page (route "DonationMessage?message_id=", the stored message's
 * local id), drawn from MessageDonationViewModel: the "donate" widget page for the message. A
 * payment the page reports hands the message id to the chat that opened it (the result
 * handleDonationResult reads).
 */
@Composable
fun MessageScreen(messageId: Long, navController: NavController) = PaymentScreen(
    titleResId = R.string.donat_payment_title,
    onUpdatePaymentRelatedDataRequired = { nav ->
        nav.previousBackStackEntry?.savedStateHandle?.set("donation_message_update_related_data_required_result", messageId)
    },
    viewModelInitializer = remember(messageId) { { MessageDonationViewModel(messageId) } },
    navController = navController,
)
