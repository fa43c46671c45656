/** Stand-in for a renamed Play services internal (z8.ServiceBinder). */
package z8;

public interface ServiceBinder extends a9.ServiceHandle {
}
