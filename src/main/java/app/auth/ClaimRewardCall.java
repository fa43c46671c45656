/*
 * Pairs a type string with an int amount and uses them in three roles. As a reward item, it
 * returns them directly. As a leveled logger, the type is the tag and the amount sets the
 * threshold. As a binder call, requestSignIn places a fresh copy of itself into the client
 * request. accept then runs against the connected games client and writes the type, the amount,
 * and the binder and bundle from the client's display anchor into a one-way transaction. The task
 * completes later through the callback, or fails at once on a SecurityException.
 */
package app.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import app.binder.BaseProxy;
import app.games.GamesService;
import app.games.GamesServiceClient;
import app.games.TaskResultCallback;
import app.gamesdata.TaskErrors;
import app.logging.LogLevels;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.common.api.internal.k_2;
import com.google.android.gms.common.api.internal.m_2;
import com.google.android.gms.internal.ads.cp0;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ClaimRewardCall implements AuthCall, k_2, RewardItem {
    public final int amount;
    public final String type;

    public ClaimRewardCall(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public Task requestSignIn(f_2 client) {
        m_2 builder = m_2.b();
        // A new instance rather than this is handed over, so the request holds its own copy of
        // type and amount.
        builder.d = new ClaimRewardCall(type, amount);
        builder.c = 6696;

        return client.b(1, builder.a());
    }

    /**
     * Debug output at level 4. A message over 1000 characters is logged in 1000-character chunks
     * by recursing on the rest, so 2500 characters gives chunks of 1000, 1000 and 500. Formatting
     * is skipped when args is empty, so a literal percent sign prints as written.
     */
    public final void logDebug(String str, Object... args) {
        String tag = this.type;
        if (isLoggable(4)) {
            if (str == null) {
                str = "null";
            } else if (args.length != 0) {
                str = String.format(str, args);
            }
            if (str.length() > 1000) {
                Log.d(tag, str.substring(0, 1000));
                // The remainder is passed with empty args so that already-formatted text is not
                // run through String.format again.
                logDebug(str.substring(1000), new Object[0]);
                return;
            }
            Log.d(tag, str);
        }
    }

    /**
     * Error output is gated on level 2 and attaches the throwable; unlike debug and info output,
     * it is not split into chunks.
     */
    public final void logError(Throwable th, String str, Object... args) {
        String tag = this.type;
        if (isLoggable(2)) {
            if (str == null) {
                str = "null";
            } else if (args.length != 0) {
                str = String.format(str, args);
            }
            Log.e(tag, str, th);
        }
    }

    /**
     * Info output is gated on level 2 and uses the same 1000-character chunking as logDebug.
     */
    public final void logInfo(String str, Object... args) {
        String tag = this.type;
        if (isLoggable(2)) {
            if (str == null) {
                str = "null";
            } else if (args.length != 0) {
                str = String.format(str, args);
            }
            if (str.length() > 1000) {
                Log.i(tag, str.substring(0, 1000));
                logInfo(str.substring(1000), new Object[0]);
                return;
            }
            Log.i(tag, str);
        }
    }

    /**
     * Compares LogLevels ranks: a message passes when the rank of the configured amount is at
     * least the rank of the requested level, so LogLevels.rank alone defines the ordering.
     */
    public final boolean isLoggable(int level) {
        int rank = LogLevels.rank(amount);
        if (rank < LogLevels.rank(level)) {
            return false;
        }
        return true;
    }

    /**
     * Warning output is gated on level 3 and written in a single Log.w call with no chunking.
     */
    public final void logWarn(String str, Object... args) {
        String tag = this.type;
        if (isLoggable(3)) {
            if (str == null) {
                str = "null";
            } else if (args.length != 0) {
                str = String.format(str, args);
            }
            Log.w(tag, str);
        }
    }

    @Override
    public final void accept(final Object target, final Object completer) {
        try {
            String type = this.type;
            int amount = this.amount;
            GamesServiceClient gmsClient = (GamesServiceClient) target;
            TaskCompletionSource source = (TaskCompletionSource) completer;
            // The task source is wrapped in a callback, so the result arrives asynchronously
            // through it; this method never sets a result itself on success.
            TaskResultCallback callback = new TaskResultCallback(source, 1);

            BaseProxy service;
            try {

                service = (GamesService) gmsClient.getService();
                cp0 anchor = gmsClient.displayState.anchor;

                IBinder iBinder = (IBinder) anchor.f;
                Bundle bundle = anchor.a();
                Parcel _request = service.obtainRequest();
                // Parcel fields are positional, so this write order (callback, type, amount,
                // binder, bundle) is part of the transaction's format.
                ParcelUtils.writeCallback(_request, callback);
                _request.writeString(type);
                _request.writeInt(amount);
                _request.writeStrongBinder(iBinder);
                ParcelUtils.writeBundle(_request, bundle);
                // No reply parcel is read here; completion comes only through the callback written
                // first.
                service.transactNoReply(5025, _request);

            } catch (SecurityException securityException) {
                // A SecurityException fails the task through TaskErrors instead of propagating.
                TaskErrors.failOnSecurityError(source);
            }
        } catch (Throwable thrown) {
            // Any other throwable, checked ones included, is rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.google.android.gms.ads.rewarded.RewardItem
    public final int getAmount() {
        return amount;
    }

    @Override // com.google.android.gms.ads.rewarded.RewardItem
    public final String getType() {
        return type;
    }

    // Rethrows checked exceptions from the binder calls unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
