/** Stand-in for the renamed Gson JsonIOException (com.google.gson.r_2). */
package com.google.gson;

public class r_2 extends RuntimeException {
    public r_2(String message) {
        super(message);
    }
}
