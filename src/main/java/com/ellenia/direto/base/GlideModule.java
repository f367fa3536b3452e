/*
 * Registers Glide loaders so image downloads go through the application's image OkHttp client,
 * which adds the webp Accept header. Plain GlideUrl loads are routed to that client.
 * DeliveryImageUrl models are turned into URLs sized to the target and then fetched through the
 * same GlideUrl loader.
 */
package com.ellenia.direto.base;

import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class GlideModule extends AppGlideModule {

    @Override
    public final void registerComponents(android.content.Context context, com.bumptech.glide.Glide glide, Registry registry) {
        OkHttpClient client = DeliveryApplication.getInstance().getImageClient();
        // replace, not append, so the default GlideUrl loader is dropped and GlideUrl requests use
        // this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        registry.append(DeliveryImageUrl.class, InputStream.class, new ModelLoaderFactory<DeliveryImageUrl, InputStream>() {
            @Override
            public final ModelLoader<DeliveryImageUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                ModelLoader<GlideUrl, InputStream> urlLoader = multiFactory.build(GlideUrl.class, InputStream.class);
                return new BaseGlideUrlLoader(urlLoader) {
                    @Override
                    public final String getUrl(Object model, int width, int height, com.bumptech.glide.load.Options options) {
                        // The model is cast without a check because this loader is registered only
                        // for DeliveryImageUrl. Width and height are written into it before
                        // buildUrl, so the object keeps the last size it was loaded at.
                        DeliveryImageUrl url = (DeliveryImageUrl) model;
                        url.width = width;
                        url.height = height;
                        return url.buildUrl();
                    }

                    @Override
                    public final boolean handles(Object model) {
                        return true;
                    }
                };
            }

            @Override
            public final void teardown() {
                // The loaders built here hold nothing to release.
            }
        });
    }
}
