/* Stand-in for the repackaged Gson (com.galratix.games.gson.Gson) that ApiParams uses; the work is handed to the real com.google.gson. */
package com.galratix.games.gson;

public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
