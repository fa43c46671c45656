/** Stand-in for a Kotlin compiler type-system internal (renamed): a type argument list (ArgumentList). */
package bk;

public class a_2 extends java.util.ArrayList<Object> implements f_2 {
}
