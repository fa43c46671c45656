/* Stand-in for the Aptoide/AppCoins billing library (renamed internals L.*, P.*): called members only. */
package L;

import java.util.Collections;
import java.util.List;

/**
 * A purchase: a() account, b() developer payload, c() order id, d() original JSON, e() package,
 * f() products, g() state, h() time, i() token, j() signature, k() auto renewing.
 */
public final class x {
    final String account;
    final String payload;
    final String orderId;
    final String packageName;
    final String productId;
    final String type;
    final long time;
    final String token;

    x(String account, String payload, String orderId, String packageName, String productId, String type, long time,
      String token) {
        this.account = account;
        this.payload = payload;
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.type = type;
        this.time = time;
        this.token = token;
    }

    public String a() {
        return account;
    }

    public String b() {
        return payload;
    }

    public String c() {
        return orderId;
    }

    public String d() {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\"}";
    }

    public String e() {
        return packageName;
    }

    public List f() {
        return Collections.singletonList(productId);
    }

    public int g() {
        return 0;
    }

    public long h() {
        return time;
    }

    public String i() {
        return token;
    }

    public String j() {
        return "";
    }

    public boolean k() {
        return false;
    }
}
