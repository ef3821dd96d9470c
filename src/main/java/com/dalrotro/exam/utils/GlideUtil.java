/*
 * Loads images into ImageViews with Glide, using a shared loading placeholder and error image in
 * three shapes: center-cropped, rounded corners, and circular. The image argument is passed
 * straight to Glide's load(), so any source type Glide accepts works.
 */
package com.dalrotro.exam.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalrotro.exam.R;

/**
 * <pre>
 * desc : 图片加载工具类
 * </pre>
 */
public class GlideUtil {

    /**
     * Scales the image to fill the view and crops the overflow.
     */
    public static void load(Context context, ImageView iv, Object image) {
        Glide.with(context)
                .load(image)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_image_loading)
                        .error(R.mipmap.ic_image_load_error)
                )
                .into(iv);
    }

    /**
     * 加载圆角
     * @param iv
     * @param image
     * @param radius 在xml里面定义dimens
     */
    public static void loadRoundImage(Context context, ImageView iv, Object image, int radius) {
        // RoundedCorners takes its radius in pixels, so a dimens value should be converted first,
        // for example with ResourcesUtils.getDimen. No crop is applied here, unlike the other two
        // loaders.
        Glide.with(context)
                .load(image)
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(radius))
                        .placeholder(R.mipmap.ic_image_loading)
                        .error(R.mipmap.ic_image_load_error)
                )
                .into(iv);
    }

    /**
     * 加载圆形图片
     * @param context
     * @param iv
     * @param image
     */
    public static void loadCircleImage(Context context, ImageView iv, Object image){
        // Crops to the view and then clips the result to a circle, which suits avatars.
        Glide.with(context)
                .load(image)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_image_loading)
                        .error(R.mipmap.ic_image_load_error)
                        .transform(new CircleCrop())
                )
                .into(iv);
    }

}
