/** Stand-in for a renamed library internal (cancel callback) that the merged handler implements. */
package callback;

public interface ActionCallback {
    void onCancel();
}
