/*
 * Loads an image URL into an ImageView through Glide, with a color placeholder and center
 * cropping, wrapping the URL in DeliveryImageUrl. A null or empty URL hides the view and starts no
 * request.
 */
package com.ellenia.direto.extensions;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellenia.direto.base.DeliveryImageUrl;
import com.ellenia.dreamPizzas.R;

public final class ImageViewExtensionsKt {

  public static final void loadImage(final ImageView imageView, String url) {
    if (url == null || url.length() == 0) {
      // GONE means the view also takes no layout space.
      imageView.setVisibility(View.GONE);
      return;
    }

    RequestOptions options = new RequestOptions()
        .placeholder(R.color.image_placeholder)
        .centerCrop();

    Glide.with(imageView.getContext())
        .load(new DeliveryImageUrl(url))
        .apply(options)
        .into(imageView);
  }

}
