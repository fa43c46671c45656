/** Stand-in for a Firebase internal (renamed): the value a j7.e_2 is built from. */
package j7;

public class d_2 {
}
