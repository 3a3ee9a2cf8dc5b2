package app.ui.state2

import android.database.Cursor
import android.net.Uri
import app.blog.tags.FilterEvent
import app.blog.tags.PostTagsViewModel
import app.callbacks.PaidViewModel
import app.callbacks.ViewAction
import app.chat.event.ChatEvent
import app.comments.PostCommentsViewModel
import app.db.dao.VideoFilePagingSource
import app.upload.FileUploader
import api.ApiResult
import input.PhoneFieldValue
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel
import functions.Callback

/**
 * Bound one-argument method reference: the receiver must be of the type the chosen kind casts to,
 * and any kind outside 0 to 19, negatives included, goes to PaidViewModel.
 */
class ReceiverFunction(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int
) : Callback(arity, flags, owner, receiver, name, signature), Function1<Any?, Any> {

    // kind selects which receiver method this reference stands for
    override fun invoke(p1: Any?) = when (kind) {
        // The argument is cast without a check per kind, so a mismatched receiver or argument
        // throws ClassCastException.
        0 -> (receiver as TagsViewModel).textChanged(p1 as String)
        1 -> (receiver as TagsViewModel).tagClicked(p1 as String)
        2 -> (receiver as TagsViewModel).addTag(text = p1 as String)
        // Kinds 3 and 4 dispatch identically here, as do 5 and 6, 12 and 13, and 14 to 19.
        3 -> (receiver as VideoFilePagingSource).convertRows(p1 as Cursor)
        4 -> (receiver as VideoFilePagingSource).convertRows(p1 as Cursor)
        5 -> (receiver as PostTagsViewModel).handleEvent(p1 as FilterEvent)
        6 -> (receiver as PostTagsViewModel).handleEvent(p1 as FilterEvent)
        7 -> (receiver as LoginPhoneViewModel).requestCode(p1 as PhoneFieldValue)
        8 -> (receiver as AccountSettingsViewModel).uploadAvatar(p1 as Uri)
        9 -> (receiver as AccountSettingsViewModel).updateUsername(p1 as String)
        10 -> (receiver as PostCommentsViewModel).loadBottom(p1 as Long)
        11 -> (receiver as PostCommentsViewModel).loadTop(p1 as Long)
        12 -> (receiver as ChatScreenViewModel).handleEvent(p1 as ChatEvent)
        13 -> (receiver as ChatScreenViewModel).handleEvent(p1 as ChatEvent)
        14 -> (receiver as FileUploader).checkUploadResponseCode2(p1 as ApiResult)
        15 -> (receiver as FileUploader).checkUploadResponseCode2(p1 as ApiResult)
        16 -> (receiver as FileUploader).checkUploadResponseCode2(p1 as ApiResult)
        17 -> (receiver as FileUploader).checkUploadResponseCode2(p1 as ApiResult)
        18 -> (receiver as FileUploader).checkUploadResponseCode2(p1 as ApiResult)
        19 -> (receiver as FileUploader).checkUploadResponseCode2(p1 as ApiResult)
        else -> (receiver as PaidViewModel).handleEvent(p1 as ViewAction)
    }
}
