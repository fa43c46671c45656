package com.mellerel.bcore.platform.internal;

public class PlatformConst {
    /**
     * Stand-in RSA public key (X.509, Base64), generated for this build: the maker's key is hidden
     * and not used. The server stand-in holds the private half (stubserver.PlatformApi.decryptSignData).
     */
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1z0rTaObUyCv2Zq3M4N0MnViftsKa7O++xREch4xtR5gqP2/0SJBGZqKjQtw0lpUxlAUUZeLV+IP/x3fg9UbbgsGf9KwnWm2AIjMRPvkZR17NG7xSKEewyDZ7SLACRIPc1oQzMaeXfUSSN8FTAF9IDFM/7I/ii1Emxr78PE9shYqUuYT8AOxSOhh+oBDVrtkHZnaY346q3zPzAzRo0WZXXZfWAv/3LAxOOolAmUWZZ/8e7CUKrp1XBHrBhxFh4kCqRDBd48JsHSqb9/e42V0nLW4+V1+OSFlFnwfMFsdeSF2yEI1+bk3PWrtKAPAOEDssP05rn3TlAuKypO5OETLeQIDAQAB";
}
