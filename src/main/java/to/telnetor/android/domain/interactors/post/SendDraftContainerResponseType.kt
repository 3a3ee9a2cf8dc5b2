/*
 * Supplies Gson with the nested generic type of a draft-container response.
 */
package to.telnetor.android.domain.interactors.post

import com.google.gson.reflect.TypeToken
import to.telnetor.android.data.network.models.ContainerResponse
import to.telnetor.android.data.network.models.PostDraftContainerResponse

/**
 * The subclass keeps both type arguments despite erasure.
 */
private class SendDraftContainerResponseType :
    TypeToken<ContainerResponse<PostDraftContainerResponse>>()
