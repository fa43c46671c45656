/** Stand-in for a renamed consentmanager CMP internal (the shown-layer state); plain. */
package cmp;

public final class CmpUiState {
    private CmpUiState() {
    }

    public static void release() {
    }
}
