/** Stand-in for a consentmanager CMP internal (renamed): the DI graph's component, holding its providers. */
package app.di;

import app.consent2.ContextFactory;
import app.dispatch.MultiFacetAdapter;

public class AppComponent {
    public Object moduleProvider;
    public ContextFactory contextFactory;
    public Object consentHandlerProvider;
    public MultiFacetAdapter multiFacetAdapter;
    public Object actionHandlerProvider;
    public Object sessionProvider;
    public Object connectionControllerProvider;
}
