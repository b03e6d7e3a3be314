/*
 * Binds the main screen to a MainActivity and a MainViewModel. setActivity and setViewModel store
 * their value, set a dirty bit and request a rebind. executeBindings then observes the view
 * model's full screen LiveData in field slot 0 and picks the second button's background from its
 * value. onFieldChange turns each change of that LiveData into dirty bit 1, so the background
 * follows on the next pass. Seven click listeners send taps to activity methods or to the view
 * model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.main.MainActivity;
import com.belnelia.viewmodel.main.MainViewModel;

import ui.click.ItemClickListener;

public class MainActivityBindingImpl extends MainActivityBinding implements ItemClickListener.ItemClickCallback {

    private final static IncludedLayouts sIncludes;
    /**
     * Slots 8 to 10 come from these ids, and the constructor also reads slots 0 to 7. 11 is passed
     * as the array length so that slot 10 fits.
     */
    private final static SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider1, 8);
        sViewsWithIds.put(R.id.divider2, 9);
        sViewsWithIds.put(R.id.textView2, 10);
    }

    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;
    private final ConstraintLayout layout;
    // dirty bits: 1 live data, 2 activity, 4 viewModel, 8 full rebind
    private long mDirtyFlags;


    public MainActivityBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }

    private MainActivityBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // 1 reserves one observable field slot, number 0, which executeBindings fills with the
        // LiveData.
        super(component, view, 1
                , (Button) bindings[1], (Button) bindings[7], (View) bindings[8]
                , (View) bindings[9], (TextView) bindings[4], (TextView) bindings[10]
                , (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[6]
                , (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        btnFirst.setTag(null);
        btnSecond.setTag(null);
        layout = (ConstraintLayout) bindings[0];
        layout.setTag(null);
        txtFirst.setTag(null);
        txtThird.setTag(null);
        txtFourth.setTag(null);
        txtFifth.setTag(null);
        txtSixth.setTag(null);
        this.setRootTag(view);
        // Each listener's number is the case that onItemClick matches. executeBindings gives 1 to
        // btnFirst, 7 to btnSecond, 4 to txtFirst, 2 to txtThird, 3 to txtFourth, 6 to txtFifth
        // and 5 to txtSixth.
        mCallback4 = new ItemClickListener(this, 4);
        mCallback2 = new ItemClickListener(this, 2);
        mCallback6 = new ItemClickListener(this, 6);
        mCallback7 = new ItemClickListener(this, 7);
        mCallback5 = new ItemClickListener(this, 5);
        mCallback3 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);

        this.invalidateAll();
    }

    private boolean onChangeLiveData(LiveData<Boolean> liveData, int branch) {
        // branch is the field id passed to onFieldChange. Only 0 marks bit 1 and returns true,
        // which tells the framework to schedule a rebind; any other id is ignored.
        if (branch == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variable, Object var) {
        boolean flag = true;
        // Ids 56 and 75 match what setActivity and setViewModel pass to notifyPropertyChanged. Any
        // other id returns false, and a value of the wrong type throws ClassCastException.
        if (56 == variable) {
            this.setActivity(MainActivity.class.cast(var));

        } else if (75 == variable) {
            this.setViewModel(MainViewModel.class.cast(var));
        } else {
            flag = false;
        }

        return flag;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; it holds the LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0: {
                return this.onChangeLiveData(LiveData.class.cast(object), fieldId);
            }
        }

        return false;
    }

    @Override
    public void setActivity(MainActivity activity1) {
        this.activity = activity1;
        synchronized (this) {
            // No mask in executeBindings includes bit 2, because onItemClick reads activity at the
            // moment of the click.
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }

        this.notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int controlNum, View view) {
        // Cases 1 to 6 are dropped while activity is null, and case 7 while viewModel is null.
        // Case 7 is the only one sent to the view model.
        boolean flag = false;
        MainActivity callback = null;
        switch (controlNum) {
            case 1: {
                callback = activity;
                flag = callback != null;
                if (flag) {
                    callback.openSetup();
                }
                break;
            }
            case 2: {
                callback = activity;
                flag = callback != null;
                if (flag) {
                    callback.switchDisplayMode(false);
                }
                break;
            }
            case 3: {
                callback = activity;
                flag = callback != null;
                if (flag) {
                    callback.switchDisplayMode(true);
                }
                break;
            }
            case 4: {
                callback = activity;
                flag = callback != null;
                if (flag) {
                    callback.closeDrawer();
                }
                break;
            }
            case 5: {
                callback = activity;
                flag = callback != null;
                if (flag) {
                    callback.openExportFileList();
                }
                break;
            }
            case 6: {
                callback = activity;
                flag = callback != null;
                if (flag) {
                    callback.openPushList();
                }
                break;
            }
            case 7: {
                MainViewModel model = this.viewModel;
                flag = model != null;
                if (flag) {
                    model.toggleFullScreen();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long mDirty;
        synchronized (this) {
            mDirty = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        boolean serverList = false;
        LiveData<Boolean> hasServerList = null;
        Drawable drawableDelete = null;


        // 13 is bit 1 (LiveData changed), bit 4 (viewModel set) and bit 8 (full rebind). Any of
        // them refetches the LiveData and re-registers slot 0, which replaces an earlier instance
        // or clears the slot when viewModel is null.
        if ((mDirty & 13) != 0) {
            if (viewModel != null) {
                hasServerList = viewModel.getFullScreenState();
            }
            updateLiveDataRegistration(0, hasServerList);

            if (hasServerList != null) {
                // safeUnbox turns a null value into false, so a missing view model or an unset
                // LiveData shows the off drawable. Example: getFullScreenState holding true yields
                // btn_toggle_on.
                serverList = ViewDataBinding.safeUnbox(hasServerList.getValue());
            }

            if ((mDirty & 13) != 0) {
                if (serverList) {
                    mDirty |= 32;
                } else {
                    mDirty |= 16;
                }
            }

            // the second button's drawable follows the live data state
            if (serverList) {
                drawableDelete = AppCompatResources.getDrawable(this.btnSecond.getContext(), R.drawable.btn_toggle_on);
            } else {
                drawableDelete = AppCompatResources.getDrawable(this.btnSecond.getContext(), R.drawable.btn_toggle_off);
            }

        }

        // Only a full rebind attaches the listeners; they hold no data, so later passes leave them
        // in place.
        if ((mDirty & 8) != 0) {
            this.btnFirst.setOnClickListener(mCallback1);
            this.btnSecond.setOnClickListener(mCallback7);
            this.txtFirst.setOnClickListener(mCallback4);
            this.txtThird.setOnClickListener(mCallback2);
            this.txtFourth.setOnClickListener(mCallback3);
            this.txtFifth.setOnClickListener(mCallback6);
            this.txtSixth.setOnClickListener(mCallback5);
        }

        if ((mDirty & 13) != 0) {
            // Uses the same mask as the lookup above, so drawableDelete has been assigned whenever
            // it is applied.
            ViewBindingAdapter.setBackground(this.btnSecond, drawableDelete);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 8 alone; because 13 includes 8, a full rebind also refreshes the
            // LiveData registration and the background.
            this.mDirtyFlags = 8;
        }

        this.requestRebind();
    }


}
