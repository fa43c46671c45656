/** Stand-in for a Firebase Remote Config internal (renamed): the rollout assignment builder; a() builds. */
package jc;

public class b_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public long e;
    public int f;

    public Object a() {
        return null;
    }
}
