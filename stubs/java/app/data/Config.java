/* Stand-in for a renamed Vungle internal (app.data.Config): used as a type only. */
package app.data;

public class Config {
}
