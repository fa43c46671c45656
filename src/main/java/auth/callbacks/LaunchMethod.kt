package auth.callbacks

/** How AuthActivity opened the login page. */
enum class LaunchMethod {
    NONE, WEB_VIEW, BROWSER, CUSTOM_TABS
}
