/*
 * Captures the generic type ArrayList<PostUnitText> in a TypeToken subclass, so Gson can parse a
 * JSON array into that list despite type erasure.
 */
package to.telnetor.android.domain.interactors.postcomments

import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import to.telnetor.android.data.db.entities.PostUnitText

class PostUnitTextListType : TypeToken<ArrayList<PostUnitText>>()
