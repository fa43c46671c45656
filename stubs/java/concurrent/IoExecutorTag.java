/* Stand-in for a renamed executor qualifier annotation (concurrent.IoExecutorTag, AAR-only). */
package concurrent;

public @interface IoExecutorTag {
}
