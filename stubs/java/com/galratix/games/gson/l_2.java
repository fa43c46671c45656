/*
 * Stand-in for the repackaged Gson (com.galratix.games.gson.l_2) that JavascriptBridge uses; the
 * work is handed to the real com.google.gson. b(type) gives the type's adapter, whose a(reader)
 * reads one value.
 */
package com.galratix.games.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public class l_2 {
    private final Gson gson = new Gson();

    public static final class Adapter {
        private final TypeAdapter<?> adapter;

        Adapter(TypeAdapter<?> adapter) {
            this.adapter = adapter;
        }

        public Object a(h5.a_2 reader) throws java.io.IOException {
            return adapter.read(reader);
        }
    }

    public Adapter b(g5.a_2 type) {
        return new Adapter(gson.getAdapter(type.token));
    }
}
