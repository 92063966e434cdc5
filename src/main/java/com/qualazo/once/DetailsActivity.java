/*
 * Shows the words of a learning list as a swipeable stack of image cards, starting at the word
 * that was tapped. onCreate reads the list that GetPicLearnList returns for the "now" and
 * "whichstate" extras and rotates it into PicList so that the tapped word comes first. It then
 * builds either every card or an 18-card window and loads a blurred background for the head card
 * on a worker thread. Each swipe in onCardDismiss drops the head card, filters the remaining cards
 * by the value getWordIsOk returns, and refills the adapter when fewer than 9 cards remain, with
 * itemnum marking where the next window starts. finish sends a refresh broadcast when the list
 * size differs from the size recorded at start.
 */
package com.qualazo.once;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.card.CardAdapter;
import com.qualazo.card.ImageCardItem;
import com.qualazo.card.StackCardsView;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.FastBlurUtil;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPicLearnList;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.SDFileUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.yixing.NotchScreenManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registered with the card view as its swipe listener, so onCardDismiss runs once for each card
 * the user swipes away.
 */
public class DetailsActivity extends Activity implements StackCardsView.OnCardSwipedListener {
    /**
     * Static, so the list outlives this instance while the process lives. In whichstate 1 with the
     * default "now" value it holds the list reversed.
     */
    static List<Word> LearnWordList = new ArrayList<>();
    /**
     * The same words rotated so that index 0 is the word at position. When the list has one word,
     * this field refers to the same list object as LearnWordList, so clearing either one empties
     * both.
     */
    static List<Word> PicList = new ArrayList<>();
    static Bitmap bitfull;
    static SharedPreferencesUtils appconfig;
    /**
     * This value doubles as the default mode, and onCreate substitutes it when the extra is null.
     * Both reverse checks compare against it exactly, spaces included.
     */
    String now ="   now℃";
    String todaydata;
    static DisplayImageOptions options;
    ExecutorService cachedThreadPool;
    /**
     * position is the index of the tapped word. itemnum is the start of the next 18-card window in
     * PicList. ischange is the list size at open, which finish compares against. whichstate
     * selects the filter (the code checks -1 and 1). needvoice set to 1 means words are spoken.
     */
    int  position,itemnum=0,ischange,allisok,whichstate,needvoice=1;
    String word;
    static TextToSpeech mTextToSpeech;
    SDFileUtils sd;
    CardAdapter mAdapter;
    static String bbs;
    int screenWidth;
    int screenHeight ;
    List<ImageCardItem> mItems;
    ImageView details_image;
    TextView details_info,detailsclose,detailstext;
    FrameLayout detailsframe;
    StackCardsView detailscards;
    SharedPreferences sharedPreferences_picset;
    SharedPreferences.Editor voiceeditor;
    GetPicAddress thewordaddress;
    GetPlanInfo getplaninfo;
    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();

    /**
     * Both services are stopped on every focus change, gained or lost. They are started again only
     * while the "is_lock" preference is 1, so turning that setting off takes effect at the next
     * focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        Intent intent = new Intent(DetailsActivity.this, StartLockService.class);
        intent.setAction(Intent.ACTION_BOOT_COMPLETED);
        Intent intent1 = new Intent(this, InnerService.class);
        stopService(intent);
        stopService(intent1);
        if ((int) SharedPreferencesUtils.get(DetailsActivity.this,"is_lock",0)==1){
            startService(intent);
            startService(intent1);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_layout);
        notchScreenManager.setDisplayInNotch(this);// 設置當前window進行全屏顯示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);// 開啟硬件加速
        // Both branches open the file private to this app.
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            sharedPreferences_picset =getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
        }else {
            sharedPreferences_picset =getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        }
        thewordaddress = new GetPicAddress(this);
        //初始化
        mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = mTextToSpeech.setLanguage(Locale.ENGLISH);
                    //判断是否支持英语
                    if (result != TextToSpeech.LANG_AVAILABLE
                            && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        //不支持，弹出一个提示
                        MyToastUtils.showinfo(DetailsActivity.this, "不支持当前语言", 0, 0);
                    }
                }
            }
        });
        CrashHandler.getInstance().init(this);
        getplaninfo = new GetPlanInfo(this);
        cachedThreadPool = Executors.newCachedThreadPool();
        // Every load shows picback while loading, for an empty address, or on failure. RGB_565
        // uses two bytes per pixel instead of the four that ARGB_8888 needs.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.picback)
                .showImageForEmptyUri(R.drawable.picback)
                .showImageOnFail(R.drawable.picback)
                .resetViewBeforeLoading(false)  // default
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)  // default
                .bitmapConfig(Bitmap.Config.RGB_565)
                .handler(new Handler())
                .build();
        final Intent intent = getIntent();
        now = intent.getStringExtra("now");
        whichstate = intent.getIntExtra("whichstate", 0);
        position = intent.getIntExtra("position",0);
        word= intent.getStringExtra("word");
        todaydata=intent.getStringExtra("todaydata");/*今天日期它*/
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight =  getWindowManager().getDefaultDisplay().getHeight();
        int cardViewHeight=0,cardViewWidth =0;
        // 忽略圆角、导航栏这些因素 直接按窗口大小来取参数
        double bilichaungkou=(double) screenHeight/screenWidth;
        if(bilichaungkou>1.8){
            cardViewHeight = (screenHeight / 118)*70;  /*显示的控件大小*/
            cardViewWidth = (screenWidth / 64)*50; /*显示的控件大小*/
        }else{
            cardViewHeight = (screenHeight / 118)*80;  /*显示的控件大小*/
            cardViewWidth = (screenWidth / 64)*50; /*显示的控件大小*/
        }
        bbs=getResources().getString(R.string.net_address);
        detailstext=findViewById(R.id.detailstext);
        AnimationSet animationSet1=new AnimationSet(true);
        // The label pulses between 90% and 100% size around its centre. A repeat count of 9 gives
        // ten plays of 999 ms each, about ten seconds in total.
        ScaleAnimation scaleAnimation=new ScaleAnimation(0.9f,1.0f,0.9f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setRepeatCount(9);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(999);
        animationSet1.addAnimation(scaleAnimation);
        detailstext.startAnimation(animationSet1);
        needvoice=sharedPreferences_picset.getInt("needvoice",1);
        voiceeditor=sharedPreferences_picset.edit();
        if(needvoice==1){
            OpenAssestsMp3.openAssestsMp3(this,word,mTextToSpeech);
        }
        // The tag mirrors the voice setting: 0 means on and 1 means off. onCardDismiss reads this
        // tag, not the preference, to decide whether to speak.
        if(needvoice==1 ){
            detailstext.setText("THE  DETAILS +");
            detailstext.setTag(0);
        }else{
            detailstext.setText("THE  DETAILS");
            detailstext.setTag(1);
        }
        detailstext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is a boxed Integer, so equals(0) matches the value 0. commit writes the
                // preference synchronously, so the next screen reads the new choice.
                if(v.getTag().equals(0)){
                    detailstext.setText("THE  DETAILS");
                    voiceeditor.putInt("needvoice",0).commit();
                    MyToastUtils.showinfo(DetailsActivity.this,"朗读已关闭",0,0);
                    detailstext.setTag(1);
                }else{
                    detailstext.setText("THE  DETAILS +");
                    voiceeditor.putInt("needvoice", 1).commit();
                    MyToastUtils.showinfo(DetailsActivity.this,"朗读已开启",0,0);
                    detailstext.setTag(0);
                }
            }
        });
        detailsframe=findViewById(R.id.details_frame);
        detailsclose=findViewById(R.id.details_close);
        details_image=findViewById(R.id.details_image);
        details_info=findViewById(R.id.details_info);
        detailsclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        detailscards = new StackCardsView(this,null,0,cardViewWidth,cardViewHeight);
        detailscards.setClipToPadding(false);
        detailscards.addOnCardSwipedListener(this);
        detailsframe.addView(detailscards);
        if(now==null){now="   now℃";}
        GetPicLearnList getPicLearnList=new GetPicLearnList(DetailsActivity.this);
        // Requires a non-null "word" extra and a position inside this list, because the lookup
        // below indexes the list directly.
        LearnWordList = getPicLearnList.getlearnlist(now,whichstate,0);/*获取卡牌列表！！*/
        // Recorded so that finish can tell whether swipes changed the list.
        ischange=LearnWordList.size();
        if(whichstate==1&&now.equals("   now℃")){
            Collections.reverse(LearnWordList);
        }
        // If the word at position does not match, the index is mirrored: with 10 words, position 2
        // becomes 10-2-1 = 7.
        if(!word.equals(LearnWordList.get(position).getEnglish())){
            position=ischange-position-1;
        }
        // Rotation example: for words w0..w4 with position 2, PicList becomes w2, w3, w4, w0, w1.
        // PicList is appended to here without being cleared first.
        if(LearnWordList.size()!=1){
            for(int i=position;i<LearnWordList.size();i++){
                PicList.add(LearnWordList.get(i));
            }
            for(int i=0;i<position;i++){
                PicList.add(LearnWordList.get(i));
            }
        }else{
            PicList=LearnWordList;
        }
        //***创建File工具类的对象
        sd = new SDFileUtils(DetailsActivity.this);
        // The blurred background image is tried in three steps on a worker thread: the address from
        // getDurl, then the alternative address for the word, then a fixed remote image. The word
        // and its address are read here first, and the image is set back on the UI thread.
        final String firstword = PicList.get(0).getEnglish();
        final String firsturl = getDurl(firstword,PicList.get(0).getId());
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // loadImageSync blocks until the image arrives or fails, which is why this runs on
                // the pool. A null result moves on to the next source.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(firsturl);/*获取一组图片的第一张！！！*/
                if(bitmap==null){
                    String url;
                    url= thewordaddress.getthepicaddress_other(firstword);
                    bitmap=ImageLoader.getInstance().loadImageSync(url);
                    if(bitmap==null){
                        bitmap=ImageLoader.getInstance().loadImageSync("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                    }
                }
                // The blurred bitmap is handed to the UI thread, because views may only be changed
                // there.
                final Bitmap blurred = FastBlurUtil.toBlur(bitmap,10);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        details_image.setImageBitmap(blurred);
                    }
                });
            }
        });
        // Lists under 19 words get every card. A list of one or two words is doubled by adding it
        // to itself, so 2 cards become 4, and each item object appears twice.
        if(LearnWordList.size()<19){
            mItems = new ArrayList<>(PicList.size());
            for (int i = 0; i < PicList.size(); i++) {
                ImageCardItem male = new ImageCardItem(DetailsActivity.this, PicList.get(i),detailscards,whichstate,todaydata,now);
                mItems.add(male);
            }
            if(PicList.size()<3){
                mItems.addAll(mItems);
            }
        }else{
            // A list of 19 or more words starts with PicList entries 0 to 17, and itemnum becomes
            // 18 so the next refill continues from there.
            mItems = new ArrayList<>(18);
            for (int i = itemnum; i <itemnum+ 18; i++) {
                ImageCardItem male = new ImageCardItem(DetailsActivity.this, PicList.get(i),detailscards,whichstate,todaydata,now);
                mItems.add(male);
            }
            itemnum=18;
        }
        mAdapter = new CardAdapter();
        mAdapter.appendItems(mItems);
        detailscards.setAdapter(mAdapter);
    }

    @Override
    public void onCardDismiss(int position) {
        // Index 0 is the head card, the one just swiped. The word spoken next is whatever the
        // adapter reports after that removal.
        mAdapter.remove(0);
        if(detailstext.getTag().equals(0)){
            OpenAssestsMp3.openAssestsMp3(DetailsActivity.this,mAdapter.getword(),mTextToSpeech);}
        GetPicLearnList getPicLearnList2=new GetPicLearnList(DetailsActivity.this);
        // The list is fetched again after every swipe. An empty result hides the stack and shows a
        // message chosen by whichstate. The result is not kept, and the refill below fetches the
        // list again.
        if(getPicLearnList2.getlearnlist(now,whichstate,0).size() == 0){
            details_info.setVisibility(View.VISIBLE);
            detailscards.setVisibility(View.INVISIBLE);
            if(whichstate==-1){
                details_info.setText("学海无涯苦作舟！");
            }
            if(whichstate==1){
                details_info.setText("书山有路勤为径！");
            }
        }else{
        // The loop walks backwards, so removing index j never shifts cards that have not been
        // checked yet. whichstate -1 drops cards whose value is below 1, and whichstate 1 drops
        // cards whose value is above 0.
        for(int j = mAdapter.getmItems().size() - 1; j >= 0; j--) {
            int wordIsOk = getplaninfo.getOldDAO().getWordIsOk(((ImageCardItem) mAdapter.getmItems().get(j)).getid());
            if (whichstate == -1 && wordIsOk < 1) {
                mAdapter.remove(j);
            }
            if(whichstate==1 &&wordIsOk>0){
                mAdapter.remove(j);
            }
        }
        // The refill runs only when fewer than 9 cards remain. The rotation reuses the position
        // from open. If the list has shrunk to that position or below, the list is used unrotated.
        if (mAdapter.getCount() < 9) {
            ImageCardItem male;
            LearnWordList.clear();
            PicList.clear();
            LearnWordList = getPicLearnList2.getlearnlist(now, whichstate,0);
            if(whichstate==1&&now.equals("   now℃")) {
                Collections.reverse(LearnWordList);
            }
            if(LearnWordList.size()==1||this.position>=LearnWordList.size()) {
                PicList=LearnWordList;
            }else{
                for(int i=this.position;i<LearnWordList.size();i++){
                    PicList.add(LearnWordList.get(i));
                }
                for(int i=0;i<this.position;i++){
                    PicList.add(LearnWordList.get(i));
                }
            }
            if(LearnWordList.size()<19){
                mItems = new ArrayList<>(PicList.size());
                for (int i = 0; i <PicList.size(); i++) {
                    male = new ImageCardItem(DetailsActivity.this,PicList.get(i),detailscards,whichstate,todaydata,now);
                    mItems.add(male);
                }
                // The size check leaves an empty list empty. One or two words are doubled the same
                // way as in onCreate.
                if(PicList.size()!=0&&PicList.size()<3){
                    mItems.addAll(mItems);
                }
            }else {
                mItems = new ArrayList<>(18);
                // The 18-card window wraps past the end of PicList. With 25 words and itemnum 18,
                // cards 18..24 (7) are taken, then needmore = 18-7 = 11 from the start, and
                // itemnum becomes 11. If the list has shrunk to itemnum or below, no card is taken
                // from the end and all 18 come from the start.
                if((itemnum+18)>PicList.size()){
                    int size3=PicList.size();
                    for(int i=itemnum;i<size3;i++){
                        male = new ImageCardItem(DetailsActivity.this,PicList.get(i),detailscards,whichstate,todaydata,now);
                        mItems.add(male);
                    }
                    // This branch has at least 19 words, so the up to 18 cards taken from the
                    // start always exist.
                    int needmore=18-Math.max(0,size3-itemnum);
                    itemnum=0;
                    for(int i=0;i<needmore;i++){
                        male = new ImageCardItem(DetailsActivity.this,PicList.get(i),detailscards,whichstate,todaydata,now);
                        mItems.add(male);
                    }
                    itemnum =needmore;
                }else{
                    // This is a contiguous window. With 40 words and itemnum 18, cards 18 to 35
                    // are taken and itemnum becomes 36. The next refill then wraps: it takes 36 to
                    // 39, then 14 from the start.
                    for (int i = itemnum; i < itemnum+18; i++) {
                        male = new ImageCardItem(DetailsActivity.this,PicList.get(i),detailscards,whichstate,todaydata,now);
                        mItems.add(male);
                    }
                    itemnum=18+itemnum;
                }
            }
            // New cards go after the cards still in the adapter, so the current order is kept.
            mAdapter.appendItems(mItems);
        }
            // The same three steps as in onCreate, off the UI thread, for the new head card.
            final String headword = mAdapter.getword();
            final String headurl = getDurl(headword, mAdapter.getid());
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(headurl);/*获取一组图片的第一张！！！*/
                    if (bitmap == null) {
                        String url;
                        url = thewordaddress.getthepicaddress_other(headword);
                        bitmap = ImageLoader.getInstance().loadImageSync(url);
                        if(bitmap==null){
                            bitmap=ImageLoader.getInstance().loadImageSync("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                        }
                    }
                    final Bitmap blurred = FastBlurUtil.toBlur(bitmap,10);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            details_image.setImageBitmap(blurred);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onCardScrolled(View v, float progress, int position) {

    }

    public String getDurl(String word, int id) {
        String url = "";
        int whichpics = sharedPreferences_picset.getInt("whichpics", Integer.parseInt(getResources().getString(R.string.mrtp)));
        if(whichpics==2){
            if (sd.isFileExist("bbt/picture/local/" + word)) {
                url=ImageDownloader.Scheme.FILE.wrap( Environment.getExternalStorageDirectory() +"/bbt/picture/local/"+word);
            }else{
                url = "assets://moren/"+id%100+".jpg";
            }
        }
        // The preference is read again here and below, so a change made between the reads could
        // let a later check override the earlier choice.
        if(sharedPreferences_picset.getInt("whichpics", Integer.parseInt(getResources().getString(R.string.mrtp)))==1){
            url="";
        }
        if(sharedPreferences_picset.getInt("whichpics", Integer.parseInt(getResources().getString(R.string.mrtp)))==0){
            url = thewordaddress.getthepicaddress(word);
        }
        return url;
    }

    @Override
    protected void onDestroy() {/*页面销毁时结束进程*/
        super.onDestroy();
        // This ends the whole process, including the static lists and the speech engines (this
        // screen's and the one its cards share) held in static fields.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void finish() {/*页面消失时*/
        GetPicLearnList getPicLearnList=new GetPicLearnList(DetailsActivity.this);
        if(ischange!=getPicLearnList.getlearnlist(now,whichstate,0).size()) {
            sendBroadcast(new Intent("android.intent.F5"));
        }
        super.finish();
        overridePendingTransition(0,R.anim.exit_scale);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event1) {
        //    按下是监听返回键！
        switch (keyCode) {
            // Back goes through finish, so the refresh check and the exit animation apply, and the
            // key is reported as not consumed.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
            case  KeyEvent.KEYCODE_HOME:
                return false;
            default:
                return super.onKeyDown(keyCode, event1);
        }
    }
}
