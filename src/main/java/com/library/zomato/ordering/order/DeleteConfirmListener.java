/*
 * Runs when deletion is confirmed. It dims the progress overlay and shows it, then asks
 * UploadManager to delete the address at the stored position, using that address's id. The result
 * arrives later through the fragment's uploadFinished, which hides the overlay again.
 */
package com.library.zomato.ordering.order;

import android.content.DialogInterface;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;

class DeleteConfirmListener implements DialogInterface.OnClickListener{

    final UserAddressesFragment fragment;
    final int position;

    DeleteConfirmListener(final UserAddressesFragment frag, final int pos){
        fragment = frag;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        fragment.mGetView.findViewById(R.id.progress_container).setAlpha(0.5f);
        fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        UploadManager.deleteAddress(String.valueOf(fragment.user.getAddresses().get(position).getId()));
    }
}
