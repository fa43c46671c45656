/** Stand-in for a renamed Play services internal (z8.Credentials). */
package z8;

public class Credentials {
    public String token;
}
