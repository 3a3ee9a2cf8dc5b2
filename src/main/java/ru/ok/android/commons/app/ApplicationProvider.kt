/*
 * Content provider used only as a startup hook: onCreate saves its context as the Application in a
 * companion field, while every data operation throws UnsupportedOperationException.
 */
package ru.ok.android.commons.app

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/** Stores the [Application] instance when the provider is created. */
class ApplicationProvider : ContentProvider() {

    @Override
    override fun onCreate(): Boolean {
        // The cast throws ClassCastException if the provider's context is not an Application;
        // returning true reports a successful start.
        application = context as Application
        return true
    }

    @Override
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ) = throw UnsupportedOperationException()

    @Override
    override fun insert(uri: Uri, initialValues: ContentValues?): Uri =
        throw UnsupportedOperationException()

    @Override
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ) = throw UnsupportedOperationException()

    @Override
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        throw UnsupportedOperationException()

    @Override
    override fun getType(uri: Uri): String? = throw UnsupportedOperationException()

    companion object {
        @JvmField
        var application: Application? = null
    }
}
