/* Stand-in for the VK ID SDK's renamed silent authorizer (jalsavel.SilentAuthorizer, AAR-only). */
package jalsavel;

public class SilentAuthorizer {
}
