// Stand-in for the androidx data-binding runtime (not served here), written from the project's calls.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/** Setter used by binding code for android:text. */
public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /**
     * Sets the text unless the view already shows the same plain characters (null counts as empty),
     * which keeps the cursor and avoids text-change callbacks. Styled text is always set.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence wanted = text == null ? "" : text;
        if (!(wanted instanceof Spanned) && TextUtils.equals(view.getText(), wanted)) {
            return;
        }
        view.setText(text);
    }
}
