/*
 * Builds a popup where the user picks a word list, a daily word count and whether super mode is
 * on, saving each choice to shared preferences. The constructor inflates the layout, restores the
 * stored list index, word count and mode, and wires the click listeners. The arrow buttons step
 * the list index, the four option views set the count, and the switch runs SuperMode or
 * SuperMode_Close on each of the four DAOs from GetPlanInfo. That database work goes to one
 * background thread, keeping it off the UI thread and in order. Dismissing sends a broadcast and
 * hands two codes to the caller's handler.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.once.tw.R;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.StartAnimation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlanDialog extends BasePopupWindow{
    SharedPreferencesUtils appconfig;
    TextView plantextViews[] = new TextView[4];
    int[] plantextIds = new int[]{R.id.plantext1,R.id.plantext2,R.id.plantext3,R.id.plantext4};
    TextView planlast,plannext;
    TextView plantext1,plantext2,plantext3,plantext4;
    TextView plannow;
    /**
     * Indexed by the stored datebaseID; the arrow handlers keep the index within 1 to 4 once it
     * starts there, so entry 0 shows only if that value is already stored.
     */
    String[] plandatename = {"自定义","Ⅳ 考研词汇","Ⅲ 四六级词汇","Ⅱ 高考词汇","Ⅰ 中考词汇"};
    public PlanDialog(final Context context, Handler handler, int i, int j) {
        super(context, 0, i, j);
        View v = LayoutInflater.from(context).inflate(R.layout.plan_layout, null);
        reboot = handler;
        getplaninfo = new GetPlanInfo(context);
        planlast = (TextView) v.findViewById(R.id.planlast);
        plannext = (TextView) v.findViewById(R.id.plannext);
        plannow = (TextView) v.findViewById(R.id.plannow);
        planswitch = (Switch) v.findViewById(R.id.planswitch);
        // Defaults to 1 when nothing is stored; the tag on plannow then carries the current index,
        // so the arrow handlers read the tag rather than the preference.
        final int now = (int) SharedPreferencesUtils.get(context,"datebaseID",1);
        plannow.setText(plandatename[now]);
        plannow.setTag(now);
        plannow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"请点击左右箭头选择词库",Toast.LENGTH_SHORT).show();
            }
        });
        // A single-thread executor runs the SuperMode tasks one at a time in submission order, so
        // a close queued after an open runs after it.
        cachedThreadPool = Executors.newSingleThreadExecutor();
        StartAnimation.dongqilai(planlast,1f,1.2f,1f,1.2f);
        StartAnimation.dongqilai(plannext,1f,1.2f,1f,1.2f);
        //左键
        planlast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int now = (int)plannow.getTag();
                // Lower bound 1: from 2 the list moves to 1 and is saved, while at 1 only a toast
                // is shown.
                if(now != 1){
                    // change counts net arrow steps; two right presses and one left leave it at 1.
                    change--;
                    plannow.setTag(now - 1);
                    plannow.setText(plandatename[now - 1]);
                    appconfig.put(context,"datebaseID",now-1);
                }else{
                    Toast.makeText(context,"已经到头啦 ^_^",Toast.LENGTH_SHORT).show();
                }
            }
        });
        plannext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int now = (int)plannow.getTag();
                // Upper bound 4 mirrors the left arrow, so the index never passes the last label.
                if(now != 4){
                    change++;
                    plannow.setTag(now + 1);
                    plannow.setText(plandatename[now + 1]);
                    appconfig.put(context,"datebaseID",now+1);
                }else{
                    Toast.makeText(context,"已经到头啦~",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Each option view stores its position 0 to 3 as its tag, which the click handler turns
        // into a word count.
        for(int index = 0;index < 4;index++){
            plantextViews[index] = v.findViewById(plantextIds[index]);
            plantextViews[index].setTag(index);
            plantextViews[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clean();
                    int k = (int)view.getTag();
                    // The count is (k + 1) * 9, so the options give 9, 18, 27 and 36; tapping the
                    // third option (k = 2) stores 27.
                    appconfig.put(context, "plan_words", (k + 1) * 9);
                    Toast.makeText(context, "计划已修改，隔日生效。", Toast.LENGTH_SHORT).show();
                    if(planswitch.isChecked()){
                        // The DAOs and per-list positions are read on the UI thread; the worker
                        // reads plan_words again when it runs, by which time it holds the value
                        // just put, so the new count is applied at once.
                        final WordDao[] oldDao = getplaninfo.getalldatebase();
                        final int[] lastword = getplaninfo.getalllastword();
                        final int[] learndata = getplaninfo.getalllearndata();
                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                oldDao[0].SuperMode(lastword[0], (int) appconfig.get(context, "plan_words", 18), learndata[0]);
                                oldDao[1].SuperMode(lastword[1], (int) appconfig.get(context, "plan_words", 18), learndata[1]);
                                oldDao[2].SuperMode(lastword[2], (int) appconfig.get(context, "plan_words", 18), learndata[2]);
                                oldDao[3].SuperMode(lastword[3], (int) appconfig.get(context, "plan_words", 18), learndata[3]);
                                appconfig.put(context,"supermode",1);
                            }
                        });

                    }
                    // clean() already cleared all four backgrounds, so only the tapped option
                    // stays highlighted.
                    view.setBackgroundColor(Color.parseColor("#88663366"));
                }
            });
        }
        // Set before the listener is attached, so restoring the saved state does not start any
        // SuperMode work.
        planswitch.setChecked((int) appconfig.get(context, "supermode", 1) == 1);
        planswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                final WordDao[] oldDao = getplaninfo.getalldatebase();
                final int[] lastword = getplaninfo.getalllastword();
                final int[] learndata = getplaninfo.getalllearndata();
                // Turning on applies the current daily count to all four lists and stores
                // supermode 1; turning off calls SuperMode_Close with each list's position and
                // stores 0.
                if(isChecked){
                    v.setBackgroundResource(R.drawable.plan_background);
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            oldDao[0].SuperMode(lastword[0], (int) appconfig.get(context, "plan_words", 18), learndata[0]);
                            oldDao[1].SuperMode(lastword[1], (int) appconfig.get(context, "plan_words", 18), learndata[1]);
                            oldDao[2].SuperMode(lastword[2], (int) appconfig.get(context, "plan_words", 18), learndata[2]);
                            oldDao[3].SuperMode(lastword[3], (int) appconfig.get(context, "plan_words", 18), learndata[3]);
                            appconfig.put(context,"supermode",1);
                        }
                    });
                    Toast.makeText(context, "SuperMode has started", Toast.LENGTH_SHORT).show();
                }else{
                    v.setBackgroundResource(R.drawable.theme_background);

                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            oldDao[0].SuperMode_Close(lastword[0]);
                            oldDao[1].SuperMode_Close(lastword[1]);
                            oldDao[2].SuperMode_Close(lastword[2]);
                            oldDao[3].SuperMode_Close(lastword[3]);
                            appconfig.put(context,"supermode",0);
                        }
                    });
                    Toast.makeText(context,"学霸模式关闭",Toast.LENGTH_SHORT).show();
                }
            }
        });
        supermode = (int)appconfig.get(context,"supermode",1);
        int i1 = (int) appconfig.get(context,"plan_words",18);
        clean();
        // Inverse of the option mapping: the default 18 gives 18 / 9 - 1 = 1, the second option;
        // it expects a stored count of 9, 18, 27 or 36.
        plantextViews[i1/9 - 1].setBackgroundColor(Color.parseColor("#88663366"));
        setContentView(v);
    }
    Switch planswitch;
    int supermode = 1;
    int change = 0;
    ExecutorService cachedThreadPool;
    GetPlanInfo getplaninfo;
    /**
     * Runs on the main looper and shows the mode toast for what 0 (off) or 1 (on), ignoring any
     * other code.
     */
    private Handler planhandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(getContext(),"学霸模式关闭",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(getContext(),"SuperMode has started",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Resets every option to the highlight color with alpha 00 instead of 88, which makes it fully
     * transparent.
     */
    public void clean(){
        for(int j = 0; j < 4; j++){
            plantextViews[j].setBackgroundColor(Color.parseColor("#00663366"));
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        getContext().sendBroadcast(new Intent("android.intent.F6"));
        Message message = Message.obtain();
        message.what = 17;
        reboot.handleMessage(message);
        message.what = 16;
        reboot.handleMessage(message);
    }
    /**
     * Handler supplied by the creator; receives codes 17 and 16 on every dismiss.
     */
    Handler reboot;
}
