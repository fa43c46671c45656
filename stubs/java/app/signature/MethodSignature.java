/* Stand-in for kotlin-reflect's renamed JVM method signature (app.signature.MethodSignature): called members only. */
package app.signature;

public interface MethodSignature {
    String getName();

    String getDesc();
}
