/* Stand-in for kotlin-reflect's internal caller interface under its renamed name (app.reflection.MemberCaller): called members only. */
package app.reflection;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface MemberCaller {
    List<Object> getParameters();

    Member getMember();

    Type getReturnType();
}
