/* Stand-in for a renamed Vungle internal (app.data.Storage): used as a type only. */
package app.data;

public class Storage {
}
