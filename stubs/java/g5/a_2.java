/* Stand-in for the repackaged Gson TypeToken (g5.a_2) of one class. */
package g5;

import com.google.gson.reflect.TypeToken;

public class a_2 {
    public final TypeToken<?> token;

    public a_2(Class<?> type) {
        this.token = TypeToken.get(type);
    }
}
