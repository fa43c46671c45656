/** Stand-in for androidx.core's ViewPropertyAnimatorCompat (AAR-only, renamed members): a alpha, b cancel, d listener. */
package androidx.core.view;

public class ViewPropertyAnimatorCompat {
    public ViewPropertyAnimatorCompat a(float alpha) {
        return this;
    }

    public void b() {
    }

    public ViewPropertyAnimatorCompat d(Object listener) {
        return this;
    }
}
