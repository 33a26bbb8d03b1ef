/*
 * Builds Universal Image Loader settings for promotion images: display options made fresh on each
 * call, and one loader configuration shared across calls. The display options use one placeholder
 * resource for the loading, empty-URI and failure states, always cache on disk, and fade images in
 * over 1000 ms. The configuration is built on the first call and kept in a static field, so later
 * calls return that same object and their context argument has no effect.
 */
package com.jaltevio.promotion.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.jaltevio.library.common.FileUtils;
import com.jaltevio.promotion.PromotionConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class JaltevioImageLoader {

	/**
	 * Set on the first createImageLoaderConfiguration call and never reset, so the first context's
	 * settings apply for the process lifetime.
	 */
	private static ImageLoaderConfiguration configuration;

	/**
	 * 创建图片显示Option
	 */
	public static DisplayImageOptions createImageLoaderDisplayOption(
			Context context, int resIcon, boolean cacheInMemory) {
		// resetViewBeforeLoading(false) leaves the view's previous image in place until the
		// placeholder or new image is shown. ARGB_8888 costs 4 bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(resIcon)
				.showImageForEmptyUri(resIcon)
				.showImageOnFail(resIcon)
				.cacheInMemory(cacheInMemory).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(1000)).build();
		return options;
	}

	public static ImageLoaderConfiguration createImageLoaderConfiguration(
			Context context) {
		if (configuration == null) {
			// The memory cache is capped at 4 * 1024 * 1024 = 4,194,304 bytes, with decoded images
			// limited to 800x800. Three download threads run at priority NORM_PRIORITY - 2 = 3.
			// LIFO order loads the most recently requested image first. Disk files are named by
			// MD5 of the URI with no size limit. The connect timeout is 5 s and the read timeout
			// 30 s.
			configuration = new ImageLoaderConfiguration.Builder(context)
					.memoryCacheExtraOptions(800, 800).threadPoolSize(3)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.diskCache(
							new UnlimitedDiskCache(FileUtils
									.getExtStoragePicturesFolder(PromotionConfig.JaltevioPromotionCacheDir)))
					.defaultDisplayImageOptions(
							DisplayImageOptions.createSimple())
					.imageDownloader(
							new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
					.build();
		}
		return configuration;
	}
}
