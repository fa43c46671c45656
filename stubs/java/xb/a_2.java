/** Stand-in for a renamed library internal: the source a kind-8 ConsentHandler is made from. */
package xb;

public class a_2 {
}
