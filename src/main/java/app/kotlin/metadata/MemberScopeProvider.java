/*
 * Contract returning constructors, functions and properties for a DownloadFileInsertAdapter as
 * untyped collections, plus extensions that also take an EntityDeleteAdapter.
 */
package app.kotlin.metadata;

import app.kotlin.descriptors.DownloadFileInsertAdapter;
import app.kotlin.names.EntityDeleteAdapter;

import java.util.Collection;

public interface MemberScopeProvider {
    Collection getConstructors(DownloadFileInsertAdapter downloadfileinsertadapter);

    Collection getFunctions(DownloadFileInsertAdapter downloadfileinsertadapter);

    Collection getProperties(DownloadFileInsertAdapter downloadfileinsertadapter);

    Collection getExtensions(EntityDeleteAdapter entitydeleteadapter, DownloadFileInsertAdapter downloadfileinsertadapter);
}
