/** Stand-in for a Vungle SDK internal (renamed): a placement; plain. */
package com.vungle.warren.model;

public class k_2 {
}
