/*
 * Adapts updateContactEntity into a Function3, so a saver taking the database, one user response
 * and a contact updater can be passed as a value. invoke forwards all three arguments and does
 * nothing else.
 */
package to.telnetor.android.domain.interactors.messages

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import storage.ContactEntityUpdater
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.domain.interactors.updateContactEntity

internal class ContactsPrefetchSaver(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function3<AppDatabase, UserResponse, ContactEntityUpdater, Unit> {

    override fun invoke(db: AppDatabase, item: UserResponse, contact: ContactEntityUpdater) {
        db.updateContactEntity(item, contact)
    }
}
