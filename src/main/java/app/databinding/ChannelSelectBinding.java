/*
 * Holds typed references to the views of a channel selection screen, including a nested
 * AbstractMethodListBinding for the slide buttons. It also declares the two variables a concrete
 * subclass must accept: a ChannelSelectViewModel and a ChannelSelectActivity. mViewModel and
 * mActivity are not set here; subclasses receive them through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.activity.register.manual.ChannelSelectActivity;
import com.belnelia.viewmodel.register.ChannelSelectViewModel;

public abstract class ChannelSelectBinding extends ViewDataBinding {
    public final Button btnFirst;
    public final Button btnSecond;
    public final ConstraintLayout layoutRoot;
    public final ImageView ivPreview;
    public final AbstractMethodListBinding slideButtons;
    public final RecyclerView rvChannels;
    public final TextView tvTitle;
    public final TextView tvSubtitle;

    protected ChannelSelectViewModel mViewModel;
    protected ChannelSelectActivity mActivity;

    /**
     * Views are assigned by position, so a subclass must pass them in exactly this order.
     * clChannelSelectRoot lands in layoutRoot, clSlideButtons in slideButtons, and the two unnamed
     * TextViews in tvTitle and tvSubtitle in that order.
     */
    protected ChannelSelectBinding(Object bindingComponent, View root, int localFieldCount, Button btnFirst, Button btnSecond, ConstraintLayout clChannelSelectRoot, ImageView ivPreview, AbstractMethodListBinding clSlideButtons, RecyclerView recyclerView, TextView textView, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.layoutRoot = clChannelSelectRoot;
        this.ivPreview = ivPreview;
        this.slideButtons = clSlideButtons;
        this.rvChannels = recyclerView;
        this.tvTitle = textView;
        this.tvSubtitle = textView2;
    }

    public abstract void setViewModel(ChannelSelectViewModel viewModel);
    public abstract void setActivity(ChannelSelectActivity activity);

}
