/*
 * Shows the restaurant's photos in a three-column grid and fetches them with GetRestaurantPhotos
 * when the view is created. The photos list is shared with the adapter and updated in place. A tap
 * sends the whole list to the full-screen viewer, opening in owner mode when the signed-in user
 * posted that photo. Upload goes through login, then the storage permission, and only then the
 * camera.
 */
package com.application.zomato.bake.prototype.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.activities.FullScreenPhotoActivity;
import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.adapters.PhotosAdapter;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantPhotos;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.custom.ZPhotoDetailParcelable;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.permissions.PermissionChecks;
import com.application.zomato.bake.prototype.upload.CameraActivity;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.restwla.z822e5e89.R;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zdatakit.userModals.User;

import java.util.ArrayList;

/**
 * The "Photos" page of the themed home: the restaurant's photos in a grid with an upload button.
 * A photo opens FullScreenPhotoActivity; upload goes to the camera (after login and the storage
 * permission, whose result the host passes back through openUploadScreen).
 */
public class PhotosFragment extends Fragment implements PhotosAdapter.OnClickListeners {

    /**
     * The adapter holds this same list object, so results must be copied into it rather than
     * replacing it, or the grid would keep showing the old list.
     */
    private final ArrayList<ZPhotoDetails> photos = new ArrayList<>();
    private PhotosAdapter adapter;
    /**
     * Kept so onDestroyView can cancel the fetch.
     */
    private GetRestaurantPhotos photosTask;

    /** toolbarHeight and toolbarTranslation (pixels) of the host's toolbar over the grid. */
    public static PhotosFragment newInstance(int toolbarHeight, int toolbarTranslation) {
        PhotosFragment fragment = new PhotosFragment();
        Bundle args = new Bundle();
        args.putInt("toolbar_height", toolbarHeight);
        args.putInt("toolbar_translation", toolbarTranslation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bake_fragment_photos, container, false);
        rootView.findViewById(R.id.photos_upload_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUploadPhotoClick(v);
            }
        });
        RecyclerView grid = (RecyclerView) rootView.findViewById(R.id.bakerest_list);
        adapter = new PhotosAdapter(getContext(), photos);
        adapter.setOnPhotoClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has 3 columns; the adapter decides how many of them each position
                // spans, for example a header taking all 3.
                return adapter.getSpanSize(position, 3);
            }
        });
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(adapter);

        // The restaurant id comes from CommonLib for this context, so the grid always shows that
        // restaurant's photos.
        photosTask = new GetRestaurantPhotos(getContext(), CommonLib.getRestaurantId(getContext()));
        photosTask.fetch(new ZAsyncCallback() {
            @Override
            public void onSuccess(ZResult result) {
                // Clearing first makes each result replace the grid's contents instead of
                // appending to them.
                photos.clear();
                photos.addAll((ArrayList<ZPhotoDetails>) result.getData());
                adapter.notifyDataSetChanged();
            }

            // An error leaves the grid with whatever it already showed.
            @Override
            public void onError(ZError error) {
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels the fetch when the view goes, since the callback updates the adapter tied to
        // this view.
        if (photosTask != null) photosTask.cancel();
        super.onDestroyView();
    }

    @Override
    public void onPhotoClick(int position, View view, ImageView image) {
        // Every photo is sent, not just the tapped one, with photo_index pointing at the tapped
        // position so the viewer can swipe through the rest.
        ArrayList<ZPhotoDetailParcelable> parcelables = new ArrayList<>();
        for (ZPhotoDetails photo : photos) {
            parcelables.add(new ZPhotoDetailParcelable(photo));
        }
        Intent intent = new Intent(getContext(), FullScreenPhotoActivity.class);
        intent.putParcelableArrayListExtra("photo_details", parcelables);
        intent.putExtra("photo_index", position);
        intent.putExtra("zoom_animate", false);
        // The guest's own photo opens with caption editing and delete (mode 4).
        User owner = photos.get(position).getUser();
        // Both a photo owner and a signed-in user are required, so a guest never gets mode 4.
        if (owner != null && UserManager.getUser() != null && owner.getUserKey() == UserManager.getUser().getUserKey()) {
            intent.putExtra("mode_ordinal", 4);
        }
        startActivity(intent);
    }

    @Override
    public void onUploadPhotoClick(View view) {
        openUploadScreen();
    }

    /** Login first; then, once storage can be read, the camera for a photo upload. */
    public void openUploadScreen() {
        // A signed-out user is sent to login with the upload source, and nothing else happens in
        // this call.
        if (UserManager.getUser() == null) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("source", "from_photo_upload");
            startActivity(intent);
        } else if (PermissionChecks.checkStoragePermission(getActivity())) {
            Intent intent = new Intent(getContext(), CameraActivity.class);
            intent.putExtra("source", "from_photo_upload");
            // The request code is sent as an extra for the camera screen to read, since the launch
            // uses plain startActivity.
            intent.putExtra("request_code", 2331);
            intent.putExtra("from_photo_upload", true);
            startActivity(intent);
        }
    }
}
