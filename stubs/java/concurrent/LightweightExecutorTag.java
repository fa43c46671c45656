/* Stand-in for a renamed executor qualifier annotation (concurrent.LightweightExecutorTag, AAR-only). */
package concurrent;

public @interface LightweightExecutorTag {
}
