/*
 * Shows the DTLS configuration screen for a list of devices. It binds the view model and this
 * activity into the layout and forwards the adapter's set callback to switchDtlsOnOff. In initUi
 * it walks the view model's device items in order and observes each item's device LiveData,
 * refreshing the RecyclerView row at that item's index whenever the device changes. Row positions
 * therefore assume the adapter shows devices in the same order as getDevices.
 */
package com.belnelia.activity.setup;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.setup.adapter.DTLSConfigDeviceListAdapter;

import app.base.BaseActivity;

import com.priveria.wisenetmobile.android.R;

import app.databinding.DtlsConfigBinding;

import app.dtls.viewmodel.DtlsConfigViewModel;

import app.model.DtlsDeviceItem;

import java.util.Iterator;

public final class DtlsConfigActivity extends BaseActivity<DtlsConfigBinding, DtlsConfigViewModel> {

    /**
     * Returned by getChannelListener; each set click passes its version value unchanged to
     * switchDtlsOnOff.
     */
    private final DTLSConfigDeviceListAdapter.DtlsAdapterCallback channelListener = new DTLSConfigDeviceListAdapter.DtlsAdapterCallback() {
        @Override
        public void onSetClicked(int version) {
            getViewModel().switchDtlsOnOff(version);
        }
    };

    public DtlsConfigActivity() {
        super(R.layout.activity_dtls_config);
    }

    private static final void onBackClicked(DtlsConfigActivity activity, View it) {
        activity.finish();
    }

    @Override
    public void initUi() {
        // Needed so LiveData used in the layout's binding expressions updates the views.
        getBinding().setLifecycleOwner(this);
        this.getBinding().setModel(this.getViewModel());
        this.getBinding().setActivity(this);
        this.getBinding().header.btnBack.setOnClickListener((v) -> {    //back
            this.onBackClicked(this,v);
        });
        this.getBinding().header.tvTitle.setText(this.getString(R.string.lang_dtls));
        this.getBinding().header.tvMethod1.setVisibility(View.GONE);
        this.getBinding().header.tvMethod2.setVisibility(View.GONE);
        this.getBinding().header.btnMethod1.setVisibility(View.GONE);
        this.getBinding().header.viewLine2.setVisibility(View.GONE);
        this.getBinding().header.viewLine.setVisibility(View.GONE);
        // Counts items as they are visited, so the third device maps to row 2.
        int index = 0;
        Iterator<DtlsDeviceItem> iterator = this.getViewModel().getDevices().iterator();

        while(iterator.hasNext()) {
            DtlsDeviceItem item = iterator.next();
            // A separate effectively final copy is needed because the lambda cannot capture the
            // changing counter.
            int position = index++;

            // The observer is bound to this activity's lifecycle. LiveData also delivers any
            // current value once the activity starts, so each row with a value gets one refresh at
            // that point.
            LiveData device = item.getDevice();
            // Refresh the matching row whenever this device changes
            device.observe(this, changed -> {
                RecyclerView.Adapter adapter = getBinding().recyclerView.getAdapter();
                // Before the adapter is attached there is no row to refresh, so the change is
                // skipped.
                if (adapter == null) {
                    return;
                }
                adapter.notifyItemChanged(position);
            });
        }

    }

    public final DTLSConfigDeviceListAdapter.DtlsAdapterCallback getChannelListener() {
        return this.channelListener;
    }

    /**
     * Repeated calls return the same ViewModel instance for this activity, so the observers and
     * callbacks all act on one view model.
     */
    public DtlsConfigViewModel getViewModel() {
        return (new ViewModelProvider(this)).get(DtlsConfigViewModel.class);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
