/* Stand-in for the repackaged GsonBuilder (com.galratix.games.gson.GsonBuilder). */
package com.galratix.games.gson;

public final class GsonBuilder {
    public Gson create() {
        return new Gson();
    }
}
