/*
 * Lists the streaming services, each paired with a lowercase string value.
 */
package app.clicks2

enum class StreamProvider(val value: String) {
    FACEBOOK("facebook"),
    YOUTUBE("youtube"),
    TWITCH("twitch"),
    CUSTOM1("custom1"),
    CUSTOM2("custom2");
}
