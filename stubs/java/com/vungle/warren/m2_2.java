/* Stand-in for a Vungle SDK internal (renamed com.vungle.warren.m2_2, AAR-only): the job state handed to a JobRunner. */
package com.vungle.warren;

public class m2_2 {
}
