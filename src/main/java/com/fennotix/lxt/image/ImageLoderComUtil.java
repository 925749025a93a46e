/*
 * Sets up the Universal Image Loader and displays images into ImageViews with one of two presets.
 * The constructor builds both presets and a loader configuration. It then initialises the
 * library's shared ImageLoader only if nothing has done so yet, so a configuration built later is
 * ignored. loadImage and loadNoLoadingImage pass the URI, view and preset straight to the loader.
 */
package com.fennotix.lxt.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fennotix.lxt.R;

public class ImageLoderComUtil {
	private ImageLoader imageLoader;
	ImageLoaderConfiguration defaultUilLoader = null;
	DisplayImageOptions defaultUilDisplay = null;
	DisplayImageOptions noLoadingDisplay = null;
	Context mContext;

	private static ImageLoderComUtil imageLoderComUtil = null;

	public ImageLoderComUtil(Context context) {
		this.mContext = context;
		initImageLoader();
	}

	/**
	 * Builds the shared instance on the first call only; contexts passed on later calls are
	 * ignored.
	 */
	public static ImageLoderComUtil newInstance(Context context) {
		if (imageLoderComUtil == null) {
			imageLoderComUtil = new ImageLoderComUtil(context);
		}
		return imageLoderComUtil;
	}

	public void initImageLoader() {

		initUIL();

		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		if (!imageLoader.isInited()) {

			imageLoader.init(defaultUilLoader);
		}
	}

	/** 初始化Universal Image loader **/
	private void initUIL() {

		// This preset uses disk caching only, power-of-two downsampling and RGB_565 at 2 bytes per
		// pixel, so a 1000x1000 image decodes to about 2,000,000 bytes instead of 4,000,000. It
		// shows the loading drawable until the image fades in over 500 ms.
		defaultUilDisplay = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(500))
				.showImageOnLoading(R.drawable.loading_pictrue).build();

		noLoadingDisplay = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(500)).build();

		// NORM_PRIORITY - 2 gives thread priority 3, and LIFO serves the newest request first. The
		// memory cache is capped at 4 MiB and the disk cache at 128 MiB, with cache files named by
		// the MD5 of the URI.
		defaultUilLoader = new ImageLoaderConfiguration.Builder(mContext)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(4 * 1024 * 1024)
				.diskCacheSize(128 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(defaultUilDisplay).build();

	}

	public void loadImage(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, defaultUilDisplay);
	}

	public void loadNoLoadingImage(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, noLoadingDisplay);
	}
}
