/*
 * Same image setup as the other loader helper, held as a single shared bean whose context is
 * injected rather than passed to a constructor. Nothing runs at creation, so initImageLoader must
 * be called before loadImage or loadNoLoadingImage, which otherwise find imageLoader null. The
 * library's shared ImageLoader is initialised at most once across both helpers, so whichever runs
 * first fixes its configuration.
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

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope=EBean.Scope.Singleton)
public class 	ImageLoderUtil {

	/**
	 * Injected before use. initUIL passes it to the configuration builder, so it must be set
	 * before initImageLoader runs.
	 */
	@RootContext
	Context context;
	ImageLoader imageLoader = null;
	ImageLoaderConfiguration defaultUilLoader = null;
	DisplayImageOptions defaultUilDisplay = null;
	DisplayImageOptions noLoadingDisplay = null;

	/**
	 * Calling this again rebuilds the presets, but the isInited check skips re-initialising the
	 * loader.
	 */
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

		defaultUilDisplay = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(500))
				.showImageOnLoading(R.drawable.loading_pictrue)
				.build();

		noLoadingDisplay = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(500))
				.build();

		// Thread priority 3 from NORM_PRIORITY - 2, newest request first, a 4 MiB memory cache and
		// a 128 MiB disk cache.
		defaultUilLoader = new ImageLoaderConfiguration.Builder(context)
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
