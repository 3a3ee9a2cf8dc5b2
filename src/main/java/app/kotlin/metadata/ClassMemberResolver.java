/*
 * Contract for listing a ClassId's declared members, checking whether a member is visible, and
 * finding the owner class for an FqName.
 */
package app.kotlin.metadata;

import app.kotlin.descriptors.DownloadFileInsertAdapter;
import app.kotlin.names.ClassId;
import app.kotlin.names.EntityDeleteAdapter;
import app.kotlin.names.FqName;

import java.util.Collection;

public interface ClassMemberResolver {
    Collection getDeclaredMembers(ClassId nameResolver);

    boolean isMemberVisible(ClassId nameResolver, EntityDeleteAdapter protobufField);

    DownloadFileInsertAdapter getOwnerClass(FqName fqName);
}
