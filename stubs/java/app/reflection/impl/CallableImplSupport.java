/* Stand-in for kotlin-reflect's renamed callable-implementation lookup (app.reflection.impl.CallableImplSupport): no callable here is backed by an implementation, so it finds none. */
package app.reflection.impl;

import app.reflection.ReflectedCallable;
import app.reflection.calls.MemberCaller;

public final class CallableImplSupport {
    private CallableImplSupport() {
    }

    public interface CallableImpl {
        MemberCaller getCaller();

        MemberCaller getDefaultCaller();
    }

    public static CallableImpl asCallableImpl(ReflectedCallable<?> callable) {
        return null;
    }
}
