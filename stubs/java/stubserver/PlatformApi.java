/* Stand-in endpoints of the maker's server: the platform layer's config and tools endpoints (client IP, config, agreements). Part of StubServer. */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.json.JSONObject;

final class PlatformApi {
    private PlatformApi() {
    }

    static void register() {
        // The caller's address as this server sees it.
        StubServer.route("/api/tools/client_ip", req -> answer(new JSONObject().put("ip", req.clientIp)));
        // A device counts as an ad (emulated) device when its model or brand names an emulator build.
        StubServer.route("/api/tools/device_check", req -> {
            String model = req.get("model", "") + " " + req.get("brand", "");
            boolean emulated = model.toLowerCase().matches(".*(generic|emulator|google_sdk|sdk_gphone).*");
            return answer(new JSONObject().put("device_id", req.get("device_id", "")).put("is_ad_device", emulated));
        });
    }

    /** Private half of the stand-in key pair whose public half is the app's PlatformConst.PUBLIC_KEY. */
    private static final String STAND_IN_PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDXPStNo5tTIK/Zmrczg3QydWJ+2wprs777FERyHjG1HmCo/b/RIkEZmoqNC3DSWlTGUBRRl4tX4g//Hd+D1RtuCwZ/0rCdabYAiMxE++RlHXs0bvFIoR7DINntIsAJEg9zWhDMxp5d9RJI3wVMAX0gMUz/sj+KLUSbGvvw8T2yFipS5hPwA7FI6GH6gENWu2QdmdpjfjqrfM/MDNGjRZlddl9YC//csDE46iUCZRZln/x7sJQqunVcEesGHEWHiQKpEMF3jwmwdKpv397jZXSctbj5XX45IWUWfB8wWx15IXbIQjX5uTc9au0oA8A4QOyw/TmufdOUC4rKk7k4RMt5AgMBAAECggEAA8XT9jytqo+aXX1XhDzj4sWJeDFFNb2VFagVig2K8AKMDbJC9Dq+OuFpV88RR3KjZUV+ka6PF/eDscRXiGNKI4vobYGnLF8vvEMpl3T13Crf37upGY2PcTqobz5qcM5C/JHh1QEPQhTbYPEd0eb9xzxt/dZlRDoGZ5SZwW+tFevCz9N84y3J99B9WxsNrTul60pBG8AaGz2UVK+raQonw7wQzyz1+kNiMnbsdD+rjL6EW3rOgqa9U442P3nCtB5nEGrKWrW+6CXLosLRLtGya8osZShfzer63sD13szfLJV3trGd3B1ncLeRIj4ryaUijOOSSVODRltSVxtNk4k9bQKBgQDtsl5yGO59vkHyLR4JQ6qh0a15Q66T1JPgSsDUgErpvEjP2TjLCSYgqlr481y295xJU6TeUToZZaG/3Ev1i1RDlGLJu5YbH8bZLjReuoR6wLj78JnBO6EmW2H2c7DBF85lqhX3VF9/17Uwwd12rB4bTXcI9HOB8Ys3t7u41KicBQKBgQDn0Bjwaeb7lT63poQ0U/RBgKUItQTHIduatPFEWLo23nGv+lXuE7ITQ9JS9qiXfu+tI+LuS8SrAkvjQIro/82/n1NDOZURk5YwESeV23cDONbeRtMDEUV1qtDsyaX3GrRxL7RWxgz82BYm9tLEYRZZtmXIO4F3RRrwbB6MfJw/5QKBgDdfPPcxbaVnQ++JqRyZYc+Oi+3a4XlYpRYz89XNCSaIESIyRTOvLu2fIdAqySdqaUL/tEGCBJnT/ik2xY8u5PNVRuodw+sPrP/87oA+zQvXh4BRXVARdwn7cce6zas9w3wVckaKpjCe7HuuPcwebmkH07oHUD0uKrNRHu8Aw0KNAoGAeVSkGQF1Em0VPI59V94xVC9/McV9ULTZ+mmGdl1yadGX86G1ZD0O0aKH7UCJEXIxBJBp8Ivbzh4Plkxr6HQrPoanz+HNsjtrOpFgBMGv0xHm9MRhIZPipSnY3HbW1TU3CJ8NZvWWSqjXP2GlA4BFcINVVq4+nyyeYwRUIPf/2DkCgYEAiUHH/UhwEU+qEtpBZ6q32nsZFy/864TE11hSqkv2B4tJOoiP5Pyd5JDW+JIUIfJnjULWAoFZYe9sPKpdnnhRHux9jatHVnKaZyq7agjWnvyYNMj13ev3vP4qQricy2qmZi5MIsG9fT5tpgt7nQv9mfZF3ICfuMTeP3nrdvTRZ1s=";

    /** Reads the app's RSA "sign_data"/token: Base64 of 256-byte blocks, each PKCS#1-encrypted with the stand-in key. */
    static String decryptSignData(String base64) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(STAND_IN_PRIVATE_KEY)));
        byte[] data = Base64.getMimeDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 256) {
            cipher.init(Cipher.DECRYPT_MODE, key);
            out.write(cipher.doFinal(data, offset, Math.min(256, data.length - offset)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String answer(JSONObject data) throws Exception {
        return new JSONObject().put("code", 1).put("msg", "success").put("data", data).toString();
    }
}
