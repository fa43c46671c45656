/** Stand-in for a renamed library internal: the source a kind-18 ConsentHandler is made from. */
package k9;

public class y2_2 {
}
