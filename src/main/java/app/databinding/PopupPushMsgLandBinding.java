package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of the landscape popup_push_msg: the same views as the portrait one.
 */
public class PopupPushMsgLandBinding extends PushItemBinding {
    public PopupPushMsgLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
