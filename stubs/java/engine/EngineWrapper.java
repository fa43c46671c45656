/** Stand-in for a renamed Tink internal (a JCE engine factory); plain: has no engine. */
package engine;

import java.security.GeneralSecurityException;
import java.security.Provider;

public class EngineWrapper {
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        throw new GeneralSecurityException("no engine for " + algorithm);
    }
}
