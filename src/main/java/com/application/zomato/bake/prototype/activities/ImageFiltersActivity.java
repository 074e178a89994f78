package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.restwla.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Applies a colour filter to the photo at "path". Done writes the filtered copy to the app's cache
 * and returns its path as "image_path"; the source file is left as it is.
 */
public class ImageFiltersActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int MAX_SIDE = 1280;

    private Bitmap source;
    private ImageView preview;
    private ColorMatrix selected = new ColorMatrix();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filters);

        Toolbar toolbar = (Toolbar) findViewById(R.id.image_filters_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        source = decode(getIntent().getStringExtra("path"));
        if (source == null) {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        preview = (ImageView) findViewById(R.id.image_filters_preview);
        preview.setImageBitmap(source);

        findViewById(R.id.filter_original).setOnClickListener(this);
        findViewById(R.id.filter_mono).setOnClickListener(this);
        findViewById(R.id.filter_sepia).setOnClickListener(this);
        findViewById(R.id.image_filters_done).setOnClickListener(this);
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_filters_done) {
            save();
            return;
        }
        selected = new ColorMatrix();
        if (id == R.id.filter_mono) {
            selected.setSaturation(0);
        } else if (id == R.id.filter_sepia) {
            selected.setSaturation(0);
            ColorMatrix tint = new ColorMatrix();
            tint.setScale(1f, 0.95f, 0.82f, 1f);
            selected.postConcat(tint);
        }
        preview.setColorFilter(new ColorMatrixColorFilter(selected));
    }

    private void save() {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(selected));
        new Canvas(result).drawBitmap(source, 0, 0, paint);

        File out = new File(getCacheDir(), "filtered_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            result.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("image_path", out.getAbsolutePath()));
        finish();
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
