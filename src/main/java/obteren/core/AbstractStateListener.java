/*
 * Implements onPinChanged of RefreshState.StateListener as a no-op, so subclasses need not.
 */
package obteren.core;

public abstract class AbstractStateListener implements RefreshState.StateListener {
    @Override
    public void onPinChanged(boolean isPinned) {
        //Ignore
    }
}
