/*
 * Subclassing TypeToken keeps this list's element type through erasure, for Gson.
 */
package to.telnetor.android.domain.interactors.messages

import com.google.gson.reflect.TypeToken
import to.telnetor.android.data.network.models.CreateContentDataItem

private class CreateMessageDataType : TypeToken<ArrayList<CreateContentDataItem>>()
