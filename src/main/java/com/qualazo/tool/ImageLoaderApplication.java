package com.qualazo.tool;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import com.alex.voice.SPlayer;
import com.qualazo.once.tw.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zh.pocket.PocketSdk;
import com.zh.pocket.common.config.ADConfig;

import java.io.File;

/**
 * Process-wide setup that runs once, before any activity: the ad SDK, the voice player and the
 * image loader.
 */
public class ImageLoaderApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        ADConfig.setEnableLogger(false);
        PocketSdk.initSDK(this, "xiaomi", "YOUR_APP_ID");
        SPlayer.init(this);

        int nowpic;
        SharedPreferences saves ;
        // Both branches open the file private to this app.
        if (Build.VERSION.SDK_INT >= 24) {
            saves = getSharedPreferences("thsre", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        } else {
            saves = getSharedPreferences("thsre", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        }
        nowpic = saves.getInt("whichpics", 1);

        int loadpic;
        // needfull 0 selects the lingxi placeholder, anything else picback. The same image is
        // shown while loading, for an empty URI and on failure.
        if ((int) AppPrefs.getSharedInt(getApplicationContext(), "needfull", 1) == 0) {
            loadpic = R.drawable.lingxi;
        } else {
            loadpic = R.drawable.picback;
        }
        // Stored whichpics 1 becomes folder /bbt/picture/2/. Each picture set has its own disk
        // cache, fixed for the life of the process.
        nowpic = nowpic + 1;
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "/bbt/picture/" + nowpic + "/");//自定义缓存路径
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadpic)//设置图片在下载期间显示的图片
                .showImageForEmptyUri(loadpic) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(loadpic) //设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(false)  //设置图片在下载前是否重置，复位
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                .considerExifParams(false) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .handler(new Handler())
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(5)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))//1024*1024*2
                .memoryCacheSizePercentage(13) //缓存容量
                .diskCache(new UnlimitedDiskCache(cacheDir))//自定义缓存路径
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(this, 700, 1000)) // connectTimeout, readTimeout (ms)
                .defaultDisplayImageOptions(defaultOptions)
                .writeDebugLogs()
                .build();//开始构建
        // Must run before any ImageLoader display call in the app.
        ImageLoader.getInstance().init(config);
    }

}
