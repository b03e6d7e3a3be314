/*
 * Shows the device channels as a grid with sticky group headers, and lets the user search them or
 * reorder them by dragging in an edit mode. setupRecyclerView builds the grid layout, the adapter
 * and the drag helper, then wires the header buttons. Entering edit mode clears swapPairs, and
 * onItemMove adds one SwapData per reported move. Leaving edit mode replays those moves through
 * ChannelOrderRepository, reloads the grid from DeviceRepository and sends a broadcast. The
 * adapter is assigned only in setupRecyclerView, so that method must run before onResume, search
 * or edit use it.
 */
package com.belnelia.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseBindingActivity;

import device.DeviceCategory;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.common.StickyHeadersGridLayoutManager;

import adapter.ChannelAdapterBase;

import model.ChannelGroup;
import model.ChannelItem;

import util.ButtonStyles;
import util.DateUtil2;

import viewmodel.PlaybackViewModel;

import edit.EditListAdapter;
import edit.DragCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import settings.AppSettings;

import repository.ChannelOrderRepository;
import repository.DeviceRepository;

import databinding.EditActivityBinding;

public final class EditListActivity extends BaseBindingActivity<EditActivityBinding, PlaybackViewModel> implements ChannelAdapterBase.ChannelAdapterListener {
    private EditListAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * True from the first press of the edit button until the next press; while it is true, opening
     * search skips prepareSearch.
     */
    private boolean editing;
    /**
     * Moves recorded during one edit session, in the order they were reported; cleared when edit
     * mode starts and replayed by applySwaps when it ends.
     */
    private ArrayList<EditListActivity.SwapData> swapPairs = new ArrayList<>();
    /**
     * Column count of the grid, also returned as the span of header and footer rows, so one value
     * governs both.
     */
    private int spanCount = 4;

    public EditListActivity() {
        super(R.layout.activity_edit);
    }

    @Override
    public void setupRecyclerView() {
        StickyHeadersGridLayoutManager<EditListAdapter> gridLayoutManager =
                new StickyHeadersGridLayoutManager<>(this, spanCount);

        // Header rows take the full width of the grid
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 4 columns, a header or footer row spans all 4 cells and sits alone on its
                // row, while each channel spans 1, giving four channels per row.
                int type = adapter.getItemViewType(position);
                if (type == ChannelAdapterBase.ChannelViewType.INSTANCE.getHeaderType() ||
                    type == ChannelAdapterBase.ChannelViewType.INSTANCE.getFooterType()) {
                    return spanCount;
                }
                return 1;
            }
        });

        // The adapter gets the layout manager and this activity as its listener, so drag and
        // scroll requests come back through onStartDrag, onItemMove and onScrollToPosition.
        Context context = getActivityContext();
        adapter = new EditListAdapter(context, gridLayoutManager, this);
        getBinding().recyclerView.setAdapter(adapter);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        getBinding().recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemAnimator animator = getBinding().recyclerView.getItemAnimator();
        if (animator != null) {
            animator.w(0L);
        }
        // The drag callback works on the adapter, and attaching the helper lets onStartDrag hand
        // it view holders from this recycler view.
        DragCallback callback = new DragCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(getBinding().recyclerView);
        // Listeners are wired only after the adapter exists, because every handler calls into it.
        setupListeners();
    }

    private final void setupListeners() {
        getBinding().viewHeader.titleTxt.setText(getString(R.string.lang_edit_device));
        setSearchVisible(false);

        getBinding().viewHeader.backBtn.setOnClickListener(view -> {
            finish();
        });

        // Clearing the text also fires afterTextChanged, so the adapter's filter is reset before
        // the search menu is hidden.
        getBinding().viewHeader.searchMenu.closeBtn.setOnClickListener(view -> {
            getBinding().viewHeader.searchMenu.searchTxt.setText("");
            adapter.search("");
            setSearchVisible(false);

            EditText editText = getBinding().viewHeader.searchMenu.searchTxt;
            hideKeyboard(editText);
        });

        // Returning false leaves the editor action to the EditText's default handling after the
        // keyboard is hidden.
        getBinding().viewHeader.searchMenu.searchTxt.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                EditText editText = getBinding().viewHeader.searchMenu.searchTxt;
                hideKeyboard(editText);
            }
            return false;
        });

        getBinding().viewHeader.searchMenu.searchTxt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                String searchStr = getBinding().viewHeader.searchMenu.searchTxt.getText().toString();
                adapter.search(searchStr);

                // Result navigation only makes sense with more than one match
                float alpha;
                // For example, 3 matches enable both arrows at full opacity, while 0 or 1 match
                // disables them and dims them to 0.6.
                if (adapter.getSearchResults().size() > 1) {
                    getBinding().viewHeader.searchMenu.upBtn.setEnabled(true);
                    getBinding().viewHeader.searchMenu.downBtn.setEnabled(true);
                    alpha = 1.0f;
                } else {
                    getBinding().viewHeader.searchMenu.upBtn.setEnabled(false);
                    getBinding().viewHeader.searchMenu.downBtn.setEnabled(false);
                    alpha = 0.6f;
                }
                getBinding().viewHeader.searchMenu.upBtn.setAlpha(alpha);
                getBinding().viewHeader.searchMenu.downBtn.setAlpha(alpha);
            }
        });

        getBinding().viewHeader.searchMenu.upBtn.setOnClickListener(view -> {
            adapter.searchUp();
        });

        getBinding().viewHeader.searchMenu.downBtn.setOnClickListener(view -> {
            adapter.searchDown();
        });

        // Search is skipped for prepareSearch while editing. The arrows start disabled and dimmed
        // until a query yields more than one match.
        getBinding().viewHeader.searchBtn.setOnClickListener(view -> {
            if (!editing) {
                adapter.prepareSearch();
            }
            setSearchVisible(true);
            getBinding().viewHeader.searchMenu.upBtn.setEnabled(false);
            getBinding().viewHeader.searchMenu.downBtn.setEnabled(false);
            getBinding().viewHeader.searchMenu.upBtn.setAlpha(0.6f);
            getBinding().viewHeader.searchMenu.downBtn.setAlpha(0.6f);

            EditText editText = getBinding().viewHeader.searchMenu.searchTxt;
            showKeyboard(editText);
        });

        getBinding().viewHeader.editBtn.setOnClickListener(view -> {
            // Leaving edit mode proceeds in this order: the adapter exits edit mode, the recorded
            // moves are stored, and the grid is rebuilt from DeviceRepository. Reloading after
            // applySwaps is what lets the grid read the new order, and the broadcast then signals
            // that the list changed.
            if (editing) {
                editing = false;
                getBinding().viewHeader.editBtn.setText("");
                // The button returns to a 36 by 36 dp square.
                getBinding().viewHeader.editBtn.setBackground(ButtonStyles.getButtonBackground(27, getActivityContext()));
                ViewGroup.LayoutParams params = getBinding().viewHeader.editBtn.getLayoutParams();
                params.width = DateUtil2.dpToPx(36);
                params.height = DateUtil2.dpToPx(36);
                getBinding().viewHeader.editBtn.setLayoutParams(params);
                adapter.setEditMode(false);
                applySwaps();
                reloadItems();
                sendBroadcast(new Intent("Belnelia_mobile.list_change"));
            } else {
                // Clearing here means only moves made in this session are applied on exit; the
                // button widens to 89 dp to fit the OK label.
                editing = true;
                swapPairs.clear();
                getBinding().viewHeader.editBtn.setText(getString(R.string.lang_ok));
                getBinding().viewHeader.editBtn.setBackground(DateUtil2.getDrawable(R.drawable.selector_ok, getActivityContext()));
                getBinding().viewHeader.editBtn.setTextColor(DateUtil2.getColor(R.color.white));
                ViewGroup.LayoutParams params = getBinding().viewHeader.editBtn.getLayoutParams();
                params.width = DateUtil2.dpToPx(89);
                params.height = DateUtil2.dpToPx(36);
                getBinding().viewHeader.editBtn.setLayoutParams(params);
                adapter.prepareEditMode();
                adapter.setEditMode(true);
            }
        });
    }

    @Override
    public void onItemsUpdated(ArrayList<ChannelItem> obj, long time) {
    }

    @Override
    public void onSelectionChanged(Object obj, boolean checked, boolean notify) {
    }

    @Override
    public void onScrollToPosition(final int position) {
        // The call is posted to the main looper with a 100 ms delay instead of running at once.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            getBinding().recyclerView.m1(position);
        }, 100);
    }

    /**
     * Swaps are replayed in recording order, because each one applies to the order the previous
     * one left. For example, recorded pairs (A,B) then (A,C) are applied exactly in that sequence.
     */
    public final void applySwaps() {
        final Iterator<EditListActivity.SwapData> iterator = this.swapPairs.iterator();
        while (iterator.hasNext()) {
            EditListActivity.SwapData swap = iterator.next();
            ChannelOrderRepository.INSTANCE.swapOrder(swap.getFromItem(), swap.getToItem());
            // Moving an NWC entry is remembered in the settings
            if (swap.getFromItem().equals(DeviceCategory.NWC.name()) ||
                swap.getToItem().equals(DeviceCategory.NWC.name())) {
                AppSettings.INSTANCE.setNwcOrderChanged(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is reloaded on every resume, so changes made elsewhere show up on return.
        reloadItems();
    }

    public final void reloadItems() {
        // The old items are cleared before the groups and channels are read again, so the lists
        // are replaced rather than appended.
        adapter.clearItems();
        ArrayList<ChannelGroup> deviceGroups = DeviceRepository.INSTANCE.getGroups();
        ArrayList<ChannelItem> deviceItems = DeviceRepository.INSTANCE.getChannels();
        adapter.setItems(deviceGroups, deviceItems);
    }

    /**
     * Hiding the search bar also clears the adapter's filter. setupListeners calls it with false,
     * so the screen opens on the title.
     */
    public final void setSearchVisible(boolean visible) {
        if (visible) {
            getBinding().viewHeader.titleLayout.setVisibility(View.GONE);
            getBinding().viewHeader.searchMenu.getRoot().setVisibility(View.VISIBLE);
            getBinding().viewHeader.searchMenu.searchTxt.requestFocus();
        } else {
            getBinding().viewHeader.titleLayout.setVisibility(View.VISIBLE);
            getBinding().viewHeader.searchMenu.getRoot().setVisibility(View.GONE);
            adapter.search("");
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        touchHelper.H(holder);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both items are kept only by their toString() form, so applySwaps and the NWC check
        // compare those strings.
        final Object fromObj = adapter.getItem(fromPosition);
        final Object toObj = adapter.getItem(toPosition);
        swapPairs.add(new EditListActivity.SwapData(fromObj.toString(), toObj.toString()));
    }

    /**
     * An immutable pair of item keys for one move; equality and hashing depend only on the two
     * strings.
     */
    public static final class SwapData {
        private final String fromItem;
        private final String toItem;

        public SwapData(String fromItem, String toItem) {
            this.fromItem = fromItem;
            this.toItem = toItem;
        }

        public final String getFromItem() {
            return this.fromItem;
        }

        public final String getToItem() {
            return this.toItem;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof EditListActivity.SwapData)) return false;
            EditListActivity.SwapData that = (EditListActivity.SwapData) obj;
            if (!Objects.equals(this.fromItem, that.fromItem)) return false;
            if (!Objects.equals(this.toItem, that.toItem)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is 31 times the from hash plus the to hash, so (A,B) and (B,A) usually hash
            // differently, matching equals, which is order-sensitive.
            int result = this.fromItem.hashCode();
            return result * 31 + this.toItem.hashCode();
        }

        @Override
        public String toString() {
            return "SwapData(fromItem=" + this.fromItem + ", toItem=" + this.toItem + ")";
        }
    }
}
