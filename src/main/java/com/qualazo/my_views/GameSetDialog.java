/*
 * Shows a popup window of four on/off game settings stored as 1 or 0 ints in the "thsre"
 * preferences file, plus labels for a high score and a sum. The constructor inflates the layout,
 * restores each switch from the stored values, and only then attaches listeners. Each toggle
 * commits its own key and reports an integer code to the PriorityListener. A pulsing "good" label
 * swaps the settings panel for an image. The setter methods can be called afterwards to reset that
 * swap or update the score labels.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.once.tw.R;

public class GameSetDialog extends BasePopupWindow {

    PlanDialog plandialog;
    Switch musicSwitch;
    Switch voiceSwitch;
    Switch touchSwitch;
    Switch autoSwitch;
    /**
     * 1 means enabled and 0 disabled; these starting values are overwritten in the constructor by
     * the stored ones, which also default to 1.
     */
    int needmusic=1;
    int needvoice=1;
    int needtouch=1;
    int needzidong=1;
    TextView good;
    ImageView goodgood;
    LinearLayout gameset;
    TextView highnum,sumnum;
    SharedPreferences sharedPreferences_picset;
    SharedPreferences.Editor editor;
    private PriorityListener listener;

    public GameSetDialog(final Context context, final int width, final int height, PriorityListener listener) {
        super(context, 0, width, height);
        this.listener = listener;
        // Both branches open the same "thsre" file in private mode.
        if(Build.VERSION.SDK_INT>=24)sharedPreferences_picset = context.getSharedPreferences("thsre",
                Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
        else sharedPreferences_picset= context.getSharedPreferences("thsre",
                Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
        // One editor is shared by all four switch listeners; each change writes only its own key
        // and commits synchronously before the handler returns.
        editor = sharedPreferences_picset.edit();
        View v = LayoutInflater.from(context).inflate(R.layout.gameset_layout,null);
        musicSwitch=v.findViewById(R.id.gamesetswitch1);
        voiceSwitch=v.findViewById(R.id.gamesetswitch2);
        touchSwitch=v.findViewById(R.id.gamesetswitch3);
        autoSwitch=v.findViewById(R.id.gamesetswitch4);
        good=v.findViewById(R.id.good);
        gameset=v.findViewById(R.id.gameset);
        goodgood=v.findViewById(R.id.goodgood);
        // The Integer tag records which view is showing: 0 for the settings panel, 1 for the
        // image.
        good.setTag(0);
        gameset.setVisibility(View.VISIBLE);
        goodgood.setVisibility(View.GONE);
        AnimationSet animationSet=new AnimationSet(true);
        // Scales between 95% and 100% around the view's centre, so the label gently pulses in
        // place.
        ScaleAnimation scaleAnimation=new ScaleAnimation(0.95f,1.0f,0.95f,1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // With 88 repeats in reverse mode the pulse runs 89 passes of 1200 ms, about 107 seconds,
        // and then stops.
        scaleAnimation.setRepeatCount(88);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(1200);
        animationSet.addAnimation(scaleAnimation);
        good.startAnimation(animationSet);
        // Toggles between the settings panel and the "goodgood" image
        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setTag stores a boxed Integer, and equals(0) compares it with a boxed Integer 0,
                // so the check matches by value.
                if(view.getTag().equals(0)){
                    gameset.setVisibility(View.INVISIBLE);
                    goodgood.setVisibility(View.VISIBLE);
                    view.setTag(1);
                }else {
                    gameset.setVisibility(View.VISIBLE);
                    goodgood.setVisibility(View.GONE);
                    view.setTag(0);
                }
            }
        });
        highnum=v.findViewById(R.id.modehigh);
        sumnum=v.findViewById(R.id.modesum);

        // A key that has never been written reads as 1, so every setting starts enabled on first
        // launch.
        needmusic=sharedPreferences_picset.getInt("needmusic",1);
        needvoice=sharedPreferences_picset.getInt("needvoice",1);
        needtouch=sharedPreferences_picset.getInt("needtouch",1);
        needzidong=sharedPreferences_picset.getInt("needzidong",1);
        // The switches are checked before any listener is set, so restoring the stored state does
        // not fire callbacks or rewrite preferences.
        if(needmusic==1){
            musicSwitch.setChecked(true);
        }else musicSwitch.setChecked(false);
        if(needvoice==1){
            voiceSwitch.setChecked(true);
        }else voiceSwitch.setChecked(false);
        if(needtouch==1){
            touchSwitch.setChecked(true);
        }else touchSwitch.setChecked(false);
        if(needzidong==1){
            autoSwitch.setChecked(true);
        }else {
            autoSwitch.setChecked(false);
        }

        // Each switch reports a pair of codes, odd when turned on and even when turned off: music
        // 1/0, voice 3/2, touch 5/4, auto 7/6.
        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // The listener is notified before the preference is committed, so it cannot
                    // rely on reading the new value back from storage.
                    listener.refreshPriorityUI(1);
                    editor.putInt("needmusic",1).commit();
                }else {
                    listener.refreshPriorityUI(0);
                    editor.putInt("needmusic",0).commit();
                }
            }
        });
        voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    listener.refreshPriorityUI(3);
                    editor.putInt("needvoice",1).commit();
                }else {
                    listener.refreshPriorityUI(2);
                    editor.putInt("needvoice",0).commit();
                }
            }
        });
        touchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    listener.refreshPriorityUI(5);
                    editor.putInt("needtouch",1).commit();
                    // The touch setting shows a toast saying the change takes effect after a
                    // restart; the listener is still notified immediately.
                    Toast.makeText(getContext(),"重启后生效",Toast.LENGTH_SHORT).show();
                }else {
                    listener.refreshPriorityUI(4);
                    editor.putInt("needtouch",0).commit();
                    Toast.makeText(getContext(),"重启后生效",Toast.LENGTH_SHORT).show();
                }
            }
        });
        autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    listener.refreshPriorityUI(7);
                    editor.putInt("needzidong",1).commit();
                    // Unlike the touch toast, the auto switch shows a different message for each
                    // state, describing how items are triggered.
                    Toast.makeText(getContext(),"道具自动触发", Toast.LENGTH_SHORT).show();
                }else {
                    listener.refreshPriorityUI(6);
                    editor.putInt("needzidong",0).commit();
                    Toast.makeText(getContext(),"双击屏幕 触发道具", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // setContentView is called only after all views are wired, so the window shows a fully
        // initialised layout.
        setContentView(v);
    }
    /**
     * Restores the initial state, with the settings panel visible, the image hidden and the tag
     * back to 0, so the next tap on the label shows the image again.
     */
    public void setgoodgood(){
        gameset.setVisibility(View.VISIBLE);
        goodgood.setVisibility(View.GONE);
        good.setTag(0);
    }
    /**
     * The number is prefixed with "HIGH:"; for example, 42 displays as "HIGH:42".
     */
    public void setHighnum(int num){
        highnum.setText("HIGH:"+num);
        highnum.invalidate();
    }
    /**
     * The number is prefixed with "SUM:"; for example, 7 displays as "SUM:7".
     */
    public void setSumnum(int num){
        sumnum.setText("SUM:"+num);
        sumnum.invalidate();
    }
    /**
     * Receives the integer codes sent by the switch handlers; it is called on every user toggle,
     * never during construction.
     */
    public interface PriorityListener {
        public void refreshPriorityUI(final int priority);
    }
}
