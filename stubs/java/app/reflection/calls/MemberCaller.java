/* Stand-in for kotlin-reflect's renamed internal caller under a second name (app.reflection.calls.MemberCaller): called members only. */
package app.reflection.calls;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface MemberCaller {
    Member getMember();

    List<Type> getParameterTypes();
}
