/* Stand-in for the DMM games SDK's login result model (AAR-only), passed as an intent extra. */
package sdkmodel;

import java.io.Serializable;

public class MakeRequestResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
