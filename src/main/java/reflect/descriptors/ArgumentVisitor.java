/*
 * Receives the elements of an array handed out by MemberVisitor.visitArray: constants, classes,
 * enum entries, and nested annotations through a returned MemberVisitor, ending with visitEnd.
 */
package reflect.descriptors;

import constants.AnnotationValue;

import names.ClassId;
import names.Name;

public interface ArgumentVisitor {
    MemberVisitor visitAnnotation(ClassId classId);

    void visitClass(AnnotationValue annotationValue);

    void visitConstant(Object obj);

    void visitEnd();

    void visitEnumEntry(ClassId classId, Name name);
}
