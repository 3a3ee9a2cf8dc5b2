/*
 * Supplies a MemberVisitor for a given ClassId and its SourceElement.
 */
package reflect.descriptors;

import app.mediasession.SourceElement;

import names.ClassId;

public interface VisitorFactory {
    MemberVisitor createVisitor(ClassId classId, SourceElement sourceElement);
}
