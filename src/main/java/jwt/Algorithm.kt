package jwt

/** JWT signature algorithms: HS256 is verified with its MAC; "none", which has no MAC, and OTHER are refused. */
enum class Algorithm(val jwtName: String, val macAlgorithm: String) {
    HS256("HS256", "HmacSHA256"),
    NONE("none", ""),
    OTHER("", "");

    companion object
}
