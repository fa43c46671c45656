/** Stand-in for a Kotlin metadata reader internal (renamed): members the merged handler calls, plain. */
package app.metadata;

import app.literals.ClassLiteral;
import app.symbols.Identifier;
import app.symbols.QualifiedClass;

public interface AnnotationVisitor {
    void applyDescriptorValue(Identifier name, Object value);

    void applyClassValue(Identifier name, ClassLiteral literal);

    void applyEnumValue(Identifier name, QualifiedClass enumClass, Identifier entry);

    AnnotationVisitor getSerializerFor(QualifiedClass type, Identifier name);

    ArrayValueVisitor getElementSerializer(Identifier name);

    void onCompleted();
}
