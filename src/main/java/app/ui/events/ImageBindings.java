/*
 * Static helpers that set a view's background, set an image view's drawable from a resource id, or
 * load an image file with Glide. Each static method forwards to the single shared Binder2
 * instance, which does the work.
 */
package app.ui.events;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageBindings {
    /**
     * Built through the marker constructor because the no-argument constructor is private.
     */
    public static final Binder2 binder = new Binder2(null);

    public static final void setBackground(View view, Drawable drawable) {
        binder.setBackground(view, drawable);
    }

    public static final void setButtonImage(ImageButton imageButton, int resId) {
        binder.setButtonImage(imageButton, resId);
    }

    public static final void setImageRes(ImageView imageView, int resId) {
        binder.setImageRes(imageView, resId);
    }

    public static final void loadImage(ImageView imageView, String str) {
        binder.loadImage(imageView, str);
    }


    public static final class Binder2 {
        private Binder2() {
        }

        public Binder2(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }


        public final void setBackground(View view, Drawable drawable) {
            view.setBackground(drawable);
        }


        public final void setButtonImage(ImageButton imageButton, int resId) {
            // The drawable is resolved through the button's own context, so that context's theme
            // applies.
            imageButton.setImageDrawable(imageButton.getContext().getDrawable(resId));
        }


        public final void setImageRes(ImageView imageView, int resId) {
            imageView.setImageDrawable(imageView.getContext().getDrawable(resId));
        }


        /**
         * A null path does nothing and leaves the current image in place. A path to an existing
         * file is loaded with a modification-time signature. Any other path loads an empty string
         * model instead.
         */
        public final void loadImage(ImageView imageView, String str) {
            RequestBuilder<Drawable> request;
            if (str != null) {
                File file = new File(str);
                if (file.exists()) {
                    RequestBuilder<Drawable> fileRequest = Glide.with(imageView.getContext()).load(str);
                    // The modification time forces a reload when the file changes
                    request = fileRequest.signature(new ObjectKey(Long.valueOf(file.lastModified())));
                } else {
                    request = Glide.with(imageView.getContext()).load("");
                }
                // Both branches reach this line, so every non-null path hands a request to the
                // view.
                request.into(imageView);
            }
        }
    }
}
