// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package ads.webview;

public class Column {
    public java.lang.String name;
    public String type;
}
