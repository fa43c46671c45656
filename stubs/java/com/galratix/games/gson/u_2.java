/* Stand-in for the repackaged JsonSyntaxException (com.galratix.games.gson.u_2). */
package com.galratix.games.gson;

public class u_2 extends com.google.gson.JsonParseException {
    public u_2(Throwable cause) {
        super(cause);
    }
}
