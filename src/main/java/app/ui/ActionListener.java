/*
 * Declares two operations: dismissing the implementer and attaching a WinnerListAdapter.
 */
package app.ui;

public interface ActionListener {

    public void dismiss();
    public void setListener(WinnerListAdapter winnerListAdapter);
}
