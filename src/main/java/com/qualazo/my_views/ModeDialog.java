/*
 * A settings popup with two switches and three selectable labels. The first switch stores
 * simplemode through AppPrefs and swaps the popup background at once. The second writes picmode
 * into a separately opened preference file and shows a toast. Tapping a label stores its index, 0
 * to 2, as whichpics and highlights that label alone.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.once.tw.R;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.SharedPreferencesUtils;

public class ModeDialog extends BasePopupWindow {

    SharedPreferencesUtils appconfig;
    SharedPreferences sharedPreferences_picset;
    SharedPreferences.Editor editor;

    TextView modetext1,modetext2,modetext3;

    int[] pst={
            R.id.modetext1,
            R.id.modetext2,
            R.id.modetext3
    };
    /**
     * The array is built while the three fields are still null, so it starts with null entries.
     * The constructor loop fills each slot from the layout before clean is first called.
     */
    TextView[] TV={modetext1,modetext2,modetext3};

    /**
     * Each value is 1 or 0 as stored; whichpics is an index into both TV and pst.
     */
    int simplemode;
    int picmode;
    int whichpics;

    Switch modeSwitch;
    Switch modeSwitch2;

    public ModeDialog(Context context, int width, int height){
        super(context,0, width, height);

        // MODE_PRIVATE is 0, so the two branches open the file with the same flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            sharedPreferences_picset = context.getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
        }else{
            sharedPreferences_picset = context.getSharedPreferences("thsre", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
        }
        editor=sharedPreferences_picset.edit();

        View contentView= LayoutInflater.from(context).inflate(R.layout.mode_layout,null);
        modeSwitch = (Switch) contentView.findViewById(R.id.modeswitch);
        modeSwitch2 = (Switch) contentView.findViewById(R.id.modeswitch2);
        simplemode= AppPrefs.getSharedInt(context,"simplemode",1);
        picmode=sharedPreferences_picset.getInt("picmode",1);
        whichpics=sharedPreferences_picset.getInt("whichpics",1);
        // With the defaults of 1, a fresh install shows both switches on. Only the simple-mode-off
        // case needs the picset background set here.
        if (simplemode==1) {
            modeSwitch.setChecked(true);
        }else{
            contentView.setBackgroundResource(R.drawable.picset_background); //设置背景
            modeSwitch.setChecked(false);
        }
        if (picmode==1) {
            modeSwitch2.setChecked(true);
        } else {
            modeSwitch2.setChecked(false);
        }

        // The listeners are attached after the initial setChecked calls, so restoring the stored
        // state writes nothing back.
        modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked==true) {
                    contentView.setBackgroundResource(R.drawable.theme_background); //设置背景
                    AppPrefs.putSharedInt(context,"simplemode",1);
                }else{
                    contentView.setBackgroundResource(R.drawable.picset_background); //设置背景
                    AppPrefs.putSharedInt(context,"simplemode",0);
                }
            }
        });

        modeSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked==true){
                    editor.putInt("picmode",1).commit();
                }else{
                    editor.putInt("picmode",0).commit();
                }
                Toast.makeText(modeSwitch2.getContext(),"模式已修改，重启后生效", Toast.LENGTH_SHORT).show();
            }
        });

        for(int i=0;i<3;i++){
            TV[i]=(TextView) contentView.findViewById(pst[i]);
            // The tag carries the slot index, so one listener body can tell which label was
            // tapped; for example, tapping the third label stores whichpics 2.
            TV[i].setTag(i);
            TV[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clean makes all three labels transparent first, so exactly one label stays
                    // highlighted.
                    clean();
                    int p=(int)view.getTag();
                    editor.putInt("whichpics",p).commit();
                    Toast.makeText(context,"图片资源已选择", Toast.LENGTH_SHORT).show();
                    view.setBackgroundColor(Color.parseColor("#88663366"));
                }
            });
        }
        clean();
        // whichpics defaults to 1, so with no stored choice the second label is highlighted. A
        // stored value outside 0 to 2 would throw an ArrayIndexOutOfBoundsException here.
        TV[whichpics].setBackgroundColor(Color.parseColor("#88663366"));

        setContentView(contentView);
    }

    /**
     * This uses the highlight's RGB with alpha 00, so clearing only removes visibility.
     */
    public void clean(){
        for (TextView t:TV){
            t.setBackgroundColor(Color.parseColor("#00663366"));
        }
    }
}
