/*
 * Binds a QR registration screen. It shows the confirm button only while the view model's register
 * state is INCOMPLETE, enables the cancel button only when the search-result list is non-empty,
 * and wires three clicks to activity methods. Two LiveData values and the included header binding
 * are observed as local fields 0 to 2; their changes set dirty bits that executeBindings reads
 * after copying and clearing them under the object lock. Click handling reads the activity at
 * click time, so setting the activity needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.model.QrDeviceItem;
import com.belnelia.activity.register.qr.QrCodeActivity;
import com.belnelia.viewmodel.register.QRViewModel;
import ui.click.ItemClickListener;

import java.util.ArrayList;

public class QrCodeBinding2 extends QrCodeBinding implements ItemClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten binding slots; the root (slot 0) includes the header layout into slot 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"view_add_header"},
        new int[] {4},
        new int[] {com.priveria.wisenetmobile.android.R.layout.view_add_header});
    // Slots 5 to 9 are found by view id, the rest by binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.frQrContainer, 5);
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnContainer, 6);
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.layPermission, 7);
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.ivCover, 8);
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvMsg, 9);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback6;
  @Nullable
  private final View.OnClickListener mCallback7;
  @Nullable
  private final View.OnClickListener mCallback5;

  public QrCodeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private QrCodeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields: 0 is the register-state LiveData, 1 the header binding and 2 the
    // search-result LiveData, matching the cases in onFieldChange.
    super(bindingComponent, root, 3
        , (Button) bindings[2]
        , (LinearLayout) bindings[6]
        , (Button) bindings[1]
        , (FragmentContainerView) bindings[5]
        , (ImageView) bindings[8]
        , (AbstractMethodListBinding) bindings[4]
        , (ConstraintLayout) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        );
    this.btnCancel.setTag(null);
    this.btnConfirm.setTag(null);
    setContainedBinding(this.includeHeader);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvDescription.setTag(null);
    setRootTag(root);
    // listeners
    mCallback6 = new ItemClickListener(this, 3);
    mCallback7 = new ItemClickListener(this, 1);
    mCallback5 = new ItemClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the full-rebind bit and sits in every mask in executeBindings (0x65, 0x61,
        // 0x64), so all views and the click listeners are bound again.
        mDirtyFlags = 0x40L;
    }
    includeHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (includeHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (4 == variableId) {
      setActivity((QrCodeActivity) variable);
    }
    else if (24 == variableId) {
      setHandler((QrCodeActivity.Mode) variable);
    }
    else if (75 == variableId) {
      setViewModel((QRViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setActivity(@Nullable QrCodeActivity Activity) {
    this.activity = Activity;
    synchronized(this) {
        // Bit 0x8 is in no executeBindings mask; the requested rebind changes no view, since
        // onItemClick reads this.activity when a click happens.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable QRViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // Bit 0x20 is in both the 0x61 and 0x64 masks, so a new view model rereads both LiveData
        // values and registers observers on them again.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(75);
    super.requestRebind();
  }
  public void setHandler(@Nullable QrCodeActivity.Mode Handler) {
    // Only stores the value; no dirty bit is set and no rebind is requested.
    this.listener = Handler;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelData((LiveData<QRViewModel.RegisterState>) object, fieldId);
      case 1 :
        return onChangeIncludeHeader((AbstractMethodListBinding) object, fieldId);
      case 2 :
        return onChangeSearchResult((LiveData<ArrayList<QrDeviceItem>>) object, fieldId);
    }
    return false;
  }
  /**
   * Field id 0 means the LiveData value itself changed; it marks bit 0x1, which selects the
   * confirm-button visibility branch.
   */
  private boolean onChangeViewModelData(LiveData<QRViewModel.RegisterState> ViewModelData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2 is in no mask, so a header change only leads to executeBindingsOn(includeHeader).
   */
  private boolean onChangeIncludeHeader(AbstractMethodListBinding IncludeHeader, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Marks bit 0x4, which selects the cancel-button enabled branch.
   */
  private boolean onChangeSearchResult(LiveData<ArrayList<QrDeviceItem>> SearchResult, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelDataVisBtnConfirmVGONEViewVISIBLE = 0;
    LiveData<ArrayList<QrDeviceItem>> viewModelSearchResult = null;
    boolean viewModelSearchResultSizeInt0 = false;
    QRViewModel.RegisterState viewModelDataValue = null;
    LiveData<QRViewModel.RegisterState> viewModelData = null;
    QRViewModel viewModel = this.viewModel;

    // 0x65 combines the two branch masks below; nothing is read when only 0x2 or 0x8 is set.
    if ((dirtyFlags & 0x65L) != 0) {

        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getRegisterState();
                }
            // Observes the current LiveData as local field 0, so its later updates come back
            // through onChangeViewModelData; a null view model passes null here.
            updateLiveDataRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    viewModelDataValue = viewModelData.getValue();
                }


                // read viewModel.data.getValue() == QRViewModel.RegisterState.INCOMPLETE
                boolean viewModelDataValueRegisterStateINCOMPLETE = false;

                // A null view model or a null value compares unequal, so the button is hidden.
                // Example: INCOMPLETE gives View.VISIBLE, any other value gives View.GONE.
                viewModelDataValueRegisterStateINCOMPLETE = (viewModelDataValue) == (QRViewModel.RegisterState.INCOMPLETE);
            if((dirtyFlags & 0x61L) != 0) {
                if(viewModelDataValueRegisterStateINCOMPLETE) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read viewModel.data.getValue() == QRViewModel.RegisterState.INCOMPLETE ? View.VISIBLE : View.GONE
                viewModelDataVisBtnConfirmVGONEViewVISIBLE = ((viewModelDataValueRegisterStateINCOMPLETE) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchResult
                    viewModelSearchResult = viewModel.getDeviceListLiveData();
                }
            // Observes the search-result LiveData as local field 2, so its updates come back
            // through onChangeSearchResult.
            updateLiveDataRegistration(2, viewModelSearchResult);


                ArrayList<QrDeviceItem> viewModelSearchResultValue = null;
                if (viewModelSearchResult != null) {
                    // read viewModel.searchResult.getValue()
                    viewModelSearchResultValue = viewModelSearchResult.getValue();
                }


                // read viewModel.searchResult.getValue().size()
                int viewModelSearchResultSize = 0;
                if (viewModelSearchResultValue != null) {

                    viewModelSearchResultSize = viewModelSearchResultValue.size();
                }


                // read viewModel.searchResult.getValue().size() > 0
                viewModelSearchResultSizeInt0 = viewModelSearchResultSize > 0;
            if((dirtyFlags & 0x64L) != 0) {
                if(viewModelSearchResultSizeInt0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
    }
    if ((dirtyFlags & 0x64L) != 0) {

        this.btnCancel.setEnabled(viewModelSearchResultSizeInt0);
    }
    if ((dirtyFlags & 0x40L) != 0) {

        // Listeners are set only on a full rebind, since these final fields never change after
        // construction.
        this.btnCancel.setOnClickListener(mCallback5);
        this.btnConfirm.setOnClickListener(mCallback7);
        this.tvDescription.setOnClickListener(mCallback6);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        this.btnConfirm.setVisibility(viewModelDataVisBtnConfirmVGONEViewVISIBLE);
    }
    // Runs the header's pending bindings after this binding's own.
    executeBindingsOn(includeHeader);
  }
  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {

    switch(sourceId) {
      case 3: {
        QrCodeActivity activity = this.activity;
        // A click before an activity is set does nothing.
        if (activity != null) {
            activity.openAppSettings();
        }
        break;
      }
      case 1: {
        QrCodeActivity activity = this.activity;
        if (activity != null) {
            activity.finish();
        }
        break;
      }
      case 2: {
        QrCodeActivity activity = this.activity;
        if (activity != null) {
            activity.onNextClick();
        }
        break;
      }
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
