/** Stand-in for the Facebook SDK's access token under its renamed name (com.facebook.a_2, AAR-only): used as a type only. */
package com.facebook;

public class a_2 {
}
