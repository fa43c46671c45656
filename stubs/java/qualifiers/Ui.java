/* Stand-in for the Firebase executor qualifier annotation Ui (renamed qualifiers.Ui, AAR-only). */
package qualifiers;

public @interface Ui {
}
