/*
 * A popup settings panel for the snake game with seven switches backed by 0/1 values in the
 * "thsre" preferences. Each change commits the new value, passes an on/off flag pair to the
 * PriorityListener and, for switches s3 through s7, shows a toast. A pulsing text view toggles
 * between the settings layout and an image. Tapping that image plays a sound on a SoundPool shared
 * across instances and, once the sample has loaded, starts CenterActivityFull. setHighnum and
 * setSumnum update the score labels after construction.
 */
package com.qualazo.game.snake;

import android.content.Context;
import android.content.Intent;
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
import com.qualazo.once.CenterActivityFull;
import com.qualazo.once.tw.R;

public class GameSetDialog extends BasePopupWindow {
    /**
     * Hold the stored states as read once in the constructor, 1 for on. All default to 1 except
     * needjiaqiang, which defaults to 0, so its switch starts unchecked on first run.
     */
    int needmusic = 1, needvoice = 1, needtouch = 1, needzidong = 1, needzhendong = 1, needchinese = 1,needjiaqiang=0;
    /**
     * music is the stream ID from the last play call, -1 before any, and toolSound is the loaded
     * sample ID, 0 before any. Being static, they and the one-stream pool are shared by every
     * dialog instance.
     */
    static int music = -1;
    static SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    static int toolSound = 0;
    SharedPreferences sharedPreferences_picset;
    SharedPreferences.Editor editor;
    private GameSetDialog.PriorityListener listener;
    PlanDialog plandialog;
    /**
     * Built once in the constructor and reused for every launch from the image tap.
     */
    Intent yinchangdeshow;
    Switch s, s2, s3, s4, s5, s6, s7;
    public GameSetDialog(final Context context, int viewwidth, int viewHeight, GameSetDialog.PriorityListener listener) {
        super(context, 0, viewwidth, viewHeight);

        this.listener = listener;
        View view;


        // Both branches open the file private to this app. The "thsre" file is shared with the rat dialog, whose keys carry a
        // "rat" prefix so the two sets stay apart.
        if(Build.VERSION.SDK_INT>23){
            sharedPreferences_picset = context.getSharedPreferences("thsre",Context.MODE_MULTI_PROCESS);
        }else{
            sharedPreferences_picset = context.getSharedPreferences("thsre",Context.MODE_MULTI_PROCESS);
        }






        // One editor serves all seven switch listeners; commit writes synchronously, so the value
        // is stored before the handler returns.
        editor = sharedPreferences_picset.edit();
        view = LayoutInflater.from(context).inflate(R.layout.gameset_layout, null);



        s = view.findViewById(R.id.gamesetswitch1);
        s2 = view.findViewById(R.id.gamesetswitch2);
        s3 = view.findViewById(R.id.gamesetswitch3);
        s4 = view.findViewById(R.id.gamesetswitch4);
        s5 = view.findViewById(R.id.gamesetswitch5);
        s6 = view.findViewById(R.id.gamesetswitch6);
        s7 = view.findViewById(R.id.gamesetswitch7);
        good = view.findViewById(R.id.good);
        gameset = view.findViewById(R.id.gameset);

        goodgood = view.findViewById(R.id.goodgood);

        // The tag on good records which panel shows: 0 for the settings layout, 1 for the image.
        good.setTag(0);
        gameset.setVisibility(View.VISIBLE);

        yinchangdeshow = new Intent(context, CenterActivityFull.class);

        goodgood.setVisibility(View.GONE);
        goodgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous stream is stopped and the previous sample unloaded before
                // reloading, so repeated taps do not pile samples up in the shared pool.
                if (music != -1) {
                    soundPool.stop(music);
                }
                if (toolSound != 0) {
                    soundPool.unload(toolSound);
                }
                final int soundID3 = soundPool.load(context, R.raw.tool, 1);
                toolSound = soundID3;
                // Playback and the activity launch wait for this callback because the new sample
                // ID cannot play until loading ends.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // The listener clears itself first, so a later load on this shared pool
                        // that sets no listener of its own does not replay the sound or start the
                        // activity again.
                        soundPool.setOnLoadCompleteListener(null);
                        music = soundPool.play(soundID3, 0.4f, 0.4f, 0, 0, 1);
                        // The activity starts just after play is called, so the sound begins as
                        // the new screen opens.
                        context.startActivity(yinchangdeshow);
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






        highnum = view.findViewById(R.id.modehigh);
        sumnum = view.findViewById(R.id.modesum);




        // Each key read here falls back to the default shown when absent, matching the field
        // initializers.
        needmusic = sharedPreferences_picset.getInt("needmusic", 1);
        needvoice = sharedPreferences_picset.getInt("needvoice", 1);
        needtouch = sharedPreferences_picset.getInt("needtouch", 1);
        needzidong = sharedPreferences_picset.getInt("needzidong", 1);
        needzhendong = sharedPreferences_picset.getInt("needzhendong", 1);
        needchinese = sharedPreferences_picset.getInt("needchinese", 1);
        needjiaqiang = sharedPreferences_picset.getInt("needjiaqiang", 0);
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
        if (needtouch == 1) {
            s3.setChecked(true);
        } else {
            s3.setChecked(false);
        }
        if (needzidong == 1) {
            s4.setChecked(true);
        } else {
            s4.setChecked(false);
        }
        if (needzhendong == 1) {
            s5.setChecked(true);
        } else {
            s5.setChecked(false);
        }
        if (needchinese == 1) {
            s6.setChecked(true);
        } else {
            s6.setChecked(false);
        }
        if (needjiaqiang == 1) {
            s7.setChecked(true);
        } else {
            s7.setChecked(false);
        }
        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Flag codes follow one rule: switch k, counting s as 0 through s7 as 6, sends
                // 2k+1 when turned on and 2k when turned off. For example, s4 is k=3, so it sends
                // 7 on and 6 off, and s7 sends 13 or 12.
                if (b) {
                    GameSetDialog.this.listener.refreshPriorityUI(1);
                    editor.putInt("needmusic", 1).commit();
                } else {
                    GameSetDialog.this.listener.refreshPriorityUI(0);
                    editor.putInt("needmusic", 0).commit();
                }
            }
        });
        s2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    GameSetDialog.this.listener.refreshPriorityUI(3);
                    editor.putInt("needvoice", 1).commit();
                } else {
                    GameSetDialog.this.listener.refreshPriorityUI(2);
                    editor.putInt("needvoice", 0).commit();
                }
            }
        });

        s3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    GameSetDialog.this.listener.refreshPriorityUI(5);
                    editor.putInt("needtouch", 1).commit();
                    // Both branches of this switch show the same toast text, while the other
                    // toasting switches show a different text for each state.
                    Toast.makeText(getContext(), "重启后生效", Toast.LENGTH_SHORT).show();
                } else {
                    GameSetDialog.this.listener.refreshPriorityUI(4);
                    editor.putInt("needtouch", 0).commit();
                    Toast.makeText(getContext(), "重启后生效", Toast.LENGTH_SHORT).show();
                }
            }
        });
        s4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    GameSetDialog.this.listener.refreshPriorityUI(7);
                    editor.putInt("needzidong", 1).commit();
                    Toast.makeText(getContext(), "道具自动触发", Toast.LENGTH_SHORT).show();
                } else {
                    GameSetDialog.this.listener.refreshPriorityUI(6);
                    editor.putInt("needzidong", 0).commit();
                    Toast.makeText(getContext(), "双击屏幕 触发道具", Toast.LENGTH_SHORT).show();
                }
            }
        });

        s5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    GameSetDialog.this.listener.refreshPriorityUI(9);
                    editor.putInt("needzhendong", 1).commit();
                    Toast.makeText(getContext(), "震动开启", Toast.LENGTH_SHORT).show();
                } else {
                    GameSetDialog.this.listener.refreshPriorityUI(8);
                    editor.putInt("needzhendong", 0).commit();
                    Toast.makeText(getContext(), "震动关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });
        s6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //需要中文
                    GameSetDialog.this.listener.refreshPriorityUI(11);
                    editor.putInt("needchinese", 1).commit();
                    Toast.makeText(getContext(), "已切换为汉英模式", Toast.LENGTH_SHORT).show();

                } else {
                    GameSetDialog.this.listener.refreshPriorityUI(10);
                    editor.putInt("needchinese", 0).commit();
                    Toast.makeText(getContext(), "已切换为英汉模式", Toast.LENGTH_SHORT).show();
                }
            }
        });

        s7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    GameSetDialog.this.listener.refreshPriorityUI(13);
                    editor.putInt("needjiaqiang", 1).commit();
                    Toast.makeText(getContext(), "记忆加强已开启", Toast.LENGTH_SHORT).show();

                } else {
                    GameSetDialog.this.listener.refreshPriorityUI(12);
                    editor.putInt("needjiaqiang", 0).commit();
                    Toast.makeText(getContext(), "记忆加强已关闭", Toast.LENGTH_SHORT).show();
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
     * Receives one int per switch change. The even/odd pairs from 0 to 13 let a single callback
     * tell both which switch changed and its new state.
     */
    public interface PriorityListener {
        public void refreshPriorityUI(int flag);
    }
}
