/*
 * Shows the game-selection screen, routes tile taps and runs ad loading around it. onCreate reads
 * the launching intent's extras into a bundle and copies that bundle onto prebuilt rat and snake
 * intents. It also reads the ad counter and theme colour from preferences and preloads two video
 * ads. onClick only launches the rat or snake game, closing this screen; the other tiles show a
 * toast or trigger an ad. Each show*AD helper builds a fresh ad object, loads it and decides in
 * its load callback whether to display it. Video-ad failures fall back to an interstitial.
 */
package com.qualazo.once;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.game.rat.RatMainActivity;
import com.qualazo.game.snake.SnakeMainActivity;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.once.tw.R;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.openmediation.sdk.InitCallback;
import com.openmediation.sdk.InitConfiguration;
import com.openmediation.sdk.OmAds;
import com.zh.pocket.ads.banner.BannerAD;
import com.zh.pocket.ads.banner.BannerADListener;
import com.zh.pocket.ads.fullscreen_video.FullscreenVideoAD;
import com.zh.pocket.ads.fullscreen_video.FullscreenVideoADListener;
import com.zh.pocket.ads.interstitial.InterstitialAD;
import com.zh.pocket.ads.interstitial.InterstitialADListener;
import com.zh.pocket.ads.reward_video.RewardVideoAD;
import com.zh.pocket.ads.reward_video.RewardVideoADListener;
import com.zh.pocket.http.bean.ADError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 游戏选择界面
 */
public class GameChoiceActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "BannerListActivity";
    private static final String AD_PLACE_ID_20_3 = "YOUR_AD_PLACE_ID";
    /**
     * Filled in onCreate from the launching intent's extras, then copied into both game intents so
     * each game receives the same level and progress values.
     */
    Bundle learnbundle = new Bundle();//存放信息
    Intent snakeintent,ratintent;
    static List<Word> LearnWordList = new ArrayList<>();
    String now = "   now℃";
    String todaydata;
    String level;
    int whichstate;
    int allisok;
    float screenHeight, screenWidth, cellSize, usableWidth;
    TextView gamea, gamed;
    LinearLayout a_container;
    LinearLayout d_container;
    private RelativeLayout ratModel, huModel, longModel, maModel, houModel, gouModel, niuModel, tuModel, snakeModel, yang, jiModel, zhuModel;
    private RelativeLayout fullscreenAdModel, interstitialAdModel, rewardAdModel;
    public FullscreenVideoAD mFullscreenVideoAD;
    public RewardVideoAD mRewardVideoAD;
    public BannerAD mBannerAD;
    Intent czad, gzad, dxad, adshow;
    boolean neadthread = true;
    String[] info = { "✚", "▂", "$", "€", "£", "¥", "₿", "₩", "₣", "₤" };
    SharedPreferencesUtils appconfig;
    MyMarqueeTextView gamechoicetitle;
    LinearLayout gamechoicehelp;
    ExecutorService cachedThreadPool;
    private View mNoDataView;
    /**
     * Snapshot of the stored "needad" preference, read once in onCreate; while it is below 6,
     * onCreate and the help, gamea and gamed taps request an interstitial.
     */
    int needad=0;
    /**
     * Static, so the last colour read by any instance is shared across instances; it defaults to
     * the opaque value 0xff4c5797 when the preference is absent.
     */
    static int color;
    SharedPreferences sharedPreferences_picset;
    TextView helpme;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Pulses the view's opacity between 20% and full every 1200 ms, reversing direction each cycle
     * and repeating forever; onCreate applies it to the help view.
     */
    public void  shadeAnim(View view){
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(alphaAnimation);
        view.startAnimation(alphaAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_choice_main);
        // Both init callbacks are empty, so a failed initialisation goes unnoticed and the rest of
        // onCreate runs regardless.
        OmAds.init(this,
                new InitConfiguration.Builder()
                        .appKey("YOUR_OM_APP_KEY")
                        .logEnable(false)
                        .preloadAdTypes(OmAds.AD_TYPE.INTERSTITIAL, OmAds.AD_TYPE.REWARDED_VIDEO)
                        .build(),
                new InitCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(com.openmediation.sdk.utils.error.Error error) {

                    }
                });
        OmAds.setGDPRConsent(true);
        // Both branches open the same "thsre" file with MODE_PRIVATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        else
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        // Inflated with a null parent, so the view is not attached to any layout here.
        mNoDataView = getLayoutInflater().inflate(R.layout.no_ad_view, null);
        gamechoicetitle = findViewById(R.id.gamechoicetitle);
        gamechoicehelp = findViewById(R.id.gamechoicehelp);
        ratModel = findViewById(R.id.shumodel);
        huModel = findViewById(R.id.humodel);
        longModel = findViewById(R.id.longmodel);
        maModel = findViewById(R.id.mamodel);
        houModel = findViewById(R.id.houmodel);
        gouModel = findViewById(R.id.goumodel);
        niuModel = findViewById(R.id.niumodel);
        tuModel = findViewById(R.id.tumodel);
        snakeModel = findViewById(R.id.shemodel);
        yang = findViewById(R.id.yangmodel);
        jiModel = findViewById(R.id.jimodel);
        zhuModel = findViewById(R.id.zhumodel);
        fullscreenAdModel = findViewById(R.id.czmodel);
        interstitialAdModel = findViewById(R.id.gzmodel);
        rewardAdModel = findViewById(R.id.dxmodel);
        // Every tile registers this activity as its listener, so all taps funnel into the single
        // onClick switch.
        ratModel.setOnClickListener(this);
        huModel.setOnClickListener(this);
        longModel.setOnClickListener(this);
        maModel.setOnClickListener(this);
        houModel.setOnClickListener(this);
        gouModel.setOnClickListener(this);
        niuModel.setOnClickListener(this);
        tuModel.setOnClickListener(this);
        snakeModel.setOnClickListener(this);
        yang.setOnClickListener(this);
        jiModel.setOnClickListener(this);
        zhuModel.setOnClickListener(this);
        fullscreenAdModel.setOnClickListener(this);
        interstitialAdModel.setOnClickListener(this);
        rewardAdModel.setOnClickListener(this);
        gamea = findViewById(R.id.gamea);
        gamed = findViewById(R.id.gamed);
        gamea.setOnClickListener(this);
        gamed.setOnClickListener(this);
        helpme=findViewById(R.id.helpme);
        helpme.setOnClickListener(this);

        Intent intent = getIntent();


        // A missing string extra yields null and a missing int yields 0; these values are put into
        // the bundle and forwarded to the games as they are.
        now = intent.getStringExtra("now") ;
        whichstate = intent.getIntExtra(
                "whichstate", 0);
        allisok = intent.getIntExtra(
                "all_is_ok", 0);
        todaydata = intent
                .getStringExtra("todaydata");
        level = intent.getStringExtra("level") ;
        needad= (int) SharedPreferencesUtils.get(GameChoiceActivity.this, "needad", 0);
        color=sharedPreferences_picset.getInt("color",0xff4c5797);
        gamechoicetitle.setBackgroundColor(color);
        gamechoicehelp.setBackgroundColor(color);
        // The three ad tiles start hidden, so their onClick cases fire only once the tiles are
        // made visible again.
        fullscreenAdModel.setVisibility(View.GONE);
        interstitialAdModel.setVisibility(View.GONE);
        rewardAdModel.setVisibility(View.GONE);

        learnbundle.putString("level", level);
        learnbundle.putString("now", now);
        learnbundle.putInt("all_is_ok",
                allisok);
        learnbundle.putString("todaydata", todaydata);
        learnbundle.putInt("whichstate",whichstate);
        // The intents are built once here, so onClick only has to start them.
        snakeintent = new Intent(this, SnakeMainActivity.class);
        ratintent = new Intent(this, RatMainActivity.class);
        snakeintent.putExtras(learnbundle);
        ratintent.putExtras(learnbundle);
        a_container = findViewById(R.id.a_container);
        d_container = findViewById(R.id.d_container);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Subtracts a margin of one twenty-third of the width on each side, then splits the rest
        // into 21 cells; for example, a 1080 px width gives 1080 - 2 × 46.96 ≈ 986.1 usable px and
        // a cell size of about 46.96 px.
        usableWidth = screenWidth - (screenWidth / 23) * 2;
        cellSize = usableWidth / 21;
        cachedThreadPool = Executors.newCachedThreadPool();


        if(needad<6){showInterstitialAD();}

        // Passing 0 loads both video ads without showing them; a later tap on their tile calls the
        // helper again with 1, which builds and loads a new instance rather than reusing this one.
        showFullscreenVideoAD(0);
        showRewardVideoAD(0);
        shadeAnim(helpme);
    }

    /**
     * Scales the view between 70% and 110% around its centre every 700 ms, reversing direction and
     * repeating forever.
     */
    public void startwordflash(View view) {

        AnimationSet animationSet = new AnimationSet(true);


        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.1f, 0.7f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(700);

        animationSet.addAnimation(scaleAnimation);

        view.startAnimation(animationSet);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shumodel://鼠
                // finish() removes this screen from the back stack, so leaving the game does not
                // return here.
                startActivity(ratintent);
                finish();
                break;
            case R.id.shemodel://蛇
                startActivity(snakeintent);
                finish();
                break;

            case R.id.helpme:
                if(needad<6){showInterstitialAD();}
                MyToastUtils.showinfo(GameChoiceActivity.this,"感谢您的支持 ^_^",0,0);
                break;
            case R.id.gamea:
                if(needad<6){showInterstitialAD();}
                MyToastUtils.showinfo(GameChoiceActivity.this, "行侠仗义 助力开发", 0, 0);
                break;
            case R.id.gamed:
                if(needad<6){showInterstitialAD();}
                MyToastUtils.showinfo(GameChoiceActivity.this, "行侠仗义 助力开发", 0, 0);
                break;
            case R.id.czmodel:
                showFullscreenVideoAD(1);
                MyToastUtils.showinfo(GameChoiceActivity.this, "行侠仗义 助力开发", 0, 0);
                break;
            case R.id.gzmodel:
                showInterstitialAD();
                MyToastUtils.showinfo(GameChoiceActivity.this, "行侠仗义 助力开发", 0, 0);
                break;
            case R.id.dxmodel:
                showRewardVideoAD(1);
                MyToastUtils.showinfo(GameChoiceActivity.this, "行侠仗义 助力开发", 0, 0);
                break;
            // The ten other model tiles land here and only show a toast.
            default:
                MyToastUtils.showinfo(GameChoiceActivity.this, "游戏开发中", 0, 0);
                break;
        }
    }

    /**
     * Each call creates and loads a new InterstitialAD; nothing is shown until its load callback
     * fires, and load failures are silently ignored.
     */
    private void showInterstitialAD() {
        final InterstitialAD interstitialAD = new InterstitialAD(this,getResources().getString(R.string.push));
        interstitialAD.setInterstitialADListener(new InterstitialADListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(ADError error) {

            }

            @Override
            public void onAdLoader() {
                // Shown as soon as loading finishes, so every call ends in a display whenever
                // loading succeeds.
                interstitialAD.show();
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                // Only a toast is shown on click; no preference or counter is updated.
                MyToastUtils.showinfo(GameChoiceActivity.this, "感谢您的支持", 0, 0);
            }

            @Override
            public void onADClosed() {

            }
        });
        interstitialAD.loadAD();
    }

    /**
     * A showornot of 1 displays the ad once it loads, while any other value only loads it; the
     * value is copied to a final local so the anonymous listener can read it.
     */
    private void showFullscreenVideoAD(int showornot) {
        mFullscreenVideoAD = new FullscreenVideoAD(this,getResources().getString(R.string.full));
        final int showOnLoad = showornot;
        mFullscreenVideoAD.setFullscreenVideoADListener(new FullscreenVideoADListener() {
            @Override
            public void onSuccess() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +2", 0, 0);
            }

            @Override
            public void onError(ADError e) {
                // The fallback fires whatever showornot was, so the silent preload in onCreate can
                // still display an interstitial on error, even when needad is 6 or more.
                showInterstitialAD();
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +10", 0, 0);

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADClosed() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +1", 0, 0);

            }

            @Override
            public void onSkippedVideo() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +1", 0, 0);

            }

            @Override
            public void onVideoComplete() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +3", 0, 0);

            }

            @Override
            public void onADLoaded() {
                if (showOnLoad == 1) {
                    // Reads the field rather than the local instance, so if another call has
                    // replaced mFullscreenVideoAD before this load finishes, the newer object is
                    // the one shown.
                    mFullscreenVideoAD.showAD(GameChoiceActivity.this);
                }

            }

            @Override
            public void onVideoCached() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +1", 0, 0);

            }

            @Override
            public void onPreload() {

            }
        });
        mFullscreenVideoAD.loadAD();
    }

    private void showRewardVideoAD(int showornot) {
        // Same load-then-maybe-show pattern as the full-screen helper; 1 shows on load and any
        // other value only preloads.
        mRewardVideoAD = new RewardVideoAD(this,getResources().getString(R.string.reward));
        final int showOnLoad = showornot;
        mRewardVideoAD.setRewardVideoADListener(new RewardVideoADListener() {
            @Override
            public void onSuccess() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +1", 0, 0);

            }

            @Override
            public void onFailed(ADError error) {
                // An interstitial is requested even when this was only a preload with showornot 0.
                showInterstitialAD();
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onADShow() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "感谢您的支持", 0, 0);

            }

            @Override
            public void onReward() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +10", 0, 0);

            }

            @Override
            public void onADClicked() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +100", 0, 0);

            }

            @Override
            public void onVideoComplete() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +1", 0, 0);

            }

            @Override
            public void onADClosed() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +1", 0, 0);

            }

            @Override
            public void onSkippedVideo() {
                MyToastUtils.showinfo(GameChoiceActivity.this, "好运 +1", 0, 0);

            }

            @Override
            public void onADLoaded() {
                if (showOnLoad == 1) {

                    // Like the full-screen case, this shows whatever instance the field holds when
                    // the callback runs.
                    mRewardVideoAD.showAD();

                }
            }

            @Override
            public void onPreload() {

            }

            @Override
            public void onVideoCached() {

            }
        });
        mRewardVideoAD.loadAD();
    }
    /**
     * Loads a banner into the given container; on failure, click or close, the container's tag is
     * set to 0, and this method never sets it to any other value.
     */
    private void loadBannerAD(final ViewGroup adview) {

        mBannerAD = new BannerAD(this,getResources().getString(R.string.bend));
        mBannerAD.setBannerADListener(new BannerADListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(ADError error) {
                adview.setTag(0);
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                adview.setTag(0);
            }

            @Override
            public void onADClosed() {
                adview.setTag(0);
            }
        });
        mBannerAD.loadAD(adview);
    }
}
