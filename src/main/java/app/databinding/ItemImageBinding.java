/*
 * Binds a channel row from a ChannelDataModel: setViewModel stores the model, sets dirty bit 1 and
 * requests a rebind, and executeBindings later reads the model to load the thumbnail, set the
 * title and show or hide the two side images. With no id table, mapBindings finds the five slots
 * through layout tags: the root at 0, the channel image at 1, the side images at 2 and 3 and the
 * title at 4. invalidateAll sets bit 2, and either bit causes a full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.player.model.ChannelDataModel;
import app.ui.events.ImageBindings;
import device.dto.Channel;

public class ItemImageBinding extends ItemChannelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final ImageView imageViewLeft;

    @NonNull
    private final ImageView imageViewRight;
    private long mDirtyFlags;

    public ItemImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    private ItemImageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
        );
        this.mDirtyFlags = -1L;
        this.channelImage.setTag((Object)null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.imageViewLeft = (ImageView) bindings[2];
        this.imageViewLeft.setTag((Object)null);
        this.imageViewRight = (ImageView) bindings[3];
        this.imageViewRight.setTag((Object)null);
        this.channelTitle.setTag((Object)null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 60 is the only accepted variable, and setViewModel passes the same id to
        // notifyPropertyChanged.
        if (60 == variableId) {
            setViewModel((ChannelDataModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChannelDataModel viewModel) {
        this.dataModel = viewModel;
        synchronized(this) {
            // Bit 1 marks a model change; invalidateAll uses bit 2, and executeBindings handles
            // both the same way.
            this.mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String imageUrl = null;
        long dirtyFlags = 0;
        String title = null;
        int imageLeftVisibility = 0;
        int imageRightVisibility = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setViewModel call during the pass
            // leaves a new bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ChannelDataModel dataModel = this.dataModel;
        boolean viewModelIsSelectable = false;
        boolean viewModelIsRecording = false;
        Channel viewModel = null;
        // Mask 3 covers bits 1 and 2; after invalidateAll, 2 & 3 = 2, so the block runs.
        if ((dirtyFlags & 3L) != 0) {
            // With a null model both flags stay false and title and imageUrl stay null, so both
            // side images end up GONE and the title is set to null.
            if (dataModel != null) {
                viewModelIsSelectable = !dataModel.isUnSelectable();
                viewModelIsRecording = dataModel.isSelected();
                viewModel = dataModel.getChannel();
            }

            if ((dirtyFlags & 3L) != 0) {
                if (viewModelIsSelectable) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            if ((dirtyFlags & 3L) != 0) {
                if (viewModelIsRecording) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // Example: isUnSelectable() false and isSelected() false give the left image GONE and
            // the right one VISIBLE.
            imageLeftVisibility = viewModelIsRecording ? View.VISIBLE : View.GONE;
            imageRightVisibility = viewModelIsSelectable ? View.VISIBLE : View.GONE;
            // A null channel leaves title and imageUrl null, while the visibilities still follow
            // the model's flags.
            if (viewModel != null) {
                title = viewModel.getName();
                imageUrl = viewModel.getThumbnailPath();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Views change only when bit 1 or 2 was set; imageUrl is handed to loadImage even when
            // it is null.
            ImageBindings.loadImage(this.channelImage, imageUrl);
            this.imageViewLeft.setVisibility(imageLeftVisibility);
            this.imageViewRight.setVisibility(imageRightVisibility);
            TextViewBindingAdapter.setText(this.channelTitle, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces every bit with 2, which the mask 3 test in executeBindings accepts just
            // like the model bit.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
