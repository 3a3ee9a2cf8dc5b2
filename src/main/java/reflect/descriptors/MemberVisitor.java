/*
 * Receives an annotation's arguments by name: constants, class values, enum entries, arrays
 * through a returned ArgumentVisitor, and nested annotations through a returned MemberVisitor,
 * ending with visitEnd.
 */
package reflect.descriptors;

import constants.AnnotationValue;

import names.ClassId;
import names.Name;

public interface MemberVisitor {
    void visitAnnotationValue(Name name, AnnotationValue annotationValue);

    ArgumentVisitor visitArray(Name name);

    void visitConstant(Name name, Object obj);

    void visitEnd();

    void visitEnumEntry(Name name, ClassId classId, Name name2);

    MemberVisitor visitNested(ClassId classId, Name name);
}
