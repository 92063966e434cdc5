/*
 * Builds a settings popup whose switches and option views read and write image-related
 * preferences, committing each change as it is made. The constructor reads the stored values, lays
 * out the views to match and attaches listeners, and only then applies the s0 state, so that one
 * setChecked call runs its listener. Choosing option 0 or 2 stores whichpics and switches the
 * resource panel between a two-entry toggle and a guide link, while the arrows flip the stored
 * ziyuan value. On dismiss it may broadcast an intent, and it always sends message 12 to the
 * reboot handler.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.once.tw.R;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.SharedPreferencesUtils;

public class PicSetDialog extends BasePopupWindow {
	Switch s,s0,s2;
	SharedPreferences.Editor editor;
	Handler reboot;
	int[] pst = new int[]{R.id.picsettext1, R.id.picsettext2, R.id.picsettext3};
	TextView TV[];
	int neednorm,needpics,whichpics,needfull,ziyuannum,needreboot = 0;
	SharedPreferences sharedPreferences_picset;
	SharedPreferencesUtils appconfig;
	LinearLayout ziyuanlayout;
	TextView ziyuanzuo, ziyuaninfo, ziyuanyou,picsettext1, picsettext2, picsettext3;
	NetworkStatus nisok;

	public PicSetDialog(Context context, Handler reboot, int dw, int dh, int reboot2) {
		super(context, 0, dw, dh);
		// The three fields are still null here. The loop further down replaces each slot with the
		// view looked up from pst, so afterwards TV[i] and the matching picsettext field refer to
		// the same view.
		TV=new TextView[]{picsettext1, picsettext2, picsettext3};
		needreboot=reboot2;
		// MODE_PRIVATE is 0, so both branches request the same flag value.
		if (Build.VERSION.SDK_INT >= 24)
		{sharedPreferences_picset = context.getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);}
		else {
		sharedPreferences_picset = context.getSharedPreferences("thsre", Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);}
		this.reboot = reboot;
		editor = sharedPreferences_picset.edit();
		final View contentView = LayoutInflater.from(context).inflate(R.layout.picset_layout, null);
		s0 = (Switch) contentView.findViewById(R.id.whichswitch);
		s = (Switch) contentView.findViewById(R.id.picsetswitch);
		s2 = (Switch) contentView.findViewById(R.id.picsetswitch2);
		ziyuanlayout = (LinearLayout) contentView.findViewById(R.id.ziyuanlayout);
		ziyuanzuo = (TextView) contentView.findViewById(R.id.ziyuanzuo);
		ziyuanyou = (TextView) contentView.findViewById(R.id.ziyuanyou);
		ziyuaninfo = (TextView) contentView.findViewById(R.id.ziyuaninfo);
		picsettext1 = (TextView) contentView.findViewById(R.id.picsettext1);
		picsettext2 = (TextView) contentView.findViewById(R.id.picsettext2);
		picsettext3 = (TextView) contentView.findViewById(R.id.picsettext3);


		// A default tag keeps the int casts in the arrow listeners from seeing null when whichpics
		// is not 0.
		ziyuaninfo.setTag(0);

		neednorm = sharedPreferences_picset.getInt("neednorm", 0);
		needpics = sharedPreferences_picset.getInt("needpics", 1);
		needfull = AppPrefs.getSharedInt(context, "needfull", 1);
		// The fallback is a string resource parsed as an int, so it must hold a plain integer or
		// parseInt throws.
		whichpics = sharedPreferences_picset.getInt("whichpics", Integer.parseInt(context.getResources().getString(R.string.mrtp)));
		ziyuannum = sharedPreferences_picset.getInt("ziyuan", 0);

		// whichpics 0 shows both arrows and the label for the stored resource, and 2 hides the
		// arrows and shows the guide text. Any other value leaves the visibility that the layout
		// sets.
		if (needpics == 1) {
			if (whichpics == 0)
			{
				if (ziyuannum == 0) {
					ziyuaninfo.setText("标准资源1");
					ziyuaninfo.setTag(0);
				} else {
					ziyuaninfo.setText("标准资源2");
					ziyuaninfo.setTag(1);
				}
				ziyuanzuo.setVisibility(View.VISIBLE);
				ziyuaninfo.setVisibility(View.VISIBLE);
				ziyuanyou.setVisibility(View.VISIBLE);
			}

			if (whichpics == 2) {
				ziyuanzuo.setVisibility(View.GONE);
				ziyuaninfo.setVisibility(View.VISIBLE);
				ziyuanyou.setVisibility(View.GONE);
				ziyuaninfo.setText("+ 自定义说明 +");
			}
		}

		ziyuanlayout.invalidate();
		nisok = new NetworkStatus(context);

		ziyuaninfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The label text doubles as the mode flag: only the custom-mode text opens the
				// guide page, and only when the network check passes.
				if (ziyuaninfo.getText().equals("+ 自定义说明 +")) {
					if (nisok.isNetworkAvailable()) {
						WebViewActivity web = new WebViewActivity();
						web.skip(view.getContext(), "https://docs.example/u/guide", 0);
					} else {
						Toast.makeText(context, "请联网后重试", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "点击左右箭头切换", Toast.LENGTH_SHORT).show();
				}
			}
		});

		ziyuanzuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With only two resources, both arrows flip in the same way: tag 1 goes to 0, any
				// other tag goes to 1, and the new index is committed to ziyuan at once. Example:
				// with the label on resource 1 (tag 0), tapping left shows resource 2, sets tag 1
				// and stores ziyuan 1.
				if (((int) ziyuaninfo.getTag()) == 1){
					ziyuaninfo.setText("标准资源1");
					ziyuaninfo.setTag(0);
					editor.putInt("ziyuan", 0).commit();
				}
				else {
					ziyuaninfo.setText("标准资源2");
					ziyuaninfo.setTag(1);
					editor.putInt("ziyuan", 1).commit();
				}
			}
		});

		ziyuanyou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {



				// Same toggle as the left arrow, so left and right give the same result.
				if (((int) ziyuaninfo.getTag()) == 1){
					ziyuaninfo.setText("标准资源1");
					ziyuaninfo.setTag(0);
					editor.putInt("ziyuan", 0).commit();
				}
				else {
					ziyuaninfo.setText("标准资源2");
					ziyuaninfo.setTag(1);
					editor.putInt("ziyuan", 1).commit();
				}

			}
		});


		for (int index = 0; index < 3; index++) {
			TV[index] = (TextView) contentView.findViewById(pst[index]);
			TV[index].setTag(index);
			// Option 1 only shows a toast; it never clears highlights or writes whichpics.
			if (index != 1) {
				TV[index].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						clean();
						int which = (int) view.getTag();
						// The tag is the option index, and it is stored unchanged as whichpics, so
						// option 2 commits 2, matching the custom branch used at startup and by
						// the s listener.
						if (which == 0) {
							// Arrow taps update the preference, not ziyuannum, so the preference is read.
							if (sharedPreferences_picset.getInt("ziyuan", 0) == 0) {
								ziyuaninfo.setText("标准资源1");
								ziyuaninfo.setTag(0);
							} else {
								ziyuaninfo.setText("标准资源2");
								ziyuaninfo.setTag(1);
							}
							ziyuanzuo.setVisibility(View.VISIBLE);
							ziyuaninfo.setVisibility(View.VISIBLE);
							ziyuanyou.setVisibility(View.VISIBLE);
						} else {
							ziyuanzuo.setVisibility(View.GONE);
							ziyuaninfo.setVisibility(View.VISIBLE);
							ziyuaninfo.setText("+ 自定义说明 +");
							ziyuanyou.setVisibility(View.GONE);

						}
						ziyuanlayout.invalidate();
						editor.putInt("whichpics", which).commit();
						Toast.makeText(context, "图片资源已选择",Toast.LENGTH_SHORT).show();
						view.setBackgroundColor(Color.parseColor("#88663366"));
					}
				});
			} else {
				TV[index].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Toast.makeText(context, "功能正在开发中", Toast.LENGTH_SHORT).show();
						}
				});
			}
		}


		// These setChecked calls run before any listener is attached, so they change no
		// preferences.
		if (needpics == 1) {
			s.setChecked(true);
			ziyuanlayout.setVisibility(View.VISIBLE);
			for (int index = 0; index < 3; index++) {
				TV[index].setVisibility(View.VISIBLE);
			}
		} else {
			ziyuanlayout.setVisibility(View.INVISIBLE);
			contentView.setBackgroundResource(R.drawable.picset_background);
			s.setChecked(false);
			for (int index = 0; index < 3; index++) {
				TV[index].setVisibility(View.INVISIBLE);
			}
		}

		if (needfull==1){
			s2.setChecked(true);}
		else
		{s2.setChecked(false);}



		s0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {

					s.setVisibility(View.INVISIBLE);
					s2.setVisibility(View.INVISIBLE);
					picsettext1.setVisibility(View.INVISIBLE);
					picsettext2.setVisibility(View.INVISIBLE);
					picsettext3.setVisibility(View.INVISIBLE);
					ziyuanlayout.setVisibility(View.INVISIBLE);
					editor.putInt("neednorm", 1).commit();

				} else {

					s.setVisibility(View.VISIBLE);
					s2.setVisibility(View.VISIBLE);
					picsettext1.setVisibility(s.isChecked() ? View.VISIBLE : View.INVISIBLE);
					picsettext2.setVisibility(s.isChecked() ? View.VISIBLE : View.INVISIBLE);
					picsettext3.setVisibility(s.isChecked() ? View.VISIBLE : View.INVISIBLE);
					ziyuanlayout.setVisibility(s.isChecked() ? View.VISIBLE : View.INVISIBLE);
					editor.putInt("neednorm", 0).commit();
				}

			}

		});


		s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Option taps commit whichpics without updating this field, so it is re-read
					// before the panel is rebuilt.
					whichpics = sharedPreferences_picset.getInt("whichpics", Integer.parseInt(context.getResources().getString(R.string.mrtp)));
					ziyuanlayout.setVisibility(View.VISIBLE);
					if (whichpics == 0){
						if (sharedPreferences_picset.getInt("ziyuan", 0) == 0) {
							ziyuaninfo.setText("标准资源1");
							ziyuaninfo.setTag(0);
						} else {
							ziyuaninfo.setText("标准资源2");
							ziyuaninfo.setTag(1);
						}
						ziyuanzuo.setVisibility(View.VISIBLE);
						ziyuaninfo.setVisibility(View.VISIBLE);
						ziyuanyou.setVisibility(View.VISIBLE);
					}
					if (whichpics == 2){

						ziyuanzuo.setVisibility(View.GONE);
						ziyuaninfo.setVisibility(View.VISIBLE);
						ziyuanyou.setVisibility(View.GONE);
						ziyuaninfo.setText("+ 自定义说明 +");
					}
					ziyuanlayout.invalidate();


					// Checked gives theme_background and unchecked gives picset_background. At
					// startup with needpics 1, the background is left as the layout sets it.
					contentView.setBackgroundResource(R.drawable.theme_background);
					editor.putInt("needpics", 1).commit();

					for (int index = 0; index < 3; index++) {
						TV[index].setVisibility(View.VISIBLE);
					}
				} else {
					ziyuanlayout.setVisibility(View.INVISIBLE);
					contentView.setBackgroundResource(R.drawable.picset_background);
					for (int index = 0; index < 3; index++) {
						TV[index].setVisibility(View.INVISIBLE);
					}
					editor.putInt("needpics", 0).commit();
				}
			}
		});

		s2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					AppPrefs.putSharedInt(context, "needfull", 1);
				} else {
					AppPrefs.putSharedInt(context, "needfull", 0);
				}
				// needfull is only stored here; the toast tells the user it applies after a
				// restart.
				Toast.makeText(s2.getContext(), "模式已修改，重启后生效", Toast.LENGTH_SHORT).show();
			}

		});


		clean();
		// whichpics comes from storage or a resource, so the range check keeps an unexpected value
		// from indexing past TV.
		if (whichpics >= 0 && whichpics < TV.length) {
			TV[whichpics].setBackgroundColor(Color.parseColor("#88663366"));
		}
		if (neednorm == 1) {

			s.setVisibility(View.INVISIBLE);
		    s2.setVisibility(View.INVISIBLE);
			picsettext1.setVisibility(View.INVISIBLE);
			picsettext2.setVisibility(View.INVISIBLE);
			picsettext3.setVisibility(View.INVISIBLE);
			ziyuanlayout.setVisibility(View.INVISIBLE);

			// The s0 listener is attached by now, so this call also runs it, committing neednorm 1
			// again and repeating the hiding above.
			s0.setChecked(true);
		}


		setContentView(contentView);
	}


	/**
	 * Same color with zero alpha, so every option becomes transparent before one is highlighted.
	 */
	public void clean() {
		for (int i = 0; i < 3; i++) {
			TV[i].setBackgroundColor(Color.parseColor("#00663366"));}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// super.dismiss runs first. The broadcast goes out only when the constructor got reboot2
		// equal to 1, and message 12 is then passed straight to the handler's handleMessage on
		// every dismiss.
		if(needreboot==1) {
			Intent intent = new Intent("android.intent.F6");
			getContext().sendBroadcast(intent);
		}
		Message msg=Message.obtain();
		msg.what=12;
		reboot.handleMessage(msg);

	}
}
