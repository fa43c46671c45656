/* Stand-in for kotlin-reflect's internal PropertyDescriptor under its renamed name (app.properties.PropertyDescriptor). */
package app.properties;

public class PropertyDescriptor {
}
