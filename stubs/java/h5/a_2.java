/*
 * Stand-in for the repackaged Gson JsonReader (h5.a_2): field c is the lenient flag, v() peeks and
 * answers the token as 1..10 in JsonToken order (10 = end of document).
 */
package h5;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

public class a_2 extends JsonReader {
    public boolean c;

    public a_2(Reader in) {
        super(in);
    }

    public int v() throws IOException {
        setLenient(c);
        return peek().ordinal() + 1;
    }

    @Override
    public com.google.gson.stream.JsonToken peek() throws IOException {
        setLenient(c);
        return super.peek();
    }
}
