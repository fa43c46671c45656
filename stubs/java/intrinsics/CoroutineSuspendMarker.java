/** Stand-in for kotlin.coroutines.intrinsics' COROUTINE_SUSPENDED under a renamed holder: the stdlib's own marker. */
package intrinsics;

public final class CoroutineSuspendMarker {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineSuspendMarker() {
    }
}
