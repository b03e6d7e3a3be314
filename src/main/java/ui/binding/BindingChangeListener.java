/*
 * Callback that receives a value and a flag saying whether the underlying data changed.
 */
package ui.binding;

public interface BindingChangeListener {
    void onValueChanged(boolean dataChanged, Object data);
}
