/*
 * Gson TypeToken that keeps the ArrayList<CreateContentDataItem> element type at runtime.
 */
package to.telnetor.android.domain.interactors

import com.google.gson.reflect.TypeToken
import to.telnetor.android.data.network.models.CreateContentDataItem

class CreateContentDataItemListType : TypeToken<ArrayList<CreateContentDataItem>>()
