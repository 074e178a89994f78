package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.application.zomato.bake.prototype.data.asynctasks.EditPhoto;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.ActivityComponent;
import com.restwla.app.R;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import javax.inject.Inject;

/**
 * Edits the caption of one photo ("photoId", "photo"). Saving posts it and returns the new caption
 * as the "caption" result extra.
 */
public class CaptionEditingActivity extends AppCompatActivity {

    public static final int REQUEST_CODE_CAPTION = 4012;

    @Inject
    PostWrapper postWrapper;

    private EditText captionEdit;
    private String photoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponent.Initializer.create(this).inject(this);
        setContentView(R.layout.activity_caption_editing);

        Toolbar toolbar = (Toolbar) findViewById(R.id.caption_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        photoId = getIntent().getStringExtra("photoId");
        ZPhotoDetails photo = (ZPhotoDetails) getIntent().getSerializableExtra("photo");
        captionEdit = (EditText) findViewById(R.id.caption_edit_text);
        if (photo != null && photo.getCaption() != null) {
            captionEdit.setText(photo.getCaption());
            captionEdit.setSelection(captionEdit.getText().length());
        }

        findViewById(R.id.caption_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCaption();
            }
        });
    }

    private void saveCaption() {
        final String caption = captionEdit.getText().toString().trim();
        findViewById(R.id.caption_save_button).setEnabled(false);
        new EditPhoto(this, photoId, caption, postWrapper, 1).submit(new ZAsyncCallback() {
            @Override
            public void onSuccess(ZResult result) {
                setResult(RESULT_OK, new Intent().putExtra("caption", caption));
                finish();
            }

            @Override
            public void onError(ZError error) {
                findViewById(R.id.caption_save_button).setEnabled(true);
                Toast.makeText(CaptionEditingActivity.this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
