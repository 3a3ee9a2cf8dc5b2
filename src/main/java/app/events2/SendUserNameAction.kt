package app.events2

import androidx.navigation.navOptions
import to.telnetor.android.ui.root.viewmodels.RootViewModel

/**
 * Открывает экран отправки имени пользователя без проверки состояния профиля.
 */
fun RootViewModel.sendUserNameAction() {
    // launchSingleTop avoids stacking a second SendUserName screen on top of itself.
    complaintState.value = RedirectEffect("SendUserName", navOptions { launchSingleTop = true })
}
