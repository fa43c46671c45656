/* Stand-in for kotlin-reflect's internal ClassDescriptor under its renamed name (app.descriptors.ClassDescriptor). */
package app.descriptors;

public class ClassDescriptor {
}
