/* Stand-in for the VK ID SDK's renamed silent-auth info store (silentinfo.JalsaVelInfoStore, AAR-only): only its name is used, as a log tag. */
package silentinfo;

public class JalsaVelInfoStore {
}
