/*
 * A popup with four switches that store display-mode flags as 0 or 1 in a preference file and hide
 * or show one another. The first switch, when on, hides the other three. The second shows or hides
 * the last two, and those two only record their own values. The need* fields mirror the stored
 * flags, so a switch that is shown again gets its latest state back. Closing the popup sends a
 * broadcast and hands message 11 to the handler passed in.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.qualazo.once.CenterActivityColor;
import com.qualazo.once.tw.R;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.StartAnimation;

public class ModeSetDialog extends BasePopupWindow {

    SharedPreferencesUtils appconfig;

    SharedPreferences sharedPreferences_picset;
    SharedPreferences.Editor editor;

    int needjijian;
    int needpubu;
    int needwushuang;
    int needliebiao;

    TextView modecolor;

    Switch swushuang;
    Switch sliebiao;
    Switch spubu;
    Switch sjijian;

    Handler reboot;

    /**
     * Each starts at -1 and flips sign on every toggle of its switch, so +1 means an odd number of
     * toggles since construction. This count includes toggles caused by the restore step at the
     * end of the constructor whenever it changes a switch's state.
     */
    int change=-1;
    int change2=-1;
    int change3=-1;
    int change4=-1;

    public ModeSetDialog(final Context context, Handler reboot, int width, int height){
        super(context,0, width, height);

        this.reboot=reboot;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            sharedPreferences_picset = context.getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
        }else{
            sharedPreferences_picset = context.getSharedPreferences("thsre", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
        }
        editor=sharedPreferences_picset.edit();

        View contentView= LayoutInflater.from(context).inflate(R.layout.modeset_layout,null);
        sjijian = (Switch) contentView.findViewById(R.id.modesetswitch1);
        sliebiao = (Switch) contentView.findViewById(R.id.modesetswitch4);
        spubu = (Switch) contentView.findViewById(R.id.modesetswitch2);
        swushuang = (Switch) contentView.findViewById(R.id.modesetswitch3);
        modecolor = (TextView) contentView.findViewById(R.id.modecolor);

        needjijian = sharedPreferences_picset.getInt("needjijian",0);
        needliebiao = sharedPreferences_picset.getInt("needliebiao",0);
        // The needpubu default is a string resource parsed as an int, so a resource value that is
        // not a number throws NumberFormatException here.
        needpubu = sharedPreferences_picset.getInt("needpubu", Integer.parseInt(context.getResources().getString(R.string.needpubu)));
        needwushuang = sharedPreferences_picset.getInt("needwushuang",1);


        StartAnimation.dongqilai(modecolor,0.9f,1.0f,0.9f,1.0f);

        modecolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, CenterActivityColor.class));
            }
        });

        // Hiding the other switches does not change whether they are checked, so their stored
        // flags keep their values while they are hidden.
        sjijian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked==true){
                    change=change*(-1);
                    contentView.setBackgroundResource(R.drawable.picset_background); //设置背景
                    editor.putInt("needjijian",1).commit();
                    sliebiao.setVisibility(View.INVISIBLE);
                    spubu.setVisibility(View.INVISIBLE);
                    swushuang.setVisibility(View.INVISIBLE);
                }else{
                    change=change*(-1);
                    contentView.setBackgroundResource(R.drawable.theme_background); //设置背景
                    editor.putInt("needjijian",0).commit();
                    // Only spubu is shown unconditionally; the other two come back only when
                    // needpubu is 1.
                    spubu.setVisibility(View.VISIBLE);
                    // These need* fields are read in the constructor and kept current by the switch
                    // listeners. Restoring the sub-switches therefore uses the latest chosen
                    // values.
                    if (needpubu==1){
                        // When the state differs, setChecked fires spubu's own listener, which
                        // commits needpubu and sets the sub-switch visibility again before the
                        // calls below run.
                        spubu.setChecked(true);
                        swushuang.setVisibility(View.VISIBLE);
                        sliebiao.setVisibility(View.VISIBLE);
                        if (needwushuang==1) {
                            swushuang.setChecked(true);
                        }else{
                            swushuang.setChecked(false);
                        }
                        if (needliebiao==1) {
                            sliebiao.setChecked(true);
                        } else{
                            sliebiao.setChecked(false);
                        }
                    }else{
                        swushuang.setVisibility(View.INVISIBLE);
                        sliebiao.setVisibility(View.INVISIBLE);
                        spubu.setChecked(false);
                    }
                }
            }
        });

        // needpubu is updated before the sub-switches are touched. Their setChecked calls may fire
        // their own listeners, which then commit the values those switches already hold.
        spubu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked==true){
                    change2=change2*(-1);
                    needpubu=1;
                    editor.putInt("needpubu",1).commit();
                    swushuang.setVisibility(View.VISIBLE);
                    sliebiao.setVisibility(View.VISIBLE);
                    if (needwushuang==1) {
                        swushuang.setChecked(true);
                    }else{
                        swushuang.setChecked(false);
                    }
                    if (needliebiao==1) {
                        sliebiao.setChecked(true);
                    } else{
                        sliebiao.setChecked(false);
                    }
                }else{
                    change2=change2*(-1);
                    needpubu=0;
                    editor.putInt("needpubu",0).commit();
                    swushuang.setVisibility(View.INVISIBLE);
                    sliebiao.setVisibility(View.INVISIBLE);
                }
            }
        });

        // For example, unchecking this switch stores needwushuang 0. If spubu is later turned off
        // and on again, its listener reads 0 and leaves this switch unchecked.
        swushuang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked==true){
                    change3=change3*(-1);
                    needwushuang=1;
                    editor.putInt("needwushuang",1).commit();
                }else{
                    change3=change3*(-1);
                    needwushuang=0;
                    editor.putInt("needwushuang",0).commit();
                }
            }
        });

        sliebiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked==true){
                    change4=change4*(-1);
                    needliebiao=1;
                    editor.putInt("needliebiao",1).commit();
                }else{
                    change4=change4*(-1);
                    needliebiao=0;
                    editor.putInt("needliebiao",0).commit();
                }
            }
        });

        // This restore runs after every listener is attached, so any setChecked that changes a
        // layout default fires a listener and commits the same stored value again. For example,
        // needjijian 1 checks sjijian, whose listener commits 1 and hides the other three
        // switches, and the lines below hide them once more.
        if (needjijian==1){
            contentView.setBackgroundResource(R.drawable.picset_background); //设置背景
            sjijian.setChecked(true);
            spubu.setVisibility(View.INVISIBLE);
            swushuang.setVisibility(View.INVISIBLE);
            sliebiao.setVisibility(View.INVISIBLE);
        }else{
            sjijian.setChecked(false);
            spubu.setVisibility(View.VISIBLE);
            if (needpubu==1){
                spubu.setChecked(true);
                swushuang.setVisibility(View.VISIBLE);
                sliebiao.setVisibility(View.VISIBLE);
                if (needwushuang==1) {
                    swushuang.setChecked(true);
                }else{
                    swushuang.setChecked(false);
                }
                if (needliebiao==1) {
                    sliebiao.setChecked(true);
                } else{
                    sliebiao.setChecked(false);
                }
            }else{
                swushuang.setVisibility(View.INVISIBLE);
                sliebiao.setVisibility(View.INVISIBLE);
                spubu.setChecked(false);
            }
        }
        setContentView(contentView);
    }

    /**
     * The superclass dismissal runs first. Then listeners are notified both by broadcast and by a
     * direct handleMessage call, which runs the caller's code for 11 synchronously instead of
     * posting it.
     */
    public void dismiss(){
        super.dismiss();

        // The Intent names only an action and no package, so any receiver registered for that
        // action gets it.
        getContext().sendBroadcast(new Intent("android.intent.F6"));

            Message m = Message.obtain();
            m.what=11;
            reboot.handleMessage(m);
    }

}
