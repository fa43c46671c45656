/*
 * Immutable value pairing a Status with a game run token; the token is null when only a status is
 * reported. Equality and hashing both use both fields, so results with equal status and token are
 * interchangeable as map keys, and toString labels both fields.
 */
package app.auth;

import app.common.Checks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.d4_2;

import java.util.Arrays;

public final class RunTokenResult {
    public final String gameRunToken;
    public final Status status;

    public RunTokenResult(Status status, String gameRunToken) {
        this.status = status;
        this.gameRunToken = gameRunToken;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RunTokenResult)) {
            return false;
        }
        RunTokenResult runTokenResult = (RunTokenResult) obj;
        // Compares field by field with Checks.areEqual, which agrees with hashCode over the same
        // two fields.
        return Checks.areEqual(this.status, runTokenResult.status) && Checks.areEqual(this.gameRunToken, runTokenResult.gameRunToken);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.status, this.gameRunToken});
    }

    public final String toString() {
        d4_2 helper = new d4_2(this);
        helper.k(this.status, "status");
        helper.k(this.gameRunToken, "gameRunToken");
        return helper.toString();
    }
}
