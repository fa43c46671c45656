/* Stand-in for the repackaged JsonIOException (com.galratix.games.gson.p_2). */
package com.galratix.games.gson;

public class p_2 extends com.google.gson.JsonParseException {
    public p_2(String message) {
        super(message);
    }

    public p_2(Throwable cause) {
        super(cause);
    }
}
