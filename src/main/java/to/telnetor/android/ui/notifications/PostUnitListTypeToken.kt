/*
 * Gson type token that keeps the generic type ArrayList<PostUnitResponse> for list parsing.
 */
package to.telnetor.android.ui.notifications

import com.google.gson.reflect.TypeToken
import to.telnetor.android.data.network.models.PostUnitResponse

class PostUnitListTypeToken: TypeToken<ArrayList<PostUnitResponse>>()
