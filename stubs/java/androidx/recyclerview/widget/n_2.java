/* Stand-in for a renamed comparator (androidx.recyclerview.widget.n_2, AAR-only): keeps the given order here. */
package androidx.recyclerview.widget;

import java.util.Comparator;

public class n_2 implements Comparator<Object> {
    public final int kind;

    public n_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return 0;
    }
}
