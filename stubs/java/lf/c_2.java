/* Stand-in for the VK ID SDK's auth callback under its renamed name (AAR-only). */
package lf;

public interface c_2 {
    void onAuth(hf.a_2 accessToken);

    void onAuthCode(a_2 data, boolean isCompletion);

    void onFail(hf.v_2 fail);
}
