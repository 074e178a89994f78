/*
 * Decodes the GIF resource named by android:src into a Movie, measures to its size and draws the
 * current frame centred. While not paused it asks for the next animation frame after every draw.
 * movieStart anchors the clock, and pausedAt holds the last frame time so that a pause keeps that
 * frame and a resume continues from it.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays the animated GIF named by the layout's android:src (a raw or drawable resource); a tap in
 * the screen pauses and resumes it.
 */
public class GifMovieView extends View {

    private Movie movie;
    private boolean paused;
    private long movieStart;
    private int pausedAt;

    public GifMovieView(Context context) {
        super(context);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:src as a resource id; 0 means the attribute is absent, so movie stays null
        // and the view measures and draws as a plain empty View.
        int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (res != 0) {
            InputStream in = getResources().openRawResource(res);
            try {
                movie = Movie.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        if (paused == this.paused)
            return;
        this.paused = paused;
        // Backdates the start by the paused position so play resumes at the same frame: paused at
        // 300 ms, resumed at uptime 10000, movieStart becomes 9700 and the next draw computes 300.
        if (!paused)
            movieStart = SystemClock.uptimeMillis() - pausedAt;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize keeps the movie's own size unless the measure spec limits or fixes it.
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null)
            return;
        // The floor of 1 keeps the modulo below from dividing by zero when a movie reports a
        // duration of 0.
        int duration = Math.max(movie.duration(), 1);
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            // A zero movieStart means no frame has played yet, so the first draw starts the clock.
            if (movieStart == 0)
                movieStart = now;
            // Loops the animation: 2500 ms elapsed with a 1000 ms duration gives frame time 500.
            pausedAt = (int) ((now - movieStart) % duration);
        }
        movie.setTime(pausedAt);
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        // Scheduling the next frame only while playing keeps a paused view from redrawing without
        // end.
        if (!paused)
            postInvalidateOnAnimation();
    }
}
