/* Stand-in for a renamed ad SDK internal (app.holder.AdHolder): the registry, info and unit of a loading ad. */
package app.holder;

public class AdHolder {
    public Object registry;
    public Object info;
    public Object unit;
}
