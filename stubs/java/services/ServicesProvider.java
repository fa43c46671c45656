/* Stand-in for the VK ID SDK's renamed auth-services provider (services.ServicesProvider, AAR-only). */
package services;

public class ServicesProvider {
    public ServicesProvider(Object packageManagerHolder, String packageName, AppInfoProvider appInfoProvider) {
    }
}
