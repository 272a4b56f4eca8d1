/*
 * Sends events either with no feedback or with a callback that receives failures.
 */
package app.event;

public interface Transport<T> {
    void send(Event event);

    void sendWithCallback(Event event, Callback2 callback);
}
