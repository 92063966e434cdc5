/*
 * A popup settings panel for the rat game with three switches backed by the "thsre" preferences
 * under the keys ratneedmusic, ratneedvoice and ratneedzhendong. Each switch change commits the
 * new 0/1 value at once and passes an odd (on) or even (off) flag to the PriorityListener. A
 * pulsing text view toggles between the settings layout and an image, and tapping that image plays
 * a sound through a SoundPool shared by every instance. setHighnum and setSumnum let the caller
 * update the score labels after construction.
 */
package com.qualazo.game.rat;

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

public class RatGameSetDialog extends BasePopupWindow {
    /**
     * Hold the stored switch states, 1 for on; they are read once in the constructor and are not
     * updated when a switch changes.
     */
    int needmusic = 1, needvoice = 1,needzhendong=1;
    /**
     * music is the stream ID from the last play call, -1 before any, and toolSound is the loaded
     * sample ID, 0 before any. Being static, they and the pool, which plays one stream at a time,
     * are shared across all dialog instances.
     */
    static int music = -1;
    static int toolSound = 0;
    static SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    SharedPreferences sharedPreferences_picset;
    SharedPreferences.Editor editor;
    private PriorityListener listener;
    PlanDialog plandialog;
    Switch s, s2, s3;
    public RatGameSetDialog(final Context context, int viewwidth, int viewHeight, PriorityListener listener) {
        super(context, 0, viewwidth, viewHeight);

        this.listener = listener;
        View view;


        // Both branches open the file private to this app. The "thsre" file is also used by the snake settings dialog.
        if(Build.VERSION.SDK_INT>23){
            sharedPreferences_picset = context.getSharedPreferences("thsre",Context.MODE_MULTI_PROCESS);
        }else{
            sharedPreferences_picset = context.getSharedPreferences("thsre",Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
        }




        // One editor serves all three switch listeners; commit writes synchronously, so the value
        // is stored before the handler returns.
        editor = sharedPreferences_picset.edit();
        view = LayoutInflater.from(context).inflate(R.layout.rat_gameset_layout, null);



        s = view.findViewById(R.id.ratgamesetswitch1);
        s2 = view.findViewById(R.id.ratgamesetswitch2);
        s3 = view.findViewById(R.id.ratgamesetswitch3);
        good = view.findViewById(R.id.ratgood);
        gameset = view.findViewById(R.id.ratgameset);

        goodgood = view.findViewById(R.id.ratgoodgood);

        // The tag on good records which panel shows: 0 for the settings layout, 1 for the image.
        good.setTag(0);
        gameset.setVisibility(View.VISIBLE);

        goodgood.setVisibility(View.GONE);
        goodgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous stream is stopped and the previous sample unloaded before loading
                // again, so repeated taps do not pile samples up in the pool.
                if (music != -1) {
                    soundPool.stop(music);
                }
                if (toolSound != 0) {
                    soundPool.unload(toolSound);
                }
                final int soundID3 = soundPool.load(context, R.raw.tool, 1);
                toolSound = soundID3;
                // Playback waits for the load-complete callback because the new sample ID cannot
                // play until loading ends.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        music = soundPool.play(soundID3, 0.4f, 0.4f, 0, 0, 1);
                    }
                });

            }
        });

        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 95% to 100% around the view's center. With REVERSE mode and 1200 ms per
        // pass, 88 repeats give 89 passes, about 107 seconds of pulsing.
        ScaleAnimation animation = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);


        animation.setRepeatCount(88);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(1200);
        animationSet.addAnimation(animation);
        good.startAnimation(animationSet);
        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (good.getTag().equals(Integer.valueOf(0))) {
                    // gameset becomes INVISIBLE, keeping its layout space, while goodgood moves
                    // between VISIBLE and GONE.
                    gameset.setVisibility(View.INVISIBLE);
                    goodgood.setVisibility(View.VISIBLE);
                    good.setTag(Integer.valueOf(1));
                } else {
                    gameset.setVisibility(View.VISIBLE);
                    goodgood.setVisibility(View.GONE);
                    good.setTag(Integer.valueOf(0));

                }
            }
        });






        highnum = view.findViewById(R.id.ratmodehigh);
        sumnum = view.findViewById(R.id.ratmodesum);




        // Missing keys default to 1, so all three switches start checked on first run.
        needmusic = sharedPreferences_picset.getInt("ratneedmusic", 1);
        needvoice = sharedPreferences_picset.getInt("ratneedvoice", 1);
        needzhendong = sharedPreferences_picset.getInt("ratneedzhendong", 1);

        // These states are set before any listener is attached, so the initial setChecked calls
        // trigger no callbacks and write nothing back.
        if (needmusic == 1) {
            s.setChecked(true);
        } else {
            s.setChecked(false);
        }
        if (needvoice == 1) {
            s2.setChecked(true);
        } else {
            s2.setChecked(false);
        }
        if (needzhendong == 1) {
            s3.setChecked(true);
        } else {
            s3.setChecked(false);
        }

        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Flag codes: this switch sends 1 or 0, the next sends 3 or 2, and the third sends
                // 5 or 4. An odd flag always means on.
                if (b) {
                    RatGameSetDialog.this.listener.refreshPriorityUI(1);
                    editor.putInt("ratneedmusic", 1).commit();
                } else {
                    RatGameSetDialog.this.listener.refreshPriorityUI(0);
                    editor.putInt("ratneedmusic", 0).commit();
                }
            }
        });
        s2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    RatGameSetDialog.this.listener.refreshPriorityUI(3);
                    editor.putInt("ratneedvoice", 1).commit();
                } else {
                    RatGameSetDialog.this.listener.refreshPriorityUI(2);
                    editor.putInt("ratneedvoice", 0).commit();
                }
            }
        });


        s3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    RatGameSetDialog.this.listener.refreshPriorityUI(5);
                    editor.putInt("ratneedzhendong", 1).commit();
                    Toast.makeText(getContext(), "震动开启", Toast.LENGTH_SHORT).show();
                } else {
                    RatGameSetDialog.this.listener.refreshPriorityUI(4);
                    editor.putInt("ratneedzhendong", 0).commit();
                    Toast.makeText(getContext(), "震动关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });

        setContentView(view);
    }
    TextView good;
    LinearLayout gameset;
    ImageView goodgood;

    /**
     * Returns to the settings view with the same steps as the toggle's else branch, so the next
     * tap on good shows the image again.
     */
    public void setgoodgood() {
        gameset.setVisibility(View.VISIBLE);
        goodgood.setVisibility(View.GONE);
        good.setTag(Integer.valueOf(0));
    }
    MyMarqueeTextView highnum, sumnum;

    public void setHighnum(int num) {

        // For num 42 the label reads HIGH:42.
        highnum.setText("HIGH:" + num);
        highnum.invalidate();
    }

    public void setSumnum(int num) {
        sumnum.setText("SUM:" + num);

        sumnum.invalidate();
    }


    /**
     * Receives one int per switch change. Each switch owns a distinct even/odd pair, so a single
     * callback can tell both the switch and its new state.
     */
    public interface PriorityListener {
        public void refreshPriorityUI(int flag);
    }
}
