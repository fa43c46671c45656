/** Stand-in for Google Play services' RemoteCall (AAR-only). */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public interface RemoteCall<T, R> {
    void accept(T client, TaskCompletionSource<R> source) throws RemoteException;
}
