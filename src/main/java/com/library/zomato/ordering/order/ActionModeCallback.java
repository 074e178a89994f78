package com.library.zomato.ordering.order;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZTab;

class ActionModeCallback implements ActionMode.Callback {
	final FavoriteOrdersFragment fragment;

	ActionModeCallback(FavoriteOrdersFragment fragment){
		this.fragment=fragment;
	}
	/** Invoked whenever the action mode is shown This is invoked immediately
	 * after onCreateActionMode */
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false means the menu was not changed.
		return false;
	}

	/** Called to report a user click on an action button. */
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		boolean bRet=false;
		int itemId = item.getItemId();
		if (itemId == R.id.action_delete) {
			SparseBooleanArray selected = fragment.mOrdersAdapter
					.getSelectedIds();
			// Positions are removed from the highest down. Removing a row then never shifts the
			// lower positions still to be removed.
			for (int i = (selected.size() - 1); i >= 0; i--) {
				if (selected.valueAt(i)) {
					ZTab restaurant = fragment.mOrdersAdapter
							.getItem(selected.keyAt(i));
					// The adapter's remove also sends the favourite change for the item.
					fragment.mOrdersAdapter.remove(restaurant);
				}
			}
			mode.finish();
			bRet = true;
		} else{
			bRet = false;
		}

		return bRet;
	}

	/** Called when action mode is first created. The menu supplied will be
	 * used to generate action buttons for the action mode */
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// inflate contextual menu
		mode.getMenuInflater().inflate(R.menu.action_delete_favorite, menu);
		menu.findItem(R.id.action_delete).setVisible(true);
		return true;
	}

	/** Called when an action mode is about to be exited and destroyed */
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clearing both fields lets the next long press start a new action mode with an empty
		// selection.
		fragment.mOrdersAdapter.removeSelection();
		fragment.mActionMode = null;
	}

}
