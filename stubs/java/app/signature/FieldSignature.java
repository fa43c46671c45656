/* Stand-in for kotlin-reflect's renamed JVM field signature (app.signature.FieldSignature): called members only. */
package app.signature;

public interface FieldSignature {
    String getName();

    String getDesc();
}
