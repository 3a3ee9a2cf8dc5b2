/*
 * Enables MediaJobHelper when the current store is HUAWEI, once, as the model is created. It does
 * nothing for RU or GOOGLE.
 */
package to.telnetor.android.ui.required_update

import app.media.MediaJobHelper
import app.startup.StoreDefaults
import app.startup.StoreType
import to.telnetor.android.ui.BaseViewModel

class RequiredUpdateViewModel: BaseViewModel() {
    init {
        when(StoreDefaults.current) {
            StoreType.HUAWEI -> MediaJobHelper.setEnabled(true)
            StoreType.RU, StoreType.GOOGLE -> {
            }
        }
    }
}
