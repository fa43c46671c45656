/** Stand-in for a renamed Vungle SDK internal (sg.SaveException). */
package sg;

public class SaveException extends Exception {
}
