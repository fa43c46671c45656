/* Stand-in for the VK ID SDK's renamed user-info dependencies (userinfo.UserInfoRequest, AAR-only): its API holder. */
package userinfo;

import vk.auth.AuthConfig;

public class UserInfoRequest {
    public AuthConfig.Api api;
}
