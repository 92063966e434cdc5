/*
 * Lets the user choose a black or white status-bar mode, a black or white tab-page mode and a
 * background colour, and saves each choice in the "thsre" preferences file. In onCreate, the two
 * switches are restored from the stored integers, and their listeners write back 1 or 0 on each
 * toggle. The colour picker dialog opens as soon as the screen is created. It previews each colour
 * on the colour layout, but only the confirm button stores it. Each time window focus changes, the
 * lock services are stopped and restarted, but only when "is_lock" is 1.
 */
package com.qualazo.once;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.qualazo.colorpicker.ColorPickerClickListener;
import com.qualazo.colorpicker.ColorPickerDialogBuilder;
import com.qualazo.colorpicker.ColorPickerView;
import com.qualazo.colorpicker.OnColorChangedListener;
import com.qualazo.colorpicker.OnColorSelectedListener;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.yixing.NotchScreenManager;

public class CenterActivityColor extends Activity {
    LinearLayout colorlayout,ztlll,cf,zhuangtailan;
    TextView rebulid,exit,lastcolor,nowcolor,nextcolor;
    static SharedPreferencesUtils appconfig;
    SharedPreferences.Editor editor ;
    Switch ztlcolor,bqycolor;
    int ztlneed,bqyneed;//状态栏黑白色设置$倒计时时颜色
    SharedPreferences sharedPreferences_picset;
    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
    private AlertDialog pickerDialog;
    /**
     * Asks the platform for its "status_bar_height" dimension resource. If getIdentifier finds no
     * such resource it returns 0, and this method then returns 0 pixels, which collapses the
     * spacer sized from it.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Stops both services first, so a focus change never leaves an earlier copy running. They are
     * started again only while "is_lock" is 1, so any other stored value leaves both stopped. This
     * runs on every focus gain and every focus loss.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        final Intent intent= new Intent(this, StartLockService.class);
        intent.setAction("android.intent.action.BOOT_COMPLETED");
        final Intent intent2 = new Intent(this, InnerService.class);
        stopService(intent);
        stopService(intent2);
        if ((int)SharedPreferencesUtils.get(this,"is_lock",0)==1) {
            startService(intent);
            startService(intent2);
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_main_color);
        notchScreenManager.setDisplayInNotch(this);
        if (Build.VERSION.SDK_INT  >= 24) {
            // From API 24 MODE_WORLD_WRITEABLE throws a SecurityException; every version opens
            // the file as private. Both branches open the same "thsre" file that the switches and the
            // colour picker write to.
            sharedPreferences_picset =getSharedPreferences("thsre",MODE_MULTI_PROCESS+MODE_PRIVATE);
        }else{

            sharedPreferences_picset =getSharedPreferences("thsre",MODE_MULTI_PROCESS+MODE_PRIVATE);
        }
        // One editor is shared by both switch listeners and the picker's confirm button. Each of
        // them calls commit right away, so every choice is written synchronously on its own.
        editor = sharedPreferences_picset.edit();
        colorlayout=(LinearLayout) findViewById(R.id.colorlayout);
        zhuangtailan=(LinearLayout)findViewById(R.id.zhuangtailan);
        cf=(LinearLayout)findViewById(R.id.centerly_color);
        rebulid=(TextView)findViewById(R.id.colorrebuild);
        exit=(TextView)findViewById(R.id.colorexit);
        ztlcolor=(Switch) findViewById(R.id.djsswitch);
        bqycolor=(Switch)findViewById(R.id.bqyswitch);
        ztlll=(LinearLayout)findViewById(R.id.daojishicolor);
        lastcolor=(TextView)findViewById(R.id.lastcolor);
        nowcolor=(TextView)findViewById(R.id.nowcolor);
        nextcolor=(TextView)findViewById(R.id.nextcolor);
        // A missing key defaults to 1, which means black for both modes. Any stored value other
        // than 1 is treated as white.
        ztlneed=sharedPreferences_picset.getInt("ztlcolor",1);
        bqyneed=sharedPreferences_picset.getInt("bqycolor",1);
        // Checked means black: it stores 1, paints the preview strip black and turns the three
        // sample labels white for contrast. Unchecked does the opposite with 0, white and black.
        // The same painting is repeated below for the initial state.
        ztlcolor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    editor.putInt("ztlcolor",1).commit();
                    ztlcolor.setText("状态栏[黑]");
                    ztlcolor.invalidate();
                    ztlll.setBackgroundColor(Color.parseColor("#000000"));
                    ztlll.invalidate();
                    lastcolor.setTextColor(Color.parseColor("#ffffffff"));
                    nowcolor.setTextColor(Color.parseColor("#ffffffff"));
                    nextcolor.setTextColor(Color.parseColor("#ffffffff"));
                    lastcolor.invalidate();
                    nowcolor.invalidate();
                    nextcolor.invalidate();
                }else{
                    editor.putInt("ztlcolor",0).commit();
                    ztlcolor.setText("状态栏[白]");
                    ztlcolor.invalidate();
                    ztlll.setBackgroundColor(Color.parseColor("#ffffff"));
                    ztlll.invalidate();
                    lastcolor.setTextColor(Color.parseColor("#ff000000"));
                    nowcolor.setTextColor(Color.parseColor("#ff000000"));
                    nextcolor.setTextColor(Color.parseColor("#ff000000"));
                    lastcolor.invalidate();
                    nowcolor.invalidate();
                    nextcolor.invalidate();
                }
            }
        });
        // Only the switch label and the stored flag change here. This screen has no preview for
        // the tab-page mode.
        bqycolor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    editor.putInt("bqycolor",1).commit();
                    bqycolor.setText("标签页[黑]");
                    bqycolor.invalidate();
                }else{
                    editor.putInt("bqycolor",0).commit();
                    bqycolor.setText("标签页[白]");
                    bqycolor.invalidate();
                }
            }
        });
        // Both listeners are already attached, so calling setChecked here fires them whenever the
        // state differs from the layout's default. The listener then commits the value that was
        // just read, which leaves the stored value unchanged.
        if(ztlneed==1){
            ztlcolor.setChecked(true);
            ztlcolor.setText("状态栏[黑]");
            ztlll.setBackgroundColor(Color.parseColor("#000000"));
            ztlll.invalidate();
            lastcolor.setTextColor(Color.parseColor("#ffffffff"));
            nowcolor.setTextColor(Color.parseColor("#ffffffff"));
            nextcolor.setTextColor(Color.parseColor("#ffffffff"));
            lastcolor.invalidate();
            nowcolor.invalidate();
            nextcolor.invalidate();
        }else{
            ztlcolor.setChecked(false);
            ztlcolor.setText("状态栏[白]");
            ztlll.setBackgroundColor(Color.parseColor("#ffffff"));
            ztlll.invalidate();
            lastcolor.setTextColor(Color.parseColor("#ff000000"));
            nowcolor.setTextColor(Color.parseColor("#ff000000"));
            nextcolor.setTextColor(Color.parseColor("#ff000000"));
            lastcolor.invalidate();
            nowcolor.invalidate();
            nextcolor.invalidate();
        }
        if(bqyneed==1){
            bqycolor.setChecked(true);
            bqycolor.setText("标签页[黑]");
        }else{
            bqycolor.setChecked(false);
            bqycolor.setText("标签页[白]");
        }
//全屏布局(粘性沉浸模式)
        View decorView = getWindow().getDecorView();
        int vision = 70913;
        decorView.setSystemUiVisibility(vision);
        CrashHandler.getInstance().init(this);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the status-bar spacer to full width and to the height measured above, so the
        // preview strip matches the real status bar.
        LinearLayout.LayoutParams ztllin= (LinearLayout.LayoutParams)zhuangtailan.getLayoutParams();
        ztllin.width=ViewGroup.LayoutParams.MATCH_PARENT;
        ztllin.height=getStatusBarHeight();
        zhuangtailan.setLayoutParams(ztllin);
        // Only displays with a height-to-width ratio under 1.9 get a weight of 85 with zero height
        // for the centre layout. For example, 1920/1080 gives about 1.78, so the weight applies,
        // while 2340/1080 gives about 2.17, so the layout keeps its XML size.
        if((float)this.getWindowManager().getDefaultDisplay()
                .getHeight()/dm.widthPixels<1.9){
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,85f);
            cf.setLayoutParams(param);
        }
        // Builds a flower-wheel picker with density 7 and only a lightness slider. Dragging and
        // selecting both repaint the colour layout as a live preview, but nothing is saved until
        // confirm.
        final AlertDialog colorDialog = ColorPickerDialogBuilder
                .with(this)
                .setTitle("知否 知否")
                .initialColor(-15048297)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(7)
                .lightnessSliderOnly()
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        colorlayout.setBackgroundColor(selectedColor);
                        colorlayout.invalidate();
                    }
                }).setOnColorChangedListener(
                        new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                colorlayout.setBackgroundColor(selectedColor);
                                colorlayout.invalidate();
                            }
                        })
                .setPositiveButton("确定", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                        editor.putInt("color",lastSelectedColor).commit();
                        MyToastUtils.showinfo(CenterActivityColor.this,"颜色已修改",0,0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build();
        // Kept in a field so that onDestroy can dismiss the dialog if it is still open.
        pickerDialog = colorDialog;
        colorDialog.show();
        WindowManager.LayoutParams lp = colorDialog.getWindow()
                .getAttributes();
        // With dimAmount at 0, the FLAG_DIM_BEHIND added next produces no visible darkening, so
        // the preview behind the dialog stays fully visible.
        lp.dimAmount = 0.0f;
        colorDialog.getWindow().setAttributes(lp);
        colorDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Shows the same dialog instance again rather than building a new one, so its listeners
        // and editor stay the same.
        rebulid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog.show();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Dismissing a dialog that is still showing before the activity is destroyed avoids leaking
     * its window. The null check covers destruction before onCreate reached the dialog assignment.
     */
    @Override
    protected void onDestroy() {
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
        super.onDestroy();
    }
}
