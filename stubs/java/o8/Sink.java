/** Stand-in for a renamed Play services internal (o8.Sink). */
package o8;

public interface Sink {
}
