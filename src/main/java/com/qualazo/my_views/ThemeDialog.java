/*
 * Shows a popup grid of nine theme previews loaded from assets, lets the user pick one, and offers
 * a button that opens MainActivity in text-change mode. The parallel arrays of frames, labels and
 * images are filled by index in the constructor, so index i in each array always refers to the
 * same cell. A tap stores that index under the "theme" preference and moves the highlight, after
 * clean clears the old one. When the dialog is built, the stored index is read back to highlight
 * the current choice.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.once.MainActivity;
import com.qualazo.once.tw.R;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.StartAnimation;
import com.qualazo.tool.WXHLImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ThemeDialog extends BasePopupWindow {

	SharedPreferencesUtils appconfig;
	TextView changetext;
	Intent startLockIntent;
	ImageView theme1,theme2,theme3,theme4,theme5,theme6,theme7,theme8,theme9;
	FrameLayout fl1,fl2,fl3,fl4,fl5,fl6,fl7,fl8,fl9;
	TextView themetext1,themetext2,themetext3,themetext4,themetext5,themetext6,themetext7,themetext8,themetext9;
	/**
	 * Static, so every construction rebuilds it and all instances share the latest options.
	 */
	static com.nostra13.universalimageloader.core.DisplayImageOptions options;
	/**
	 * Holds nine nulls at first, because the fields it copies are unassigned; the constructor
	 * replaces each slot with the view found by the matching id in fls.
	 */
	FrameLayout[]FL={fl1,fl2,fl3,fl4,fl5,fl6,fl7,fl8,fl9};
	int[]fls={R.id.fl1,R.id.fl2,R.id.fl3,R.id.fl4,R.id.fl5,R.id.fl6,R.id.fl7,R.id.fl8,R.id.fl9};
	ImageView[] IV={theme1,theme2,theme3,theme4,theme5,theme6,theme7,theme8,theme9};
	int[]ivs={R.id.theme1,R.id.theme2,R.id.theme3,R.id.theme4,R.id.theme5,R.id.theme6,R.id.theme7,R.id.theme8,R.id.theme9};
	/**
	 * Order matches ivs, so ms[i] is loaded into IV[i].
	 */
	String[] ms={"assets://main_screen1.png",
			"assets://main_screen2.png",
			"assets://main_screen3.png",
			"assets://main_screen4.png",
			"assets://main_screen5.png",
			"assets://main_screen6.png",
			"assets://main_screen7.png",
			"assets://main_screen8.png",
			"assets://main_screen9.png"
	};
	TextView[] TV={themetext1,themetext2,themetext3,themetext4,themetext5,themetext6,themetext7,themetext8,themetext9};
	int[] tvs={R.id.themetext1,R.id.themetext2,R.id.themetext3,R.id.themetext4,R.id.themetext5,R.id.themetext6,R.id.themetext7,R.id.themetext8,R.id.themetext9};
	
	public ThemeDialog(final Context context,int width,int height) {
		super(context, 0,width,height);
		View view=LayoutInflater.from(context).inflate(R.layout.theme_layout, null);
		
		// The picback drawable covers the loading, empty-URI and failed cases, so a cell never
		// shows a blank image.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading( R.drawable.picback) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.picback)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.picback) // 设置图片加载/解码过程中错误时候显示的图片
		.resetViewBeforeLoading(false)// 设置图片在下载前是否重置，复位
		.cacheInMemory(true)
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		.handler(new Handler()) // 缺省
		.build();
		
		for(int i=0;i<9;i++)
		{
			FL[i]=(FrameLayout)view.findViewById(fls[i]);
			TV[i]=(TextView)view.findViewById(tvs[i]);
			IV[i]=(ImageView)view.findViewById(ivs[i]);
			new WXHLImageLoader().displayImage(ms[i],IV[i],options);

			// The loop variable i is not effectively final, so the anonymous listener cannot
			// capture it; the index travels in the view's tag instead.
			IV[i].setTag(i);
			IV[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Clears every cell first so only the tapped one stays marked.
					clean();

					int id=(Integer)arg0.getTag();
					FL[id].setBackgroundColor(Color.parseColor("#80ff3366"));
					TV[id].setText("■");
					// Stores 0–8, the index read back when the dialog is next built.
					appconfig.put(context,"theme", id);
					Toast.makeText(context, "已选择当前背景",Toast.LENGTH_SHORT).show();

				}
			});
		}
		
		startLockIntent = new Intent(context, MainActivity.class);
		// Starting an activity from a Context that may not be an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		startLockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startLockIntent.putExtra("changetext", true);
		// Defaults to 4, the fifth cell, when nothing is stored; a stored 2 tints FL[2] and puts
		// the mark in TV[2].
		int theme=(Integer)appconfig.get(context,"theme", 4);

		FL[theme].setBackgroundColor(Color.parseColor("#80ff3366"));
		TV[theme].setText("■");
		// 动画
		changetext=(TextView)view.findViewById(R.id.changetext);
		StartAnimation.dongqilai(changetext, 0.9f, 1f, 0.9f, 1f);
		changetext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// An is_lock value of 0 blocks the button with a toast; any other value sets
				// is_change_text to 1 and opens MainActivity with the changetext extra.
				if((Integer)appconfig.get(context, "is_lock", 0)==0)
				{
					
					Toast.makeText(context, "请先开启锁屏", Toast.LENGTH_SHORT).show();
				}
				else
				{
					appconfig.put(context, "is_change_text", 1);
					context.startActivity(startLockIntent);
				}
			}
		});
		
		setContentView(view);
	}
	/**
	 * Resets all nine cells to a fully transparent background (alpha 00) with an empty label.
	 */
	public void clean()
	{
		for(int i=0;i<9;i++)
		{
			FL[i].setBackgroundColor(Color.parseColor("#00FF0000"));
			TV[i].setText("");
		}
	}
		
	}
