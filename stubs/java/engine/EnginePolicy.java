/** Stand-in for a renamed Tink internal (the crypto-engine policy) that the merged handler implements. */
package engine;

public interface EnginePolicy {
    Object getInstance(String algorithm) throws Exception;
}
