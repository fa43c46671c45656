/* Stand-in for Firebase components' factory interface under its renamed name (components.ComponentFactory, AAR-only). */
package components;

import ads.webview.ComponentContainer;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
