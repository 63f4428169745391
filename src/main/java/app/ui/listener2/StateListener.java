/*
 * Callback pair reporting a boolean state change and an integer value change.
 */
package app.ui.listener2;

public interface StateListener {
    void onStateChanged(boolean stateValue);

    void onValueChanged(int value);
}
