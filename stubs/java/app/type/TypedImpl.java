/* Stand-in for kotlin-reflect's internal type implementation under its renamed name (app.type.TypedImpl): its holder's classifier. */
package app.type;

public class TypedImpl {
    public final Holder typeHolder;

    public TypedImpl(Object classifier) {
        typeHolder = new Holder(classifier);
    }

    public static class Holder {
        private final Object classifier;

        public Holder(Object classifier) {
            this.classifier = classifier;
        }

        public Object classifier() {
            return classifier;
        }
    }
}
