/** Stand-in for a Vungle SDK internal (renamed): the database exception of its repository. */
package storage;

public class StoreException extends Exception {
    public StoreException(String message) {
        super(message);
    }
}
