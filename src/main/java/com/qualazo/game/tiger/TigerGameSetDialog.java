/*
 * A settings popup for the game. It loads four on/off flags from shared preferences into four
 * switches. Each switch change writes its flag back and sends the PriorityListener a code: 1/0 for
 * music, 3/2 for voice, 5/4 for gravity sensing and 7/6 for hard mode. A pulsing label swaps the
 * settings panel with a second view, and tapping that view plays a short sound through a static
 * SoundPool. setHighnum and setSumnum fill the two score labels.
 */
package com.qualazo.game.tiger;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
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

import com.qualazo.my_views.BasePopupWindow;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.my_views.PlanDialog;
import com.qualazo.once.tw.R;

public class TigerGameSetDialog extends BasePopupWindow {
    LinearLayout gameset;
    ImageView goodgood;
    TextView good;
    MyMarqueeTextView highnum;
    MyMarqueeTextView sumnum;
    Switch s;
    Switch s2;
    Switch s3;
    Switch s4;
    SharedPreferences sharedPreferences_picset;
    SharedPreferences.Editor editor;
    int needmusic=1;
    int needvoice=1;
    int needzhongli=1;
    int needkunnan=1;
    PlanDialog plandialog;

    /**
     * music holds the stream ID of the last sound started (-1 before any), and toolSound holds the
     * loaded sample ID (0 before any). Like the pool itself, they are static, so every instance of
     * the dialog shares them.
     */
    static int music=-1;
    static int toolSound = 0;
    /**
     * With maxStreams set to 1, this pool plays at most one sound at a time.
     */
    static SoundPool soundPool = new SoundPool(1,
            AudioManager.STREAM_MUSIC, 0);
    private PriorityListener listener;
    /**
     * priorityListener must be non-null before any switch is toggled, because every switch handler
     * calls it.
     */
    public TigerGameSetDialog(final Context context, int width, int height, PriorityListener priorityListener) {
        super(context,  0,width,height);
        this.listener=priorityListener;
        // Both branches open the file private to this app.
        if (Build.VERSION.SDK_INT >= 24) {
            sharedPreferences_picset = context.getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
        } else {
            sharedPreferences_picset = context.getSharedPreferences("thsre",
                    Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
        }
        // All four switch handlers reuse this one editor, and each write is committed immediately.
        editor=sharedPreferences_picset.edit();
        View temp = LayoutInflater.from(context).inflate(R.layout.tiger_gameset_layout, null);
        s=temp.findViewById(R.id.tigergamesetswitch1);
        s2=temp.findViewById(R.id.tigergamesetswitch2);
        s3=temp.findViewById(R.id.tigergamesetswitch3);
        s4=temp.findViewById(R.id.tigergamesetswitch4);
        good=temp.findViewById(R.id.tigergood);
        gameset=temp.findViewById(R.id.tigergameset);
        goodgood=temp.findViewById(R.id.tigergoodgood);
        // The tag on good records which view is showing: 0 for the settings panel, 1 for the other
        // view.
        good.setTag(0);
        gameset.setVisibility(View.VISIBLE);
        goodgood.setVisibility(View.GONE);
        goodgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the previous stream and unloads the previous sample before loading again,
                // so repeated taps do not pile up samples in the pool.
                if (music!=-1) soundPool.stop(music);
                if (toolSound != 0) {
                    soundPool.unload(toolSound);
                }
                final int soundID3 = soundPool.load(context,
                        R.raw.tool, 1);
                toolSound = soundID3;
                // load returns before the sample is ready, so playback starts from this callback.
                // The callback uses the soundID3 captured for this tap, and each tap replaces the
                // listener.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId,
                                               int status) {
                        float leftVolum = (float) 0.4;
                        float rightVolum = (float) 0.4;
                        // Plays at 0.4 volume on both channels, with priority 0, no loop and a
                        // normal rate of 1. The stream ID is saved so the next tap can stop it.
                        music=soundPool.play(soundID3, leftVolum, rightVolum, 0, 0,
                                1);
                    }
                });
            }
        });
        AnimationSet animationSet = new AnimationSet(true);
        // Scales between 95% and 100% around the view's centre. With REVERSE and 88 repeats of
        // 1200 ms each, the pulse makes 89 passes, about 107 seconds, and then stops.
        ScaleAnimation logoanim = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        logoanim.setRepeatCount(88);
        logoanim.setRepeatMode(Animation.REVERSE);
        logoanim.setDuration(1200);
        animationSet.addAnimation(logoanim);
        good.startAnimation(animationSet);
        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTag returns an Integer, so equals(0) compares it with an autoboxed 0.
                // INVISIBLE keeps the panel's layout space, while GONE on the other view releases
                // its space.
                if (v.getTag().equals(0)) {
                    gameset.setVisibility(View.INVISIBLE);
                    goodgood.setVisibility(View.VISIBLE);
                    v.setTag(1);
                }
                else {
                    gameset.setVisibility(View.VISIBLE);
                    goodgood.setVisibility(View.GONE);
                    v.setTag(0);
                }
            }
        });
        highnum=temp.findViewById(R.id.tigermodehigh);
        sumnum=temp.findViewById(R.id.tigermodesum);



        // Each flag defaults to 1, so every option starts on until the player turns it off.
        needmusic=sharedPreferences_picset.getInt("tigerneedmusic",1);
        needvoice=sharedPreferences_picset.getInt("tigerneedvoice",1);
        needzhongli=sharedPreferences_picset.getInt("tigerneedzhongli",1);
        needkunnan=sharedPreferences_picset.getInt("tigerneedkunnan",1);
        //音乐按钮初始化
        if (needmusic==1){
            s.setChecked(true);
        }else {
            s.setChecked(false);
        }
        if (needvoice==1){
            s2.setChecked(true);
        }else {
            s2.setChecked(false);
        }
        if (needzhongli==1){
            s3.setChecked(true);
        }else {
            s3.setChecked(false);
        }
        if (needkunnan==1){
            s4.setChecked(true);
        }else {
            s4.setChecked(false);
        }
        //点击音乐按钮是否来音乐
        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                // Music reports 1 for on and 0 for off. The listener is notified before the value
                // is committed.
                listener.refreshPriorityUI(1);
                editor.putInt("tigerneedmusic",1).commit();
                }
                else {
                    listener.refreshPriorityUI(0);
                    editor.putInt("tigerneedmusic",0).commit();
                }
            }
        });
        //点击语音按钮是否来语音
        s2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Voice reports 3 for on and 2 for off, so each code identifies both the
                    // option and its new state.
                    listener.refreshPriorityUI(3);
                    editor.putInt("tigerneedvoice",1).commit();
                }
                else {
                    listener.refreshPriorityUI(2);
                    editor.putInt("tigerneedvoice",0).commit();
                }
            }
        });
        //点击重力感应
        s3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Gravity sensing reports 5 for on and 4 for off. The off message tells the
                    // player to tap the screen to control instead.
                    listener.refreshPriorityUI(5);
                    editor.putInt("tigerneedzhongli",1).commit();
                    Toast.makeText(getContext(),"重力感应开启",Toast.LENGTH_SHORT).show();
                }
                else {
                    listener.refreshPriorityUI(4);
                    editor.putInt("tigerneedzhongli",0).commit();
                    Toast.makeText(getContext(),"重力感应关闭\n点击屏幕控制",Toast.LENGTH_SHORT).show();
                }
            }
        });
        //点击困难模式
        s4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Hard mode reports 7 for on and 6 for off.
                    listener.refreshPriorityUI(7);
                    editor.putInt("tigerneedkunnan",1).commit();
                    Toast.makeText(getContext(),"困难模式开启",Toast.LENGTH_SHORT).show();
                }
                else {
                    listener.refreshPriorityUI(6);
                    editor.putInt("tigerneedkunnan",0).commit();
                    Toast.makeText(getContext(),"困难模式关闭",Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The inflated layout becomes the popup's content only after every view and listener is
        // wired.
        this.setContentView(temp);

    }
    /**
     * Returns to the settings panel and resets the tag to 0, so the next tap on good shows the
     * other view again.
     */
    public void setgoodgood(){
        gameset.setVisibility(View.VISIBLE);
        goodgood.setVisibility(View.GONE);
        good.setTag(0);
    }
    public void setHighnum(int i) {
        // The label reads the prefix followed by the number; for example, 120 gives HIGH:120.
        // invalidate then requests a redraw.
        this.highnum.setText("HIGH:"+i);
        this.highnum.invalidate();
    }
    public void setSumnum(int i) {
        this.sumnum.setText("SUM:"+i);
        this.sumnum.invalidate();
    }
    /**
     * Receives one int code per switch change. Odd codes mean an option was turned on and even
     * codes mean it was turned off, with the pairs 1/0, 3/2, 5/4 and 7/6.
     */
    public interface PriorityListener {
        public void refreshPriorityUI(int flagss);
    }
}
