/* Stand-in for a kotlin-reflect internal classifier under its renamed name (app.classifier.LeafType). */
package app.classifier;

public class LeafType {
}
