package payment

import androidx.annotation.DrawableRes

/** A way of paying on the profile's payment list: the icon the list shows for it. */
class PayType(@DrawableRes val iconId: Int)
