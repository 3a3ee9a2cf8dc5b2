/*
 * Holds a shared PhoneNumberUtil, obtained on first read of the Lazy's value.
 */
package to.telnetor.android.utils.toolkitext

import com.google.i18n.phonenumbers.PhoneNumberUtil

internal object TelephonyUtilsExt {
    val phoneUtil = lazy { PhoneNumberUtil.getInstance() }
}
