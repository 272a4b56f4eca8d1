/*
 * A single callback that receives the exception when an operation fails.
 */
package app.event;

public interface Callback2{
    void onFailure(Exception failure);
}
