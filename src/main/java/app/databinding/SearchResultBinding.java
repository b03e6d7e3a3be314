/*
 * Binds one selectable channel row. It shows the item's channel number and name, shows a content
 * layout only when the item is selected, and forwards a click on the row to the info-model
 * callback with the current item. The item-model setter and a full invalidation (bits 0x2 and 0x4)
 * drive view updates. The info-model bit 0x1 drives none, because the click handler reads the info
 * model when clicked. executeBindings copies and clears the dirty bits under the object lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.channel2.ChannelCallback;
import app.model.ListItem;
import com.priveria.wisenetmobile.android.R;
import com.belnelia.common.AutoFitTextView;
import ui.click.ItemClickListener;

@SuppressWarnings("unchecked")
public class SearchResultBinding extends AutoFitTextItemBinding implements ItemClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 5 and 6 are found by view id; slots 0 to 4 by binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivThumbnails, 5);
    sViewsWithIds.put(R.id.ivSearchResult, 6);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback7;

  public SearchResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observed local fields; only the two setters mark changes.
    super(bindingComponent, root, 0
        , (AutoFitTextView) bindings[4]
        , (LinearLayout) bindings[3]
        , (ConstraintLayout) bindings[1]
        , (View) bindings[6]
        , (ImageView) bindings[5]
        , (TextView) bindings[2]
        );
    this.tvAutoFit.setTag(null);
    this.llContent.setTag(null);
    this.clRoot.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvLabel.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Full-rebind bit; it is in mask 0x6 for the texts and visibility, and it alone guards the
        // click listener.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (21 == variableId) {
      setInfoModel((ChannelCallback) variable);
    }
    else if (62 == variableId) {
      setItemModel((ListItem.ChildChannelItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setInfoModel(@Nullable ChannelCallback InfoModel) {
    this.infoModel = InfoModel;
    synchronized(this) {
        // Bit 0x1 is in no mask in executeBindings, so this rebind changes no view.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  public void setItemModel(@Nullable ListItem.ChildChannelItem ItemModel) {
    this.itemModel = ItemModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(62);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int itemModelVGONEViewVISIBLE = 0;
    String itemModelChannelName = null;
    String itemModelChannelNum = null;
    boolean itemModelIsSelected = false;
    ListItem.ChildChannelItem itemModel = this.itemModel;

    if ((dirtyFlags & 0x6L) != 0) {



        // A null item leaves both texts null and selected false, so the content layout is hidden.
        if (itemModel != null) {
            // read itemModel.channelName
            itemModelChannelName = itemModel.getChannelName();
            // read itemModel.channelNum
            itemModelChannelNum = itemModel.getChannelNum();
            // read itemModel.isSelected()
            itemModelIsSelected = itemModel.isSelected();
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(itemModelIsSelected) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read itemModel.isSelected() ? View.VISIBLE : View.GONE
        itemModelVGONEViewVISIBLE = ((itemModelIsSelected) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {

        TextViewBindingAdapter.setText(this.tvAutoFit, itemModelChannelNum);
        this.llContent.setVisibility(itemModelVGONEViewVISIBLE);
        TextViewBindingAdapter.setText(this.tvLabel, itemModelChannelName);
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // Set only on full invalidation; the listener is final and never changes.
        this.clRoot.setOnClickListener(mCallback7);
    }
  }
  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // infoModel
    ChannelCallback infoModel = this.infoModel;
    // itemModel
    ListItem.ChildChannelItem itemModel = this.itemModel;
    // infoModel != null
    boolean infoModelJavaLangObjectNull = false;



    // Both values are read at click time; with a null info model the click is ignored, while a
    // null item model is still passed to accept.
    infoModelJavaLangObjectNull = (infoModel) != (null);
    if (infoModelJavaLangObjectNull) {




        infoModel.accept(itemModel);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
