/*
 * Adapts Glide to Matisse's ImageEngine so the picker loads its thumbnails and full images through
 * Glide.
 */
package com.velsarix.bargain.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zhihu.matisse.engine.ImageEngine;

public class MyGlideEngine implements ImageEngine {

    /**
     * Sizes each thumbnail to a resize-by-resize square and center-crops it to fill that square,
     * showing the placeholder until the load finishes.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Uses the same chain as loadThumbnail, so a GIF thumbnail gets the same square crop and
     * placeholder.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }


    /**
     * Full images are sized to resizeX by resizeY with no crop and no placeholder, at HIGH
     * priority so they load ahead of normal-priority requests.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
            Glide.with(context)
                    .load(uri)
                    .override(resizeX, resizeY)
                    .priority(Priority.HIGH)
                    .into(imageView);

    }

    /**
     * Uses the same chain as loadImage.
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    /**
     * Tells Matisse that this engine supports animated GIFs.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
