/*
 * One class covers several games operations selected by an integer code, with shared constants for
 * codes 0 to 3. requestSignIn maps the code of the instance it is called on to a different
 * instance and an id number, then submits them to the client with first argument 0. accept then
 * runs against the connected games client and performs the binder transaction for its own code. It
 * completes the task source with an Intent or the current player. Checked exceptions from the
 * binder calls escape unchecked through sneakyThrow.
 */
package app.auth;

import android.content.Intent;
import android.os.Parcel;

import app.binder.BaseProxy;
import app.common.BaseServiceClient;
import app.games.GamesService;
import app.games.GamesServiceClient;
import app.gamesdata.HolderPlayer;
import app.gamesdata.TaskErrors;

import com.google.android.gms.common.api.internal.k_2;
import com.google.android.gms.common.api.internal.m_2;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GamesApiCall implements k_2, AuthCall {
    public static final GamesApiCall GET_SAVES_INTENT = new GamesApiCall(0);
    public static final GamesApiCall GET_PLAYER = new GamesApiCall(1);
    public static final GamesApiCall SIGN_OUT = new GamesApiCall(2);
    public static final GamesApiCall SEE_MY_SAVES = new GamesApiCall(3);
    public final int operation;

    public GamesApiCall(int operation) {
        this.operation = operation;
    }

    @Override
    public Task requestSignIn(com.google.android.gms.common.api.f_2 client) {
        m_2 taskApiCall;
        // Code 1 submits GET_SAVES_INTENT (code 0) with 6692. Code 2 submits SEE_MY_SAVES (code 3)
        // with 6710. Every other code, 0 and 3 included, falls through to a new instance with code
        // 4 and 6719, which accept handles in its default branch.
        switch (operation) {
            case 1:

                taskApiCall = m_2.b();
                taskApiCall.d = GET_SAVES_INTENT;
                taskApiCall.c = 6692;
                return client.b(0, taskApiCall.a());

            case 2:

                taskApiCall = m_2.b();
                taskApiCall.d = SEE_MY_SAVES;
                taskApiCall.c = 6710;

                return client.b(0, taskApiCall.a());
        }


        taskApiCall = m_2.b();
        taskApiCall.d = new GamesApiCall(4);
        taskApiCall.c = 6719;
        return client.b(0, taskApiCall.a());
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            switch (operation) {

                // Code 0 sends an empty request on 9005, reads an Intent from the reply, recycles
                // the reply and sets the Intent as the result.
                case 0: {
                    BaseServiceClient client = (GamesServiceClient) obj;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                    try {
                        BaseProxy service = (GamesService) client.getService();
                        Parcel _res = service.transact(9005, service.obtainRequest());
                        Intent intent = (Intent) ParcelUtils.readParcelable(_res, Intent.CREATOR);
                        _res.recycle();
                        taskCompletionSource.setResult(intent);
                    } catch (SecurityException e) {
                        TaskErrors.failOnSecurityError(taskCompletionSource);
                    }
                    break;
                }
                // Code 3 fetches the player once per client and caches it in currentPlayer; later
                // calls return the cached value without a transaction.
                case 3: {
                    GamesServiceClient gmsClient = (GamesServiceClient) obj;
                    TaskCompletionSource source = (TaskCompletionSource) obj2;

                    // Checked before locking, so a disconnected client fails at once; the outer
                    // catch rethrows the IllegalStateException.
                    if (!gmsClient.isConnected())
                        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
                    // Holding the client's lock makes the null check and the fill of currentPlayer
                    // one step for threads using this lock, so concurrent calls do not each run
                    // the transaction.
                    synchronized (gmsClient) {
                        if (gmsClient.currentPlayer == null) {
                            BaseProxy service = (GamesService) gmsClient.getService();
                            Parcel _result = service.transact(5013, service.obtainRequest());
                            DataHolder holder = (DataHolder) ParcelUtils.readParcelable(_result, DataHolder.CREATOR);
                            _result.recycle();
                            try {
                                // A null holder counts as 0, which leaves currentPlayer null; the
                                // result is then null, and the next call repeats the transaction.
                                if ((holder == null ? 0 : holder.j) > 0) {
                                    HolderPlayer player = new HolderPlayer(holder, 0);
                                    gmsClient.currentPlayer = new PlayerEntity(player);
                                }
                            } finally {
                                // The holder is closed in finally, so it is released even if
                                // building the player throws.
                                if (holder != null) {
                                    holder.close();
                                }
                            }
                        }

                    }
                    source.setResult(gmsClient.currentPlayer);
                    break;
                }
                // Code 4 and any unmatched code write the title string and three ints (1, 1, 5) on
                // 12001 and return the Intent from the reply. Unlike code 0, a SecurityException
                // here is not caught.
                default: {
                    BaseServiceClient client = (GamesServiceClient) obj;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                    BaseProxy service = (GamesService) client.getService();
                    Parcel request = service.obtainRequest();
                    request.writeString("See My Saves");
                    int flags = ParcelUtils.flags;
                    request.writeInt(1);
                    request.writeInt(1);
                    request.writeInt(5);
                    Parcel reply = service.transact(12001, request);
                    Intent intent = (Intent) ParcelUtils.readParcelable(reply, Intent.CREATOR);
                    reply.recycle();
                    taskCompletionSource.setResult(intent);
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the binder calls unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
