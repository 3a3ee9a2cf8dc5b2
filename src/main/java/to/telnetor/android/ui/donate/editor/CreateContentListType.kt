/*
 * Captures List<CreateContentDataItem> as a Gson TypeToken, so the generic element type is still
 * known at runtime.
 */
package to.telnetor.android.ui.donate.editor

import com.google.gson.reflect.TypeToken
import to.telnetor.android.data.network.models.CreateContentDataItem

class CreateContentListType : TypeToken<List<CreateContentDataItem>>() {
}
