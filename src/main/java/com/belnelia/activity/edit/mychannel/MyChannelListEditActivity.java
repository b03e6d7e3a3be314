/*
 * Shows the user's channels for editing. It binds itself and its view model to the layout, reloads
 * the list on every resume, and turns adapter callbacks into actions. Moves go straight to the
 * view model. Edit finds the item in the current list and opens MyChannelEditActivity with its
 * channel id. Delete first asks in a popup whose OK button calls deleteMyChannel.
 */
package com.belnelia.activity.edit.mychannel;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import app.channel2.MyChannelEditListAdapter;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.viewmodel.edit.MyChannelListEditViewModel;

import app.databinding.MyChannelListEditBaseBinding;

import java.util.ArrayList;

import app.model.MyChannelItem;

import app.calendar.PopupDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MyChannelListEditActivity extends MyChannelListEditBaseActivity<MyChannelListEditBaseBinding, MyChannelListEditViewModel> implements MyChannelEditListAdapter.MyChannelEditActionListener {
	public MyChannelListEditActivity() {
		super(R.layout.activity_my_channel_list_edit);
	}

	/**
	 * Fragment-manager tag under which the delete confirmation dialog is shown.
	 */
	private final String deleteConfirmTag = "delete_confirm";

	@Override
	public void initUi() {
		getBinding().setActivity(this);
		getBinding().setViewModel(getViewModel());
	}

	/**
	 * Each call builds a new provider but gets back the single view model held in this activity's
	 * store, made through the factory from getDefaultViewModelProviderFactory.
	 */
	public MyChannelListEditViewModel getViewModel() {
		return new ViewModelProvider(this).get(MyChannelListEditViewModel.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here, not only at creation, reloads the list each time the screen comes back
		// to the foreground, including after the edit screen closes.
		getViewModel().refreshList();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onDeleteItem(MyChannelItem item) {
		showDeleteConfirmDialog(item);
	}

	@Override
	public void onEditItem(MyChannelItem item) {
		// The item is matched by equality against the live data's current value. A null list or no
		// equal item leaves found null, and nothing is opened.
		ArrayList<MyChannelItem> list = getViewModel().getChannelListLiveData().getValue();
		MyChannelItem found = null;
		if (list != null) {
			for (Object o : list) {
				if (Intrinsics.areEqual((MyChannelItem) o, item)) {
					found = (MyChannelItem) o;
					break;
				}
			}
		}
		if (found != null) {
			long id = found.getChannelId();
			Intent intent = new Intent(this, MyChannelEditActivity.class);
			// The edit screen gets only the channel id, under the "MY_CHANNEL_ID" key.
			intent.putExtra("MY_CHANNEL_ID", id);
			startActivity(intent);
		}
	}

	@Override
	public void onItemMoved(int from, int to) {
		getViewModel().moveItem(from, to);
	}

	private void showDeleteConfirmDialog(MyChannelItem item) {
		final MyChannelItem i = item;
		// The channel name is formatted into the localized confirmation text. setCancelable(false)
		// means the dialog closes only through its buttons, and this activity is the Cancel
		// listener through onNegative.
		PopupDialogFragment.Companion.createMessage(getContext())
			.setMessage(String.format(getString(R.string.lang_delete_layout_confirm), item.getChannelName()))
			.setNegativeButtonResId(R.string.lang_cancel, this)
			.setBottomPosition(true, 0)
			.setPositiveButtonResId(R.string.lang_ok, new PopupDialogFragment.PositiveListener() {
				@Override
				public void onPositive(PopupDialogFragment dialog) {
					// Deletion happens only here, on OK, and the dialog is dismissed after the
					// view model call.
					getViewModel().deleteMyChannel(i);
					dialog.dismiss();

				}
			})
			.setCancelable(false)
			.setBackgroundDim(true).build().show(getSupportFragmentManager(), deleteConfirmTag);
	}

	/**
	 * Cancel handler: closes the dialog and leaves the list unchanged.
	 */
	@Override
	public void onNegative(PopupDialogFragment dialog) {
		dialog.dismiss();
	}
}
