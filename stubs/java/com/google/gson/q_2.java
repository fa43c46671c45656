/** Stand-in for the renamed Gson JsonElement (com.google.gson.q_2): k() = getAsJsonObject; plain. */
package com.google.gson;

public class q_2 {
    public t_2 k() {
        return null;
    }
}
