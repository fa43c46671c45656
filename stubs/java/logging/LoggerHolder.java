/* Stand-in for the Vungle SDK's renamed logger holder (logging.LoggerHolder, AAR-only): the logger it owns. */
package logging;

public class LoggerHolder {
    public Object logger;
}
