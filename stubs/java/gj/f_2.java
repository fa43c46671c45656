/** Stand-in for a kotlin-reflect internal (renamed): a name; e(text) makes one, b() gives its text. */
package gj;

public class f_2 {
    private final String text;

    private f_2(String text) {
        this.text = text;
    }

    public static f_2 e(String text) {
        return new f_2(text);
    }

    public String b() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof f_2 && ((f_2) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
