/* Stand-in for the VK ID SDK's renamed PKCE generator factory (app.vkid.PkceGeneratorFactory, AAR-only): the initializer of the locator's pkceGenerator Lazy; builds nothing. */
package app.vkid;

import kotlin.jvm.functions.Function0;

public class PkceGeneratorFactory implements Function0<Object> {
    @Override
    public Object invoke() {
        return null;
    }
}
