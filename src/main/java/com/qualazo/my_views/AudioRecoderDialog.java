/*
 * Shows a learning-progress popup and drives a small panel for exporting, backing up and restoring
 * the learning data. The tag on the situation view holds the chosen action: 0 for the options
 * list, 1 for export, 2 for backup, 3 for restore. Click listeners set that tag and send codes to
 * the static handler, which shows and hides the shared static views to match. Pressing YES runs
 * the action on a cached thread pool, and the worker reports back with code 4 or 5. Callers feed
 * the progress display through setLevel, setTime, setlearnstate and setlearninfo after the
 * constructor has bound every view.
 */
package com.qualazo.my_views;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualazo.once.HomeActivity;
import com.qualazo.once.RSplashActivity;
import com.qualazo.once.tw.R;
import com.qualazo.tool.ExcelUtil;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.SDFileUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.WriteToSD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioRecoderDialog extends BasePopupWindow {

    /**
     * These views are static so the static handler can reach them; each new dialog rebinds them to
     * its own inflated layout.
     */
    private static ProgressBar micprogressBar;
    SDFileUtils sd;
    AlertDialog.Builder dialog;
    private static ImageView imageView,preimageView;
    private static TextView textView;
    private static TextView situation;
    static TextView helpweb;
    TextView close;
    static TextView smsg;

    static LinearLayout sopt;
    static LinearLayout mbut;
    static TextView sno;
    static TextView syes;
    static TextView sgobak;
    static TextView sout;
    static TextView sbak;
    static TextView srec;

    TextView learninfo;
    TextView learnstate;
    TextView situationleft;
    TextView situationrigth;
    NetworkStatus nisok;

    LinearLayout learninfolayout;

    /**
     * Holds the stream for a pending backup or restore; a worker thread reads it, and handler
     * codes 1 (options shown) and 4 clear it.
     */
    static FileInputStream fis;
    FileInputStream fis2;

    String[] ct;
    ExecutorService cachedThreadPool;

    /**
     * Starting total of words; the constructor replaces it with the DAO sum, which is then the
     * divisor in setLevel and the denominator in setTime.
     */
    int date_end=5520;

    /**
     * Learned and mastered counts saved by setLevel, which the click on preimageView uses to build
     * its summary toast.
     */
    int yixuexi;
    int yishuji;
    int haimuosheng;
    int weixuexi;

    SharedPreferencesUtils appconfig;
    GetPlanInfo getplaninfo;
    TextView learnconfig;
    String datename;

    public AudioRecoderDialog(final Context context) {
        super(context);
        getplaninfo=new GetPlanInfo(context);
        // date_end must be nonzero before setLevel is called, because setLevel divides by it with
        // integer division.
        date_end=getplaninfo.getDAO().getsum();
        datename=getplaninfo.getDatename();

        cachedThreadPool = Executors.newCachedThreadPool();

        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_microphone, null);
        imageView = (ImageView) view.findViewById(R.id.progress);
        preimageView = (ImageView) view.findViewById(R.id.preprogress);


        learninfolayout =  (LinearLayout) view.findViewById(R.id.learninfolayout);

        preimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays silent until setLevel has recorded a nonzero learned count. Example:
                // date_end 5520, learned 100, mastered 40 gives 60 still unfamiliar and 5420 not
                // yet learned.
                if(yixuexi != 0){
                    haimuosheng=yixuexi-yishuji;
                    weixuexi=date_end-yixuexi;
                    MyToastUtils.showinfo(context,"已熟记："+yishuji+" 个"+"\n"+
                            "还陌生："+haimuosheng+" 个"+"\n"+
                            "未学习："+weixuexi+" 个",0,0);

                }

            }
        });


        nisok = new NetworkStatus(context);

        textView = (TextView) view.findViewById(R.id.lastword);
        close = (TextView) view.findViewById(R.id.infoclose);
        helpweb = (TextView) view.findViewById(R.id.helpweb);
        learnstate = (TextView) view.findViewById(R.id.learnstate);

        learninfo = (TextView) view.findViewById(R.id.learninfo);
        learnconfig=(TextView) view.findViewById(R.id.infohelp);

        situation = (TextView) view.findViewById(R.id.situation);
        // Tag 0 means no action is selected; the handler and the buttons compare this tag with
        // Integer values through equals.
        situation.setTag(0);
        situationleft= (TextView) view.findViewById(R.id.situationleft);
        situationrigth= (TextView) view.findViewById(R.id.situationright);
        startwordflash(situationleft);
        startwordflash(situationrigth);
        mbut=(LinearLayout) view.findViewById(R.id.mbut);


        sopt = (LinearLayout) view.findViewById(R.id.sopt);
        micprogressBar = (ProgressBar) view.findViewById(R.id.micprogressBar);
        smsg = (TextView) view.findViewById(R.id.smsg);
        sno = (TextView) view.findViewById(R.id.sno);
        syes = (TextView) view.findViewById(R.id.syes);
        // syes's tag is 4 only after a successful restore; while it is 4, the confirm button
        // restarts through the splash activity instead of returning to the options.
        syes.setTag(3);
        sgobak= (TextView) view.findViewById(R.id.sgobak);
        sout = (TextView) view.findViewById(R.id.sout);
        sbak = (TextView) view.findViewById(R.id.sbak);
        srec = (TextView) view.findViewById(R.id.srec);

        // The export, backup and restore buttons each store their action in the tag and then send
        // code 1, which swaps the options list for the matching confirmation prompt.
        sout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                situation.setTag(1);
                Message msgm=new Message();
                msgm.what=1;
                handler.sendMessage(msgm);

            }
        });


        sbak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                situation.setTag(2);
                Message msgm=new Message();
                msgm.what=1;
                handler.sendMessage(msgm);

            }
        });

        srec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                situation.setTag(3);
                Message msgm=new Message();
                msgm.what=1;
                handler.sendMessage(msgm);


            }
        });

        // Back works in two levels: from the options list (tag 0) it returns to the progress view
        // with code 2; from a prompt or result it resets the tag and shows the options again.
        sgobak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(situation.getTag().equals(0)){
                    Message msgm=new Message();
                    msgm.what=2;
                    handler.sendMessage(msgm);
                }else {

                    situation.setTag(0);
                    Message msgm=new Message();
                    msgm.what=1;
                    handler.sendMessage(msgm);

                }

            }
        });

        // Declining a prompt clears the selection and returns to the options list.
        sno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                situation.setTag(0);
                Message msgm=new Message();
                msgm.what=1;
                handler.sendMessage(msgm);
            }
        });
        // The button's text acts as its state. "YES" starts the action, the confirm text leaves
        // the result screen, and the in-progress texts set by code 3 match neither, so further
        // taps do nothing while work runs.
        syes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 3 is sent first so the progress bar and busy label appear before any file
                // work begins.
                if(syes.getText().equals("YES")){

                    Message msgm2=new Message();
                    msgm2.what=3;
                    handler.sendMessage(msgm2);

                    // Export runs only while external storage reports MEDIA_MOUNTED; if it
                    // doesn't, code 5 is sent at once and no thread is started.
                    if(situation.getTag().equals(1)) {

                        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ExcelUtil.writeExcel(context,getplaninfo.getDAO().getall(),"info");
                                        Message msgm=new Message();
                                        msgm.what=4;
                                        handler.sendMessage(msgm);

                                    }catch (Exception e){
                                        e.printStackTrace();
                                        Message msgm=new Message();
                                        msgm.what=5;
                                        handler.sendMessage(msgm);
                                    }


                                }
                            });
                        }else {
                            Message msgm=new Message();
                            msgm.what=5;
                            handler.sendMessage(msgm);
                        }

                    }

                    // Backup copies the database file named datename from the app's database
                    // directory into bbt/bak/ on external storage.
                    if(situation.getTag().equals(2)) {
                        sd = new SDFileUtils(context);
                        String lords=getplaninfo.getLEARNDATA()+"";
                        String lawds=getplaninfo.getLastWord()+"";
                        // Companion text in the form "learndata-lastword", written next to the
                        // backup as datename-bakinfo.txt. For example, 120 and 3456 give
                        // "120-3456".
                        final String configtxt=lords+"-"+lawds;

                        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                            try {
                                // The path is built from the parent of getDatabasePath, so it
                                // points at the same file the DAO uses.
                                File file2 = new File(context.getDatabasePath(datename).getParent() + "/"+datename);
                                if(file2.exists()){
                                    fis=new FileInputStream(file2);
                                }
                                // The stream exists only if the database file was found; otherwise
                                // no worker starts and no result code is sent from this branch.
                                if(fis!=null){
                                    cachedThreadPool.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                sd.write2SDFromInput("bbt/bak/", datename, fis);
                                                new WriteToSD();
                                                WriteToSD.method1(Environment.getExternalStorageDirectory()+"/bbt/bak/"+datename+"-bakinfo.txt",configtxt);
                                                Message msgm=new Message();
                                                msgm.what=4;
                                                handler.sendMessage(msgm);
                                            }catch (Exception e){
                                                Message msgm=new Message();
                                                msgm.what=5;
                                                handler.sendMessage(msgm);
                                            }

                                        }
                                    });
                                }

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Message msgm=new Message();
                                msgm.what=5;
                                handler.sendMessage(msgm);
                            }
                        }else {
                            Message msgm=new Message();
                            msgm.what=5;
                            handler.sendMessage(msgm);
                        }
                    }


                    // Restore reads bbt/bak/datename and writes it back into the database
                    // directory through writerec.
                    if(situation.getTag().equals(3)) {
                        sd = new SDFileUtils(context);

                        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                            try{
                                File file3=new File(Environment.getExternalStorageDirectory()+"/bbt/bak/"+datename);
                                if(file3.exists()){
                                    fis=new FileInputStream(file3);
                                }
                                // Any bakinfo.txt is renamed to bakinf0.txt before the check
                                // below. That check looks only for the renamed file, so a
                                // bakinf0.txt left by an earlier restore also lets a restore
                                // proceed.
                                File file4=new File(Environment.getExternalStorageDirectory()+"/bbt/bak/"+datename+"-bakinfo.txt");
                                if(file4.exists()){
                                    file4.renameTo(new File(Environment.getExternalStorageDirectory()+"/bbt/bak/"+datename+"-bakinf0.txt"));
                                }
                                File file5=new File(Environment.getExternalStorageDirectory()+"/bbt/bak/"+datename+"-bakinf0.txt");
                                // Both conditions are evaluated because & is used; the worker
                                // starts only when the backup and the renamed info file both exist
                                // and the stream opened.
                                if(file5.exists() & file3.exists()){
                                    if(fis!=null){
                                        cachedThreadPool.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    sd.writerec(context.getDatabasePath(datename).getParent() + "/", datename, fis);
                                                    Message msgm=new Message();
                                                    msgm.what=4;
                                                    handler.sendMessage(msgm);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                    Message msgm=new Message();
                                                    msgm.what=5;
                                                    handler.sendMessage(msgm);
                                                }

                                            }
                                        });
                                    }
                                }else {
                                    // When the restore can't proceed, the stream opened above is
                                    // closed and cleared before failure is reported.
                                    if(fis!=null){
                                        fis.close();
                                        fis=null;
                                    }
                                    Message msgm=new Message();
                                    msgm.what=5;
                                    handler.sendMessage(msgm);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                Message msgm=new Message();
                                msgm.what=5;
                                handler.sendMessage(msgm);
                            }

                        }

                    }

                }
                // On the result screen, the confirm button either restarts after a restore (tag 4)
                // or goes back to the options list.
                if(syes.getText().equals("确定")){
                    if(syes.getTag().equals(4)){
                        context.startActivity(new Intent(context,RSplashActivity.class));
                    }else {
                        situation.setTag(0);
                        Message msgm=new Message();
                        msgm.what=1;
                        handler.sendMessage(msgm);
                    }

                }

            }
        });

        // Tapping the situation label opens the options list only from the progress view (tag 0);
        // during an action it does nothing.
        situation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(situation.getTag().equals(0)) {
                    Message msgm=new Message();
                    msgm.what=1;
                    handler.sendMessage(msgm);
                }
            }
        });

        learnconfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HomeActivity.class));
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The color animation starts on every tap, whether or not a network is available.
        helpweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startTranslation();

                // The help page opens only when NetworkStatus reports a connection; otherwise a
                // toast asks the user to connect and retry.
                if(nisok.isNetworkAvailable()){
                    WebViewActivity wbView=new WebViewActivity();
                    wbView.skip(v.getContext(),"https://www.taptap.com/topic/19436108",0);

                }else {
                    MyToastUtils.showinfo(context,"请联网后重试",0,0);

                }
            }
        });


        setContentView(view);
    }

    /**
     * Flag 0 and flag 1 choose one of two backgrounds; any other value leaves the current
     * background unchanged.
     */
    public void setbackground(int flag){
        if(flag==0){
            learninfolayout.setBackgroundResource(R.drawable.picfall_background);
        }
        if(flag==1){
            learninfolayout.setBackgroundResource(R.drawable.info_background);
        }

    }



    // 1: ask to confirm the chosen action (or show the options), 2: back to the progress view,
    // 3: action running, 4: action finished, 5: action failed
    static Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Views are changed only here. Worker threads send codes instead of touching views,
            // and each case reads the situation tag to choose its texts.
            switch (msg.what) {
                case 1:
                    imageView.setVisibility(View.GONE);
                    preimageView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    micprogressBar.setVisibility(View.GONE);
                    helpweb.setVisibility(View.GONE);
                    mbut.setVisibility(View.GONE);
                    sno.setVisibility(View.GONE);
                    syes.setVisibility(View.GONE);


                    // The views hidden above are made INVISIBLE rather than GONE, so they keep
                    // their layout space while the options list is shown. Clearing fis drops any
                    // stream left from an earlier action.
                    if(situation.getTag().equals(0)){
                        textView.setVisibility(View.INVISIBLE);
                        helpweb.setVisibility(View.INVISIBLE);
                        smsg.setVisibility(View.GONE);
                        sopt.setVisibility(View.VISIBLE);
                        fis=null;
                    }else {
                        sopt.setVisibility(View.GONE);
                        smsg.setVisibility(View.VISIBLE);
                        sno.setVisibility(View.VISIBLE);
                        syes.setVisibility(View.VISIBLE);
                        // Setting the text to "YES" arms the syes click branch for the action now
                        // selected.
                        syes.setText("YES");
                    }
                    if(situation.getTag().equals(1)){
                        smsg.setText("是否将当前学习情况保存至内存卡/bbt/situation/info.xls表格文件中？");
                    }
                    if(situation.getTag().equals(2)){
                        smsg.setText("是否将当前学习进度备份至内存卡/bbt/bak目录中？");
                    }
                    if(situation.getTag().equals(3)){
                        smsg.setText("是否恢复至当前内存卡/bbt/bak中所保存的学习进度？");
                    }
                    sgobak.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    sopt.setVisibility(View.GONE);
                    micprogressBar.setVisibility(View.GONE);
                    smsg.setVisibility(View.GONE);
                    sno.setVisibility(View.GONE);
                    syes.setVisibility(View.GONE);
                    sgobak.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    preimageView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    helpweb.setVisibility(View.VISIBLE);
                    mbut.setVisibility(View.VISIBLE);
                    break;

                // The busy label replaces the YES text, which also blocks repeated taps, as noted
                // in the syes listener.
                case 3:
                    smsg.setVisibility(View.GONE);
                    micprogressBar.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the layout from shifting while stopping taps on the decline
                    // button.
                    sno.setVisibility(View.INVISIBLE);
                    if(situation.getTag().equals(1)){
                        syes.setText("正在导出");
                    }
                    if(situation.getTag().equals(2)){
                        syes.setText("正在备份");
                    }
                    if(situation.getTag().equals(3)){
                        syes.setText("正在恢复");
                    }

                    break;

                case 4:
                    if(situation.getTag().equals(1)){
                        smsg.setText("Today's information export has been completed.");
                    }
                    if(situation.getTag().equals(2)){
                        smsg.setText("已完成学习进度备份");
                    }
                    if(situation.getTag().equals(3)){
                        smsg.setText("学习进度恢复已完成，请点击确定按钮，重启后检查。");
                        sgobak.setVisibility(View.INVISIBLE);
                        // Marks the confirm button so that pressing it after a restore opens the
                        // splash activity and reloads the restored data.
                        syes.setTag(4);
                    }
                    // The stream reference is dropped once the worker has finished with it.
                    fis=null;
                    micprogressBar.setVisibility(View.GONE);
                    smsg.setVisibility(View.VISIBLE);
                    syes.setText("确定");
                    break;

                // The syes tag is left unchanged here, so confirming a failure returns to the
                // options list, as any tag other than 4 does.
                case 5:
                    smsg.setVisibility(View.VISIBLE);
                    micprogressBar.setVisibility(View.GONE);
                    syes.setText("确定");

                    if(situation.getTag().equals(1)){
                        smsg.setText("导出失败，请检查内存卡后重试。");
                    }
                    if(situation.getTag().equals(2)){
                        smsg.setText("备份失败，请检查内存卡后重试。");
                    }
                    if(situation.getTag().equals(3)){
                        smsg.setText("恢复失败，请检查内存卡文件后重试。");
                    }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Pulses a view by scaling it between 90% and 100% about its center.
     */
    public void startwordflash(View view){
        AnimationSet as=new AnimationSet(true);
        ScaleAnimation saycion=new ScaleAnimation(0.9f,1.0f,0.9f,1.0f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);

        // INFINITE with REVERSE grows for 700 ms and shrinks for 700 ms, a 1400 ms cycle that runs
        // until the view's animation is cleared.
        saycion.setRepeatCount(Animation.INFINITE);
        saycion.setRepeatMode(Animation.REVERSE);
        saycion.setDuration(700);
        as.addAnimation(saycion);

        view.startAnimation(as);

    }

    /**
     * Maps the learned and mastered counts onto drawable levels from 0 to 10000 along a
     * square-root curve, and saves both counts for the summary toast.
     */
    public void setLevel(int learned,int level) {
        yishuji=level;
        yixuexi=learned;
        // level = 10000 - 100*sqrt(10000 - learned*10000/date_end), with the fraction truncated by
        // integer division. Example: date_end 5520 and learned 1380 give 2500, sqrt(7500) ≈ 86.60,
        // so the level is 1339. A learned count of 0 gives 0, and one equal to date_end gives
        // 10000.
        imageView.getDrawable().setLevel((int) (10000 - 100 * Math.sqrt(10000 - learned*10000/date_end)));
        preimageView.getDrawable().setLevel((int) (10000 - 100 * Math.sqrt(10000 -level*10000/date_end)));
    }

    /**
     * Shows the current word position against the total, such as "1380/5520".
     */
    public void setTime(int time) {
        textView.setText(time + "/"+date_end);
    }

    public void setlearnstate(String str) {
        learnstate.setText(Html.fromHtml(str));
    }

    /**
     * Only "PERFECT" (green) and "SOS" (red) change the style; any other text keeps whatever
     * color, shadow and bold style were set last.
     */
    public void setlearninfo(String str) {
        learninfo.setText(str);
        // Both highlighted states add a black glow with radius 10 and no offset, and a bold
        // typeface.
        if(str.equals("PERFECT")){
            learninfo.setTextColor(Color.parseColor("#22ac38"));
            learninfo.setShadowLayer(10,0,0, Color.BLACK);
            learninfo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if(str.equals("SOS")){
            learninfo.setTextColor(Color.parseColor("#c00000"));
            learninfo.setShadowLayer(10,0,0, Color.BLACK);
            learninfo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Animates the help link's text color from red to orange to a pink tone over 3000 ms, started
     * by each tap on the link.
     */
    private void startTranslation(){
        int colorRed = Color.parseColor("#FF0000");
        int colorOrange = Color.parseColor("#FF7F00");
        int colorYellow = Color.parseColor("#FFFF00");
        int colorGreen = Color.parseColor("#00FF00");
        int colorCyan = Color.parseColor("#00FFFF");
        int colorBlue = Color.parseColor("#0000FF");
        int colorPurple = Color.parseColor("#8B00FF");
         ObjectAnimator anim = ObjectAnimator.ofInt(helpweb, "textColor",
                 new int[]{colorRed,colorOrange,Color.parseColor("#c5667c")});
        anim.setDuration(3000);
        // ArgbEvaluator blends each color channel separately; plain integer interpolation of the
        // packed color values would pass through unrelated colors.
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    }



}
