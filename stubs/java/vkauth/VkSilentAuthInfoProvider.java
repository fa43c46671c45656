/* Stand-in for the VK ID SDK's silent-auth info provider (vkauth.VkSilentAuthInfoProvider, AAR-only). */
package vkauth;

public interface VkSilentAuthInfoProvider {
}
