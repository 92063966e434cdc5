/*
 * Runs a vocabulary whack-a-mole game. A background thread keeps asking ratmainHandler to pop a
 * rat or a mushroom out of one of nine holes, and each rat carries an English word. The player
 * must tap the rat whose word matches the meaning shown at the top. Word lists are loaded on a
 * cached thread pool through GetPicLearnList and the GetPlanInfo DAOs, then handed back to the UI
 * thread as messages (INITDATEOK, LEARNLEVEL_DOWN, NEXT_SEARCHWORD, THREESECNODS). Hits and misses
 * write to the database in the background, step each word's ps review counter and put weak words
 * back into LearnWordList. A mushroom tagged "快速预习" sets daojumodel to 1, a 30-second timed mode
 * where mushrooms carry words and tapping one shows its definition. The startup order is: onCreate
 * loads the data, the first tap on startgame runs startRatGame, its guide countdown starts
 * ratmainthread, and the static lists and flags are then shared by the UI thread, the spawner
 * thread and the pool tasks.
 */
package com.qualazo.game.rat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.my_views.RippleView;
import com.qualazo.once.RSplashActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.RatMusicServer;
import com.qualazo.service.RatXiuXianMusicServer;
import com.qualazo.tool.GetPicLearnList;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.TimeMachine;
import com.donkingliang.labels.LabelsView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnTouchListener only for laoshujiao, whose double tap plays a sound in onTouch.
 */
public class RatMainActivity extends Activity implements View.OnTouchListener {
	/**
	 * The nine holes, indexed 0 to 8 in the order id_mole1 to id_mole9; every per-hole list below
	 * uses the same index. Each ImageView's tag holds its current occupant: 0 for a rat, 1 for a
	 * mushroom, -100 once its pop-up has ended.
	 */
	private ArrayList<ImageView> mMoleList = new ArrayList<ImageView>(9);
	/**
	 * One Lottie view per hole, played on a hit. Its tag holds the id of the word shown in that
	 * hole, which a miss reads back as collid for the database update.
	 */
	private ArrayList<LottieAnimationView> mLottieList = new ArrayList<LottieAnimationView>(9);
	/**
	 * One word label per hole. The tag keeps the English word (or "快速预习") after the text is
	 * cleared, so a later tap can still tell which word the hole held.
	 */
	private ArrayList<TextSwitcher> mTextList = new ArrayList<TextSwitcher>(9);
	/**
	 * Pop-up frame animations, one independent copy per hole, filled by initRatFrame so that each
	 * hole has its own running state and current frame.
	 */
	private ArrayList<AnimationDrawable> mRatAnimList = new ArrayList<AnimationDrawable>(9);
	private ArrayList<AnimationDrawable> mMushRoomAnimList = new ArrayList<AnimationDrawable>(9);
	/**
	 * Hit animations, swapped in as the hole background when a rat is tapped; mMushRoomHitAnimList
	 * does the same for mushrooms.
	 */
	private ArrayList<AnimationDrawable> mRatHitAnimList = new ArrayList<AnimationDrawable>(9);
	private ArrayList<AnimationDrawable> mMushRoomHitAnimList = new ArrayList<AnimationDrawable>(9);
	/**
	 * Holes that were just hit and show the hit animation for one second. randomHole skips them,
	 * and handleRandom stops spawning once 8 are kept.
	 */
	private HashSet<Integer> mKeepSet = new HashSet<Integer>();
	/**
	 * Timer for the timed mode (daojumodel 1). Pausing cancels and recreates it from xiuxiantime,
	 * because a CountDownTimer cannot be resumed.
	 */
	private MyCountDownTimer mCountDownTimer;
	private LinearLayout mShadowView;
	private TextView mCountDown; // 中心发出的数字
	private TextView mCountDownView; // 整体倒计时控件
	/**
	 * UI-thread handler. The spawner thread and the pool tasks change views only by posting
	 * messages here. It is created in a field initializer with the no-argument Handler
	 * constructor, so it is bound to the looper of the thread that builds the activity.
	 */
	private Handler ratmainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Sent by handleRandom: arg1 is the hole, arg2 the occupant type (0 rat, 1
				// mushroom).
				case RATGAMEONRUN:
					// The score text is refreshed only in practice mode; in timed mode fenshuview
					// shows the countdown instead.
					if (daojumodel == 0) { 
						fenshuview.setText("[ " + score + "/" + learnnum + " ]"); //实时显示分数
					}
					onGameRefresh(msg);
					break;
				// arg1 carries the seconds left, shown in the overall countdown view.
				case RATSHOWTHEWORD:
					int thetime = msg.arg1;
					mCountDownView.setText("剩余时间：" + String.valueOf(thetime) + "秒");
					break;
				// Posted by playHoleAnim once the pop-up frames have played out. obj is the
				// drawable itself, which lets onHitMole cancel exactly this message with
				// removeMessages(what, obj).
				case NOTIFYRATHOLEANIMSTOP:
					notifyHoleAnimStop(msg);
					break;
				// Posted by the pool task in onHitMole after xiuxianword, othermean and
				// searchResult have been set on the worker thread, so this case reads their
				// finished values.
				case THREESECNODS:
					// With no search result, shows the word in white and its Chinese meaning from
					// othermean in gold.
					if (searchResult == null) {
						String buffer = "<font color='#ffffff'><b>" + xiuxianword
								+ "</b></font>" + "<br/>"
								+ "<font color='#d5a22a'><b>" + othermean + "</b></font>";
						juzi.setText(Html.fromHtml(buffer));
					}
					// Only searchResult[0] is shown, under the word in white.
					if (searchResult != null) {
						// Escaped line breaks in the first result entry become real breaks, and
						// "&amp;" is shown as "/".
						String a = "<font color='#d5a22a'><b>"
								+ searchResult[0].replace("&lt;br&gt;", "</b></font><br/><font color='#d5a22a'><b>").replace("&amp;", "/")
								+ "</b></font>";
						String b = "<font color='#ffffff'> <b>" + xiuxianword + " </b></font>"
								+ "<br/>" + a;
						juzi.setText(Html.fromHtml(b));
					}
					break;
				// The word lists are loaded. The preview lines are filled only once the window has
				// had focus (infomsgisok) and only if onWindowFocusChanged has not filled them
				// already (datehasuse). Until focus arrives, the message re-posts itself every 300
				// ms.
				case INITDATEOK:
					dateisok = true;
					if (infomsgisok) {
						if (!datehasuse) {
							showinfotext();
						}
					} else {
						Message init = Message.obtain();
						init.what = INITDATEOK;
						ratmainHandler.sendMessageDelayed(init, 300);// 界面未就绪时延时重发
					}
					break;
				// Follows a status change confirmed in changedialog. The pool task has replaced
				// Gamerightlist and Gameerrorlist, so each gets a header Word at index 0 showing
				// its count. The header is preselected, and the label click listeners ignore
				// position 0.
				case NEXT_SEARCHWORD: {
					xiayiguan.setText(startinfo);
					Word nextrightinfo = new Word();
					nextrightinfo.setEnglish("已熟悉的 " + Gamerightlist.size() + " 个 :");
					Word nexterrorinfo = new Word();
					nexterrorinfo.setEnglish("还陌生的 " + Gameerrorlist.size() + " 个 :");
					Gamerightlist.add(0, nextrightinfo);
					rightlabels.setLabels(Gamerightlist, new LabelsView.LabelTextProvider<Word>() {
						@Override
						public CharSequence getLabelText(TextView label, int position, Word data) {
							return data.getEnglish();
						}
					});
					Gameerrorlist.add(0, nexterrorinfo);
					errorlabels.setLabels(Gameerrorlist, new LabelsView.LabelTextProvider<Word>() {
						@Override
						public CharSequence getLabelText(TextView label, int position, Word data) {
							return data.getEnglish();
						}
					});
					rightlabels.setSelects(new int[]{0});
					errorlabels.setSelects(new int[]{0});
					// Notifies any receiver registered for this custom action that the word data
					// has changed.
					sendBroadcast(new Intent("android.intent.F5"));
					break;
				}
				// A round is finished (score reached learnnum). Raises hardlevel by one up to 5,
				// which means more words on the board and faster spawns, and swaps the score icon
				// by level. It then stops the board and fades in the jieguo result panel.
				case LEARNLEVEL_DOWN:
					if (hardlevel < 5) {
						hardlevel = hardlevel + 1;
					}
					if (hardlevel == 3) {
						fenshuimage.setBackgroundResource(R.drawable.jinbi);
					}
					if (hardlevel == 4) {
						fenshuimage.setBackgroundResource(R.drawable.xingxing);
					}
					if (hardlevel > 4) {
						fenshuimage.setBackgroundResource(R.drawable.wangguan);
					}
					jieguoxingxing.setText(xingxinginfo);
					xiayiguan.setText(startinfo);
					stopmusicc();
					gamestart = false;
					// Drops pending spawn and stop messages so that no hole animates behind the
					// result panel.
					ratmainHandler.removeCallbacksAndMessages(null);
					for (int i = 0; i < mMoleList.size(); i++) {
						mMoleList.get(i).setBackgroundResource(R.drawable.img_sign_in_whack_mole_pit_0);
						AnimationDrawable ratAnim = mRatAnimList.get(i);
						AnimationDrawable mushRoomAnim = mMushRoomAnimList.get(i);
						ratAnim.stop();
						ratAnim.selectDrawable(0);
						mushRoomAnim.stop();
						mushRoomAnim.selectDrawable(0);
						mTextList.get(i).setText("");
						mTextList.get(i).setVisibility(View.INVISIBLE);
					}
					mKeepSet.clear();

					// A tag of 1 is what lets xiayiguan's click start the next round. It is set
					// after 630 ms, the length of the fade-in below, so the button does nothing
					// while the panel is still appearing.
					xiayiguan.postDelayed(new Runnable() {
						public void run() {
							xiayiguan.setTag(1);
						}
					}, 630);
					jieguo.setVisibility(View.VISIBLE);
					jieguo.setAlpha(0.0f);

					jieguo.postDelayed(new Runnable() {
						public void run() {
							jieguo.animate().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(630).start();
						}
					}, 0);

					// The SoundPool has a single stream, so the previous effect is stopped first.
					// Each load installs a new OnLoadCompleteListener that replaces the old one,
					// and playback happens in the listener once the sample has loaded.
					if (music != -1) {
						soundPool.stop(music);
					}
					final int soundleveup = soundPool.load(getApplicationContext(), R.raw.amazing, 1);
					soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
						@Override
						public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
							if (needmusic == 1) {
								music = soundPool.play(soundleveup, (float) 0.30, (float) 0.30, 0, 0, 1);
							}
						}
					});

					// Same header labels as in NEXT_SEARCHWORD, built here for the result panel.
					Word rightinfo = new Word();
					rightinfo.setEnglish("已熟悉的 " + Gamerightlist.size() + " 个 :");
					Word errorinfo = new Word();
					errorinfo.setEnglish("还陌生的 " + Gameerrorlist.size() + " 个 :");
					Gamerightlist.add(0, rightinfo);
					rightlabels.setLabels(Gamerightlist, new LabelsView.LabelTextProvider<Word>() {
						@Override
						public CharSequence getLabelText(TextView label, int position, Word data) {
							return data.getEnglish();
						}
					});
					Gameerrorlist.add(0, errorinfo);
					errorlabels.setLabels(Gameerrorlist, new LabelsView.LabelTextProvider<Word>() {
						@Override
						public CharSequence getLabelText(TextView label, int position, Word data) {
							return data.getEnglish();
						}
					});

					rightlabels.setSelects(new int[]{0});
					errorlabels.setSelects(new int[]{0});

					// whichstate 0 shows both lists, -1 hides the unfamiliar list and 1 hides the
					// familiar list.
					if (whichstate == 0) {
						errorlabels.setVisibility(View.VISIBLE);
						rightlabels.setVisibility(View.VISIBLE);
					}

					if (whichstate == -1) {
						errorlabels.setVisibility(View.GONE);
					}
					if (whichstate == 1) {
						rightlabels.setVisibility(View.GONE);
					}
					sendBroadcast(new Intent("android.intent.F5"));
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Used by randomHole to pick holes; other random choices in this class create their own
	 * Random.
	 */
	private Random gameRandom;
	/**
	 * Counts correct hits on targets whose ps was "0" at the time of the hit. It is never reset
	 * between rounds and is compared with the cumulative learnnum to detect the end of a round.
	 */
	private int score = 0;
	boolean gamestart = false;
	boolean ismoneymodel = false;
	boolean isfriststart = true;
	boolean daojishifinish = false;
	static TextToSpeech mTextToSpeech;
	float screenWidth;
	float screenHeight;
	/**
	 * Board size and speed, from 3 to 5. RatWordList and ShowWordList hold hardlevel words, the
	 * spawner sleeps 5000 / hardlevel ms (3 gives 1666, 5 gives 1000), and requeued words are
	 * inserted at index hardlevel + 1.
	 */
	int hardlevel = 3;
	/**
	 * Default value that also stands in when the "now" intent extra is missing. Several branches
	 * compare against it to tell default mode from others.
	 */
	String now = "   now℃";
	String level;
	/**
	 * Copy of whichstate. When it is -1, a miss calls export_right instead of update_error_time.
	 */
	int rightL = 0;
	int whichwhich = 0;// 用来定义是背诵还是学习
	int infostate = 0;// 调整错对词
	Vibrator vibrator;
	private int speedControl;
	static GetPlanInfo getplaninfo;
	ExitDialog exitdialog;
	ExitDialog changedialog;
	boolean neadthread = true; // 默认启动线程
	/**
	 * Score needed to end the round. Each round adds LearnWordListbak.size() to it.
	 */
	int learnnum = 0;
	int learnnumbak = 0;
	/**
	 * 0 until the first target of a round has been drawn. getlearnword builds a whole board while
	 * it is 0 and adds one word per call after that.
	 */
	int firstread = 0;//第一次背单词列

	LabelsView rightlabels, errorlabels;

	/**
	 * Seven glow colors for the preview lines, picked with nextInt(7).
	 */
	int[] color = { Color.parseColor("#FF0000"), Color.parseColor("#FF7F00"), Color.parseColor("#FFFF00"), Color.parseColor("#00FF00"), Color.parseColor("#00FFFF"), Color.parseColor("#0099FF"), Color.parseColor("#6600cc") };

	int[] twowhich = {10,1};

	/**
	 * Each entry encodes an order of the indices 0 to 3 as decimal digits, read from the ones
	 * place upward. A leading 0 cannot be written, so 9 in the top digit stands for 0. For
	 * example, 9123 gives n1=3, n2=2, n3=1 and n4=9, which becomes 0.
	 */
	int[] fourwhich = { 1230, 1203, 1320, 1302, 1023, 1032, 2130, 2103, 2301, 2310, 2013, 2031, 3120, 3102, 3201, 3210, 3012, 3021, 9123, 9132, 9231, 9213, 9321, 9312 };

	/**
	 * The same encoding for three indices; for example, 921 gives 1, 2, then 9 mapped to 0.
	 */
	int[] threewhich = {120,102,210,201,921,912};

	/**
	 * The same encoding for five indices, drawn with nextInt(120).
	 */
	int[] fivewhich = { 12340, 12304, 12430, 12403, 12034, 12043, 13240, 13204, 13420, 13402, 13024, 13042, 14230, 14203, 14320, 14302, 14023, 14032, 10234, 10243, 10324, 10342, 10423, 10432, 21340, 21304, 21430, 21403, 21034, 21043, 23140, 23104, 23410, 23401, 23014, 23041, 24130, 24103, 24310, 24301, 24013, 24031, 20134, 20143, 20314, 20341, 20413, 20431, 31240, 31204, 31420, 31402, 31024, 31042, 32140, 32104, 32410, 32401, 32014, 32041, 34120, 34102, 34210, 34201, 34012, 34021, 30124, 30142, 30214, 30241, 30412, 30421, 41230, 41203, 41320, 41302, 41023, 41032, 42130, 42103, 42310, 42301, 42013, 42031, 43120, 43102, 43210, 43201, 43012, 43021, 40123, 40132, 40213, 40231, 40312, 40321, 91234, 91243, 91324, 91342, 91423, 91432, 92134, 92143, 92314, 92341, 92413, 92431, 93124, 93142, 93214, 93241, 93412, 93421, 94123, 94132, 94213, 94231, 94312, 94321 };
	String[] nuli = { "努力", "奋斗", "忍耐", "必胜", "恒心", "拼博", "坚持", };
	/**
	 * Seven lines of text, one picked with nextInt(7) for hithitmean.
	 */
	String[] nuliinfo = { "不畏浮云遮望眼，自缘身在最高层", "博观而约取，厚积而薄发", "不飞则已，一飞冲天；不鸣则已，一鸣惊人", "不入虎穴，焉得虎子", "春风得意马蹄疾，一日看尽长安花", "博学之，审问之，慎思之，明辨之，笃行之", "时人不识凌云木，直待凌云始道高" };

	Word hitword = new Word();
	/**
	 * Current target word. Its ps string acts as a review counter from "0" to "3", and values "1"
	 * to "3" mark a word that was missed earlier.
	 */
	Word theword = new Word();

	/**
	 * Set to 1 by a miss on the current target. The next correct hit on a word with ps "0" then
	 * raises it to "3" and requeues it.
	 */
	int haserrored = 0;
	/**
	 * A single stream, so a new effect replaces the one playing. music keeps the last stream id,
	 * and -1 means nothing has played yet.
	 */
	static SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	static int music = -1;
	/**
	 * needmusic, needvoice and needzhendong are 1 for on and 0 for off. They are read from prefs
	 * in onCreate and changed by the settings dialog.
	 */
	int needmusic = 1;
	int needvoice = 1;
	int needzhendong = 1;

	private Button startnext;
	String nowword;
	String nowmean;
	String nowps;
	static String othermean;
	Word changeword = new Word();
	/**
	 * Star text shown on the result panel, chosen from accuracy at the end of a round.
	 */
	String xingxinginfo = "★★☆";// 星星的等级
	/**
	 * Label for xiayiguan. "退出游戏" makes the button finish the activity.
	 */
	String startinfo = "开始记忆";// 开启flag

	/**
	 * Misses in the current round, used for the accuracy figure and reset when the round ends.
	 */
	int errorhit = 0;

	/**
	 * Counts rounds finished after the level-5 switch. At 2 the next round's label becomes the
	 * exit label.
	 */
	int needexitnow = 0;

	private LinearLayout rat;
	private MyMarqueeTextView rat_the_word;
	private MyMarqueeTextView hithitword, hithitmean;
	static SharedPreferencesUtils appconfig;
	static WordDao wdall;

	private RippleView juzi;
	String sentence;
	String xiuxianword;
	LinearLayout juzilayout;
	private ImageView ratgoodimage;
	private MyMarqueeTextView ratgoodtext1;
	private MyMarqueeTextView ratgoodtext2;
	private MyMarqueeTextView ratgoodtext3;
	private MyMarqueeTextView ratgoodtext4;
	private MyMarqueeTextView ratgoodtext5;
	private MyMarqueeTextView ratgoodtext6;
	private MyMarqueeTextView ratgoodtext7;
	private MyMarqueeTextView ratgoodtext8;
	TextView laoshujiao;
	/**
	 * Queue of upcoming targets; index 0 is the next target. It is static and pool tasks replace
	 * it outright, so code must read the field afresh rather than hold an old reference.
	 */
	static List<Word> LearnWordList = null;
	/**
	 * Refill source for LearnWordList. Its size is added to learnnum at the start of each round.
	 */
	static List<Word> LearnWordListbak = new ArrayList<Word>();
	/**
	 * Words shown on the result panel as familiar; Gameerrorlist holds the unfamiliar ones. Index
	 * 0 is a header entry once the handler has added it.
	 */
	static List<Word> Gamerightlist = new ArrayList<Word>();
	static List<Word> Gameerrorlist = new ArrayList<Word>();
	/**
	 * Words on the current board: the target plus distractors. A correct hit removes the target,
	 * and getlearnword adds the replacement.
	 */
	static List<Word> RatWordList = new ArrayList<Word>();

	/**
	 * Order in which rats take words. playHoleAnim takes index 0 and moves it to the end, so the
	 * words cycle.
	 */
	static List<Word> ShowWordList = new ArrayList<Word>();
	/**
	 * Scratch list used by getNextShowList to rebuild ShowWordList.
	 */
	static List<Word> NextShowWordList = new ArrayList<Word>();

	private TextView ratgoodword;
	private LinearLayout ratgoodlayout;
	private TextView fenshuview;
	private ImageView fenshuimage;
	private TextView startgame;
	TextView guankainfo;

	static int endpiont = 3;
	static int loopmark = 1;
	/**
	 * Filled from wdall.search on a worker thread; only index 0 is displayed.
	 */
	static String[] searchResult = new String[2];

	ExecutorService cachedThreadPool;

	LinearLayout jieguo;
	TextView jieguoxingxing;
	TextView jieguozhunquelu;
	TextView jieguoshijian;
	Button xiayiguan;
	SharedPreferences.Editor editor;
	SharedPreferences sharedPreferences_picset;
	private TextView gameconfig;
	RatGameSetDialog ratgamesetdialog;
	/**
	 * Two ACTION_UP events less than 300 ms apart count as a double tap in onTouch.
	 */
	private final static long CLICK_INTERVAL_TIME = 300;
	private static long lastClickTime = 0;
	static WordDao thewd;
	/**
	 * Passed to every GetPicLearnList query. It is set to 1 when a round ends at hardlevel 5, or
	 * in some modes when LearnWordList runs empty, and the lists are reloaded right after.
	 */
	int allisok;
	String todaydata;
	static int loopwordnums;

	private Intent ratmusicintent;
	private Intent ratxiuxianmusicintent;

	/**
	 * Start of the current round, reset in onCreate and by xiayiguan, and used for the elapsed
	 * time on the result panel.
	 */
	private static long StartTime;

	/**
	 * Message codes for ratmainHandler; they must stay distinct from one another.
	 */
	private final static int LEARNLEVEL_DOWN = 99;
	private final static int NEXT_SEARCHWORD = 100;
	private final static int INITDATEOK = 101;
	private final static int RATGAMEONRUN = 1;
	private final static int RATSHOWTHEWORD = 2;
	private final static int NOTIFYRATHOLEANIMSTOP = 4;
	private final static int THREESECNODS = 1000;
	/**
	 * Copies a list by writing it out with Java serialization and reading it back, so every
	 * element must be Serializable. Any failure prints the stack trace and returns an empty list
	 * instead of throwing.
	 */
	public static <E> List<E> deepCopy(List<E> src) {
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(src);
			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream in = new ObjectInputStream(byteIn);
			List<E> dest = (List<E>) in.readObject();
			return dest;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}

	/**
	 * Fills the eight marquee lines on the start screen with words from LearnWordList. It does so
	 * only before the first game starts and only once the list has loaded.
	 */
	public void showinfotext() {
		if (isfriststart) {
			if (LearnWordList != null) {
				String gotinfo = "";
				if (LearnWordList.size() > 8) {
					for (int i = 0; i < LearnWordList.size(); i++) {
						gotinfo = gotinfo + LearnWordList.get(new Random().nextInt(LearnWordList.size())).getEnglish() + " ";
					}
					String gotinf2 = "";
					for (int i = 0; i < LearnWordList.size(); i++) {
						gotinf2 = gotinf2 + LearnWordList.get(new Random().nextInt(LearnWordList.size())).getEnglish() + " ";
					}
					String gotinf3 = "";
					for (int i = 0; i < LearnWordList.size(); i++) {
						gotinf3 = gotinf3 + LearnWordList.get(new Random().nextInt(LearnWordList.size())).getEnglish() + " ";
					}
					String gotinf4 = "";
					for (int i = 0; i < LearnWordList.size(); i++) {
						gotinf4 = gotinf4 + LearnWordList.get(i).getEnglish() + " ";
					}
					String gotinf5 = "";
					// The reverse loop stops at i > 0, so index 0 is not included in this line.
					for (int i = LearnWordList.size() - 1; i > 0; i--) {
						gotinf5 = gotinf5 + LearnWordList.get(i).getEnglish() + " ";
					}
					String gotinf6 = "";
					for (int i = 0; i < LearnWordList.size(); i++) {
						gotinf6 = gotinf6 + LearnWordList.get(new Random().nextInt(LearnWordList.size())).getEnglish() + " ";
					}
					String gotinf7 = "";
					for (int i = 0; i < LearnWordList.size(); i++) {
						gotinf7 = gotinf7 + LearnWordList.get(new Random().nextInt(LearnWordList.size())).getEnglish() + " ";
					}
					String gotinf8 = "";
					for (int i = 0; i < LearnWordList.size(); i++) {
						gotinf8 = gotinf8 + LearnWordList.get(new Random().nextInt(LearnWordList.size())).getEnglish() + " ";
					}

					ratgoodtext1.setText(gotinfo);
					ratgoodtext1.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext3.setText(gotinf3);
					ratgoodtext3.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext5.setText(gotinf5);
					ratgoodtext5.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext7.setText(gotinf7);
					ratgoodtext7.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);

					ratgoodtext2.setText(gotinf2);
					ratgoodtext2.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext4.setText(gotinf4);
					ratgoodtext4.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext6.setText(gotinf6);
					ratgoodtext6.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext8.setText(gotinf8);
					ratgoodtext8.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);

				} else {
					// With 8 words or fewer, one in-order string is doubled three times, giving 8
					// copies. For example, 3 words become 24 words, and every line shows the same
					// text.
					for (int i = 0; i < LearnWordList.size(); i++) {
						gotinfo = gotinfo + LearnWordList.get(i).getEnglish() + " ";
					}
					gotinfo = gotinfo + gotinfo;
					gotinfo = gotinfo + gotinfo;
					gotinfo = gotinfo + gotinfo;
					ratgoodtext1.setText(gotinfo);
					ratgoodtext1.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext2.setText(gotinfo);
					ratgoodtext2.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext3.setText(gotinfo);
					ratgoodtext3.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext4.setText(gotinfo);
					ratgoodtext4.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext5.setText(gotinfo);
					ratgoodtext5.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext6.setText(gotinfo);
					ratgoodtext6.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext7.setText(gotinfo);
					ratgoodtext7.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
					ratgoodtext8.setText(gotinfo);
					ratgoodtext8.setShadowLayer(7.0f, 0.0f, 0.0f, color[new Random().nextInt(7)]);
				}
			}
		}
	}

	/**
	 * Losing focus pauses the game and clears the board. Regaining focus shows the preview lines
	 * on first use and resumes only a game that was running before.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 失去焦点时暂停游戏，重新获得焦点时按当前状态恢复
		if (!hasFocus) {
			// Pending spawns and stops are dropped here, so every hole is reset by hand in the
			// loop below.
			ratmainHandler.removeCallbacksAndMessages(null);
			gamestart = false;
			stopmusicc();
			// In timed mode, a new timer is built from the seconds left in xiuxiantime, which
			// onTick has been counting down. For example, pausing at 12 seconds gives a 12000 ms
			// timer.
			if (daojumodel == 1) {
				if (mCountDownTimer!= null) {
					mCountDownTimer.cancel();
					mCountDownTimer = null;
				}
				mCountDownTimer = new MyCountDownTimer(xiuxiantime * 1000, 1000);
			}
			for (int i = 0; i < mMoleList.size(); i++) {
				mMoleList.get(i).setBackgroundResource(R.drawable.img_sign_in_whack_mole_pit_0);
				AnimationDrawable ratAnim = mRatAnimList.get(i);
				AnimationDrawable mushRoomAnim = mMushRoomAnimList.get(i);
				ratAnim.stop();
				ratAnim.selectDrawable(0);
				mushRoomAnim.stop();
				mushRoomAnim.selectDrawable(0);
				mTextList.get(i).setText("");
				mTextList.get(i).setVisibility(View.INVISIBLE);
			}
			mKeepSet.clear();
		} else {
			// The first focus after the data has loaded fills the preview lines; datehasuse then
			// stops INITDATEOK from filling them again.
			if (dateisok) {
				showinfotext();
				datehasuse = true;
			}
			if (isfriststart) {
				infomsgisok = true;
			}
			// The game resumes only if startgame's tag says it was running (1, not paused) and the
			// result panel is not showing.
			if (startgame.getTag().equals(1) && jieguo.getVisibility() != View.VISIBLE) {
				gamestart = true;
			}
			if (gamestart && needmusic == 1 && rat_the_word.getVisibility() == View.VISIBLE && jieguo.getVisibility() != View.VISIBLE) {
				playmusicc();
			}
		}
		// This runs after both branches; the timer is started again only when focus returns to a running game.
		if (hasFocus && gamestart && daojumodel == 1) {
			mCountDownTimer.start();
		}
	}

	/**
	 * oldstring is compiled as a case-insensitive regex and newstring is a replacement string, so
	 * regex syntax and "$" in either keep their special meaning. The match also hits inside longer
	 * words; for example, "apple" turns "Apples" into "_________s".
	 */
	public static String IgnoreCaseReplace(String source, String oldstring, String newstring) {
		Pattern p = Pattern.compile(oldstring, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(source);
		String ret = m.replaceAll(newstring);
		return ret;
	}

	/**
	 * Pulses the view between 70% and 110% of its size around its center, 700 ms each way, until
	 * clearAnimation is called, as the resume path does.
	 */
	public void startwordflash(View view) {
		AnimationSet extendAniSet = new AnimationSet(true);
		Animation extendAni = new ScaleAnimation(0.7f, 1.1f, 0.7f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		extendAni.setRepeatCount(Animation.INFINITE);
		extendAni.setRepeatMode(Animation.REVERSE); // 来回往复运行
		extendAni.setDuration(700);
		extendAniSet.addAnimation(extendAni);
		view.startAnimation(extendAniSet);
	}

	/**
	 * show1or2 goes straight to setDuration, where 0 is short and 1 is long.
	 */
	public void MyToast(String message, int show1or2, int colorgreen) {
		LayoutInflater inflater = LayoutInflater.from(RatMainActivity.this);
		View view = inflater.inflate(R.layout.view_toast_custom, null);
		TextView text = (TextView) view.findViewById(R.id.tvToast);
		text.setText(message);
		// colorgreen == 1 sets the text color to #fc0000.
		if (colorgreen == 1) {
			text.setTextColor(Color.parseColor("#fc0000"));
		}
		Toast toast = new Toast(RatMainActivity.this);
		toast.setDuration(show1or2);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Binds views and installs listeners. It needs sharedPreferences_picset, allisok and now from
	 * onCreate, and it must run before initFrame, which walks the mMoleList filled here.
	 */
	private void initView() {
		rattitle = (TextView) findViewById(R.id.rat_title);
		rattitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyToast("请进隐藏功能\n修改学习词库", 0, 0);
			}
		});
		// Maps the database id to a title label. This overwrites the level extra that onCreate
		// read from the intent, and unknown ids leave level empty.
		int databoseid = (int) SharedPreferencesUtils.get(this, "datebaseID", 1);
		level = "";
		if (databoseid == 1) {
			level = "考研大纲 +";
		}
		if (databoseid == 2) {
			level = "四六级大纲 +";
		}
		if (databoseid == 3) {
			level = "高考大纲 +";
		}
		if (databoseid == 4) {
			level = "中考大纲 +";
		}
		if (sharedPreferences_picset.getInt("needsnake", 0) == 1) {
			rattitle.setText(level);
		}
		startnext = (Button) findViewById(R.id.id_start_next);
		rat = (LinearLayout) findViewById(R.id.rat);
		rat_the_word = (MyMarqueeTextView) findViewById(R.id.rat_the_word);
		// Tapping the meaning speaks the current word, except in timed mode, where the text is
		// "快速预习".
		rat_the_word.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (needvoice == 1 && !rat_the_word.getText().toString().equals("快速预习")) {
					OpenAssestsMp3.openAssestsMp3(getApplicationContext(), nowword.toString(), mTextToSpeech);
				}
			}
		});
		juzi = (RippleView) findViewById(R.id.juzi);
		juzi.setShadowLayer(7.0f, 0.0f, 0.0f, Color.BLACK);
		juzi.setMovementMethod(ScrollingMovementMethod.getInstance());
		juzi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (needvoice == 1 && !rat_the_word.getText().toString().equals("快速预习")) {
					OpenAssestsMp3.openAssestsMp3(getApplicationContext(), nowword.toString(), mTextToSpeech);
				}
				if (needvoice == 1 && rat_the_word.getText().toString().equals("快速预习")) {
					OpenAssestsMp3.openAssestsMp3(getApplicationContext(), xiuxianword, mTextToSpeech);
				}
			}
		});
		// Type 0 is AUTO_SIZE_TEXT_TYPE_NONE, so the sentence view keeps a fixed text size and
		// scrolls instead.
		TextViewCompat.setAutoSizeTextTypeWithDefaults(juzi, 0);
		juzilayout = (LinearLayout) findViewById(R.id.juzilayout);
		ratgoodimage = (ImageView) findViewById(R.id.ratgoodimage);
		// In review mode with the default `now`, the start screen shows a different picture and
		// button label.
		if (allisok == 1 && now.equals("   now℃")) {
			ratgoodimage.setImageResource(R.drawable.ratgogreat);
			startnext.setText("开始复习");
		}
		ratgoodword = (TextView) findViewById(R.id.ratgoodtext);
		ratgoodlayout = (LinearLayout) findViewById(R.id.ratgoodtextlayout);

		ratgoodtext1 = (MyMarqueeTextView) findViewById(R.id.ratgoodtext1);
		ratgoodtext2 = (MyMarqueeTextView) findViewById(R.id.ratgoodtext2);
		ratgoodtext3 = (MyMarqueeTextView) findViewById(R.id.ratgoodtext3);
		ratgoodtext4 = (MyMarqueeTextView) findViewById(R.id.ratgoodtext4);
		ratgoodtext5 = (MyMarqueeTextView) findViewById(R.id.ratgoodtext5);
		ratgoodtext6 = (MyMarqueeTextView) findViewById(R.id.ratgoodtext6);
		ratgoodtext7 = (MyMarqueeTextView) findViewById(R.id.ratgoodtext7);
		ratgoodtext8 = (MyMarqueeTextView) findViewById(R.id.ratgoodtext8);

		hithitword = (MyMarqueeTextView) findViewById(R.id.thehitword);
		hithitmean = (MyMarqueeTextView) findViewById(R.id.thehitmean);
		hithitmean.setText(nuliinfo[new Random().nextInt(7)]); // 随机显示一句励志语
		laoshujiao = (TextView) findViewById(R.id.laoshujiao);

		laoshujiao.setOnTouchListener(this);

		mCountDownView = (TextView) findViewById(R.id.id_count_time);
		mShadowView = (LinearLayout) findViewById(R.id.id_shadow_view);
		mCountDown = (TextView) findViewById(R.id.id_count_down_view);
		// Starts at scale 0 so that each countdown number grows from nothing in
		// showGuideCountDownAnim.
		mCountDown.setScaleX(0.0f);
		mCountDown.setScaleY(0.0f);
		gameconfig = (TextView) findViewById(R.id.id_going_config);
		// Opens the settings dialog with the stored high score and total correct hits.
		gameconfig.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				ratgamesetdialog.showAtLocation(rat_the_word, Gravity.CENTER, 0, 0);
				ratgamesetdialog.setHighnum(sharedPreferences_picset.getInt("rathighnum", 0));
				ratgamesetdialog.setSumnum(sharedPreferences_picset.getInt("ratsumnum", 0));
				ratgamesetdialog.setgoodgood();
			}
		});
		guankainfo = (TextView) findViewById(R.id.guankainfo);
		fenshuimage = (ImageView) findViewById(R.id.rat_image_fenshu);
		fenshuimage.setBackgroundResource(R.drawable.jinbi);
		fenshuview = (TextView) findViewById(R.id.rat_info_fenshu);

		startgame = (TextView) findViewById(R.id.id_game_start);
		// 0 while paused or not yet started, 1 while running; onWindowFocusChanged and the click
		// below read it.
		startgame.setTag(0);
		jieguo = (LinearLayout) findViewById(R.id.jieguo);
		jieguoxingxing = (TextView) findViewById(R.id.jieguoxingxing);
		jieguozhunquelu = (TextView) findViewById(R.id.zhunquelu);
		jieguoshijian = (TextView) findViewById(R.id.shijian);
		rightlabels = findViewById(R.id.rightlabels);
		errorlabels = findViewById(R.id.errorlabels);

		// Position 0 is the header label, so it is ignored. Tapping a familiar word sets infostate
		// to -1, keeps the header selected along with the word, and asks through changedialog
		// whether to mark it unfamiliar.
		rightlabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {
				if (position != 0) {
					infostate = -1;
					Word temword = new Word();
					temword = (Word) data;
					changeword = temword;
					rightlabels.clearAllSelect();
					rightlabels.setSelects(0, position);
					showchangeinfo();
					if (needvoice == 1 && position != 0) {
						OpenAssestsMp3.openAssestsMp3(getApplicationContext(), temword.getEnglish(), mTextToSpeech);
					}
				}
			}
		});

		// Mirror of the listener above for the unfamiliar list, with infostate 1.
		errorlabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {
				if (position != 0) {
					infostate = 1;
					Word temword = new Word();
					temword = (Word) data;
					changeword = temword;
					errorlabels.clearAllSelect();
					errorlabels.setSelects(0, position);
					showchangeinfo();
					if (needvoice == 1 && position != 0) {
						OpenAssestsMp3.openAssestsMp3(getApplicationContext(), temword.getEnglish(), mTextToSpeech);
					}
				}
			}
		});

		// Tag 0 until LEARNLEVEL_DOWN sets it to 1 after the panel fades in. A click with tag 1
		// starts the next round from the lists the pool task reloaded.
		xiayiguan = (Button) findViewById(R.id.xiayiguan);
		xiayiguan.setTag(0);
		xiayiguan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StartTime=System.currentTimeMillis();
				if (xiayiguan.getText().equals("退出游戏")) {
					finish();
					return;
				}
				if (v.getTag().equals(1)) {
					gamestart = true;
					jieguo.setVisibility(View.GONE);
					xiayiguan.setTag(0);
					// firstread 0 and empty board lists make getlearnword build a whole new board
					// from LearnWordList.
					firstread = 0;
					RatWordList.clear();
					ShowWordList.clear();
					getlearnword();
					getShowList();
					if (needmusic == 1) {
						playmusicc();
					}
					// score is not reset, so the target is cumulative. For example, a score of 10
					// after a 10-word round plus a new bak of 8 gives learnnum 18.
					learnnumbak = LearnWordListbak.size();
					learnnum = learnnum + learnnumbak;
					fenshuview.setText("[ " + score + "/" + learnnum + " ]");
					rat_the_word.setText(nowmean);
					sentence = new GetPlanInfo(RatMainActivity.this).getOldDAO().getsentence(nowword);

					juzi.setText(IgnoreCaseReplace(sentence, theword.getEnglish(), "_________"));

					// ps "1" to "3" marks a word missed earlier, and its meaning is shown in red.
					if (theword.getPs().equals("3") || theword.getPs().equals("2") || theword.getPs().equals("1")) {
						rat_the_word.setTextColor(Color.parseColor("#cc0000"));
					} else {
						rat_the_word.setTextColor(Color.parseColor("#ffffff"));
					}
					firstread = 1;
				}
			}
		});

		startgame.setOnClickListener(new OnClickListener() {
			public void onClick(View startgamee) {
				// The first tap after the words have loaded starts the game and the countdown. Later taps toggle pause, and
				// only after the countdown has ended (daojishifinish).
				if (isfriststart) {
					// Taps are ignored until INITDATEOK has arrived, since startRatGame needs
					// LearnWordList.
					if (!dateisok) {
						return;
					}
					startgame.setText("Ⓟ");
					startgame.setTextColor(Color.WHITE);
					startgame.clearAnimation();
					startgame.setTag(1);
					if (daojumodel == 0) {
						fenshuimage.setVisibility(View.VISIBLE);
						fenshuview.setText("[ " + score + "/" + learnnum + " ]");
					}
					startRatGame();
					isfriststart = false;
					ratgoodimage.setVisibility(View.GONE);
					ratgoodword.setVisibility(View.GONE);
					ratgoodlayout.setVisibility(View.GONE);
				} else {
					// Pause and resume work only after the guide countdown's onFinish has set
					// daojishifinish.
					if (daojishifinish) {
						if (startgame.getTag().equals(0)) {
							mCountDown.setVisibility(View.INVISIBLE);
							startgame.setText("Ⓟ");
							startgame.clearAnimation();
							startgame.setTextColor(Color.WHITE);
							startgame.setTag(1);
							if (daojumodel == 0) {
								fenshuimage.setVisibility(View.VISIBLE);
								fenshuview.setText("[ " + score + "/" + learnnum + " ]");
							} else {
								// Timed mode resumes the timer that the pause path rebuilt from
								// the seconds left.
								mCountDownTimer.start();
							}
							gamestart = true;
							for (int i = 0; i < mMoleList.size(); i++) {
								mTextList.get(i).setVisibility(View.VISIBLE);
							}
							if (needmusic == 1) {
								playmusicc();
							}
						} else {
							// Pausing shows PAUSE over the board, flashes the start button and, in
							// practice mode, puts a mode label in the score view.
							mCountDown.setVisibility(View.VISIBLE);
							mCountDown.setText("PAUSE");
							startgame.setText("Ⓢ");
							startgame.setTag(0);
							startwordflash(startgame);
							startgame.setTextColor(Color.parseColor("#cc0000"));
							fenshuimage.setVisibility(View.GONE);
							if (daojumodel == 0) {
								if (allisok == 1 && now.equals("   now℃")) {
									fenshuview.setText("复习任务");
								} else if (sharedPreferences_picset.getInt("needsnake", 1) == 0) {
									fenshuview.setText(now);
								} else {
									fenshuview.setText(level);
								}
							} else {
								// The timer is rebuilt from xiuxiantime so that a resume continues
								// from the seconds left.
								if (mCountDownTimer != null) {
									mCountDownTimer.cancel();
									mCountDownTimer = null;
								}
								mCountDownTimer = new MyCountDownTimer(xiuxiantime * 1000, 1000);
							}
							gamestart = false;
							stopmusicc();
						}
					}
				}
			}
		});

		// Adds the refill size to learnnum, then takes the same path as a tap on startgame.
		startnext.setOnClickListener(new OnClickListener() {
			public void onClick(View startnext) {
				learnnumbak = LearnWordListbak.size();
				learnnum = learnnum + learnnumbak;
				startgame.performClick();
			}
		});

		ImageView mole1 = (ImageView) findViewById(R.id.id_mole1);
		ImageView mole2 = (ImageView) findViewById(R.id.id_mole2);
		ImageView mole3 = (ImageView) findViewById(R.id.id_mole3);
		ImageView mole4 = (ImageView) findViewById(R.id.id_mole4);
		ImageView mole5 = (ImageView) findViewById(R.id.id_mole5);
		ImageView mole6 = (ImageView) findViewById(R.id.id_mole6);
		ImageView mole7 = (ImageView) findViewById(R.id.id_mole7);
		ImageView mole8 = (ImageView) findViewById(R.id.id_mole8);
		ImageView mole9 = (ImageView) findViewById(R.id.id_mole9);

		// The order of these adds fixes the hole index that every per-hole list shares.
		mMoleList.add(mole1);
		mMoleList.add(mole2);
		mMoleList.add(mole3);
		mMoleList.add(mole4);
		mMoleList.add(mole5);
		mMoleList.add(mole6);
		mMoleList.add(mole7);
		mMoleList.add(mole8);
		mMoleList.add(mole9);

		LottieAnimationView amazingview1 = (LottieAnimationView) findViewById(R.id.id_anim_view1);
		LottieAnimationView amazingview2 = (LottieAnimationView) findViewById(R.id.id_anim_view2);
		LottieAnimationView amazingview3 = (LottieAnimationView) findViewById(R.id.id_anim_view3);
		LottieAnimationView amazingview4 = (LottieAnimationView) findViewById(R.id.id_anim_view4);
		LottieAnimationView amazingview5 = (LottieAnimationView) findViewById(R.id.id_anim_view5);
		LottieAnimationView amazingview6 = (LottieAnimationView) findViewById(R.id.id_anim_view6);
		LottieAnimationView amazingview7 = (LottieAnimationView) findViewById(R.id.id_anim_view7);
		LottieAnimationView amazingview8 = (LottieAnimationView) findViewById(R.id.id_anim_view8);
		LottieAnimationView amazingview9 = (LottieAnimationView) findViewById(R.id.id_anim_view9);

		mLottieList.add(amazingview1);
		mLottieList.add(amazingview2);
		mLottieList.add(amazingview3);
		mLottieList.add(amazingview4);
		mLottieList.add(amazingview5);
		mLottieList.add(amazingview6);
		mLottieList.add(amazingview7);
		mLottieList.add(amazingview8);
		mLottieList.add(amazingview9);

		TextSwitcher TableStickstext1 = (TextSwitcher) findViewById(R.id.id_text1);
		TextSwitcher TableStickstext2 = (TextSwitcher) findViewById(R.id.id_text2);
		TextSwitcher TableStickstext3 = (TextSwitcher) findViewById(R.id.id_text3);
		TextSwitcher TableStickstext4 = (TextSwitcher) findViewById(R.id.id_text4);
		TextSwitcher TableStickstext5 = (TextSwitcher) findViewById(R.id.id_text5);
		TextSwitcher TableStickstext6 = (TextSwitcher) findViewById(R.id.id_text6);
		TextSwitcher TableStickstext7 = (TextSwitcher) findViewById(R.id.id_text7);
		TextSwitcher TableStickstext8 = (TextSwitcher) findViewById(R.id.id_text8);
		TextSwitcher TableStickstext9 = (TextSwitcher) findViewById(R.id.id_text9);

		mTextList.add(TableStickstext1);
		mTextList.add(TableStickstext2);
		mTextList.add(TableStickstext3);
		mTextList.add(TableStickstext4);
		mTextList.add(TableStickstext5);
		mTextList.add(TableStickstext6);
		mTextList.add(TableStickstext7);
		mTextList.add(TableStickstext8);
		mTextList.add(TableStickstext9);

		// A TextSwitcher needs a factory before setText. Each one builds centered black 12sp
		// marquee views.
		for (int i = 0; i < 9; i++) {
			mTextList.get(i).setFactory(new ViewSwitcher.ViewFactory() {
				@Override
				public View makeView() {
					MyMarqueeTextView tv = new MyMarqueeTextView(getApplicationContext());
					tv.setTextSize(12);
					tv.setTextColor(Color.BLACK);
					tv.setGravity(Gravity.CENTER);
					return tv;
				}
			});
		}
	}

	/**
	 * Builds nine rat pop-up drawables from one resource. newDrawable on the constant state gives
	 * separate instances, so each hole can start, stop and hold its own frame, and the original
	 * drawable goes to hole 0.
	 */
	private void initRatFrame() {
		int ratFrameRes = R.drawable.mole_frame_animation;
		Drawable ratFrame = ContextCompat.getDrawable(this, ratFrameRes);
		AnimationDrawable ratAnim = (AnimationDrawable) ratFrame;
		mRatAnimList.add(ratAnim);
		Drawable ratFrame1 = ratAnim.getConstantState().newDrawable();
		mRatAnimList.add((AnimationDrawable) ratFrame1);
		Drawable ratFrame2 = ratAnim.getConstantState().newDrawable();
		mRatAnimList.add((AnimationDrawable) ratFrame2);
		Drawable ratFrame3 = ratAnim.getConstantState().newDrawable();
		mRatAnimList.add((AnimationDrawable) ratFrame3);
		Drawable ratFrame4 = ratAnim.getConstantState().newDrawable();
		mRatAnimList.add((AnimationDrawable) ratFrame4);
		Drawable ratFrame5 = ratAnim.getConstantState().newDrawable();
		mRatAnimList.add((AnimationDrawable) ratFrame5);
		Drawable ratFrame6 = ratAnim.getConstantState().newDrawable();
		mRatAnimList.add((AnimationDrawable) ratFrame6);
		Drawable ratFrame7 = ratAnim.getConstantState().newDrawable();
		mRatAnimList.add((AnimationDrawable) ratFrame7);
		Drawable ratFrame8 = ratAnim.getConstantState().newDrawable();
		mRatAnimList.add((AnimationDrawable) ratFrame8);
	}

	/**
	 * Same scheme as initRatFrame for the rat hit animation.
	 */
	private void initRatHitFrame() {
		int ratHitFrameRes = R.drawable.rat_hit_frame_animation;
		Drawable ratHitFrame = ContextCompat.getDrawable(this, ratHitFrameRes);
		AnimationDrawable ratHitAnim = (AnimationDrawable) ratHitFrame;
		mRatHitAnimList.add(ratHitAnim);
		Drawable ratFrame1 = ratHitAnim.getConstantState().newDrawable();
		mRatHitAnimList.add((AnimationDrawable) ratFrame1);
		Drawable ratFrame2 = ratHitAnim.getConstantState().newDrawable();
		mRatHitAnimList.add((AnimationDrawable) ratFrame2);
		Drawable ratFrame3 = ratHitAnim.getConstantState().newDrawable();
		mRatHitAnimList.add((AnimationDrawable) ratFrame3);
		Drawable ratFrame4 = ratHitAnim.getConstantState().newDrawable();
		mRatHitAnimList.add((AnimationDrawable) ratFrame4);
		Drawable ratFrame5 = ratHitAnim.getConstantState().newDrawable();
		mRatHitAnimList.add((AnimationDrawable) ratFrame5);
		Drawable ratFrame6 = ratHitAnim.getConstantState().newDrawable();
		mRatHitAnimList.add((AnimationDrawable) ratFrame6);
		Drawable ratFrame7 = ratHitAnim.getConstantState().newDrawable();
		mRatHitAnimList.add((AnimationDrawable) ratFrame7);
		Drawable ratFrame8 = ratHitAnim.getConstantState().newDrawable();
		mRatHitAnimList.add((AnimationDrawable) ratFrame8);
	}

	/**
	 * Same scheme for the mushroom pop-up animation.
	 */
	private void initMushRoomFrame() {
		int mushRoomFrameRes = R.drawable.mushroom_frame_animation;
		Drawable mushRoomFrame = ContextCompat.getDrawable(this, mushRoomFrameRes);
		AnimationDrawable ratAnim = (AnimationDrawable) mushRoomFrame;
		mMushRoomAnimList.add(ratAnim);
		Drawable mushRoomFrame1 = ratAnim.getConstantState().newDrawable();
		mMushRoomAnimList.add((AnimationDrawable) mushRoomFrame1);
		Drawable mushRoomFrame2 = ratAnim.getConstantState().newDrawable();
		mMushRoomAnimList.add((AnimationDrawable) mushRoomFrame2);
		Drawable mushRoomFrame3 = ratAnim.getConstantState().newDrawable();
		mMushRoomAnimList.add((AnimationDrawable) mushRoomFrame3);
		Drawable mushRoomFrame4 = ratAnim.getConstantState().newDrawable();
		mMushRoomAnimList.add((AnimationDrawable) mushRoomFrame4);
		Drawable mushRoomFrame5 = ratAnim.getConstantState().newDrawable();
		mMushRoomAnimList.add((AnimationDrawable) mushRoomFrame5);
		Drawable mushRoomFrame6 = ratAnim.getConstantState().newDrawable();
		mMushRoomAnimList.add((AnimationDrawable) mushRoomFrame6);
		Drawable mushRoomFrame7 = ratAnim.getConstantState().newDrawable();
		mMushRoomAnimList.add((AnimationDrawable) mushRoomFrame7);
		Drawable mushRoomFrame8 = ratAnim.getConstantState().newDrawable();
		mMushRoomAnimList.add((AnimationDrawable) mushRoomFrame8);
	}

	/**
	 * Same scheme for the mushroom hit animation.
	 */
	private void initMushRoomHitFrame() {
		int mushRoomHitFrameRes = R.drawable.mushroom_hit_frame_animation;
		Drawable mushRoomHitFrame = ContextCompat.getDrawable(this, mushRoomHitFrameRes);
		AnimationDrawable ratHitAnim = (AnimationDrawable) mushRoomHitFrame;
		mMushRoomHitAnimList.add(ratHitAnim);
		Drawable mushRoomHitFrame1 = ratHitAnim.getConstantState().newDrawable();
		mMushRoomHitAnimList.add((AnimationDrawable) mushRoomHitFrame1);
		Drawable mushRoomHitFrame2 = ratHitAnim.getConstantState().newDrawable();
		mMushRoomHitAnimList.add((AnimationDrawable) mushRoomHitFrame2);
		Drawable mushRoomHitFrame3 = ratHitAnim.getConstantState().newDrawable();
		mMushRoomHitAnimList.add((AnimationDrawable) mushRoomHitFrame3);
		Drawable mushRoomHitFrame4 = ratHitAnim.getConstantState().newDrawable();
		mMushRoomHitAnimList.add((AnimationDrawable) mushRoomHitFrame4);
		Drawable mushRoomHitFrame5 = ratHitAnim.getConstantState().newDrawable();
		mMushRoomHitAnimList.add((AnimationDrawable) mushRoomHitFrame5);
		Drawable mushRoomHitFrame6 = ratHitAnim.getConstantState().newDrawable();
		mMushRoomHitAnimList.add((AnimationDrawable) mushRoomHitFrame6);
		Drawable mushRoomHitFrame7 = ratHitAnim.getConstantState().newDrawable();
		mMushRoomHitAnimList.add((AnimationDrawable) mushRoomHitFrame7);
		Drawable mushRoomHitFrame8 = ratHitAnim.getConstantState().newDrawable();
		mMushRoomHitAnimList.add((AnimationDrawable) mushRoomHitFrame8);
	}

	/**
	 * After this, all four drawable lists hold 9 entries that line up with mMoleList, and every
	 * hole shows the empty pit.
	 */
	private void initFrame() {
		initRatFrame();
		initRatHitFrame();
		initMushRoomFrame();
		initMushRoomHitFrame();
		for (int i = 0; i < mMoleList.size(); i++) {
			mMoleList.get(i).setBackgroundResource(R.drawable.img_sign_in_whack_mole_pit_0);
		}
	}

	/**
	 * Pre-game countdown timer; endRatGame cancels it.
	 */
	CountDownTimer timer;

	/**
	 * Shows a number and scales it from 0 to full size over 800 ms. A count of 0 is ignored.
	 */
	private void showGuideCountDownAnim(int count) {
		if (count == 0) return;

		mCountDown.setText(String.valueOf(count));

		// 利用属性动画来做
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCountDown, "scaleX", 0f, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCountDown, "scaleY", 0f, 1f);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(800);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.playTogether(scaleX, scaleY);
		animatorSet.start();
	}


	/**
	 * Runs the 3, 2, 1 countdown over 3300 ms with 1000 ms ticks, started after a 300 ms delay,
	 * then begins play.
	 */
	private void startGuideCountDown() {
		mCountDown.setVisibility(View.VISIBLE);
		mCountDown.setScaleY(0.0f);
		mCountDown.setScaleX(0.0f);
		// 开局前的 3、2、1 倒数
		timer = new CountDownTimer(3300, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Ticks near 3300, 2300 and 1300 ms round to 3, 2 and 1. A tick that rounds to 0
				// is ignored by showGuideCountDownAnim.
				int second = Math.round(millisUntilFinished / 1000f);
				showGuideCountDownAnim(second);
			}

			// Clears the guide pictures, shows the sentence, sets gamestart and starts the
			// spawner.
			@Override
			public void onFinish() {
				for (int i = 0; i < mMoleList.size(); i++) {
					mMoleList.get(i).setBackgroundResource(R.drawable.img_sign_in_whack_mole_pit_0);
				}
				mCountDown.setVisibility(View.GONE);
				juzi.setVisibility(View.VISIBLE);
				gamestart = true;
				// Thread.start throws if called twice, so this path may run only once per
				// activity; it is reached from the first tap on startgame.
				ratmainthread.start();
				// The first spawn, one second in, is a preview mushroom through handleRandom(1).
				mCountDown.postDelayed(new Runnable() {
					@Override
					public void run() {
						handleRandom(1);
					}
				}, 1000);
				if (needmusic == 1){
					playmusicc();
				}
				daojishifinish = true;
			}
		};
		mCountDown.postDelayed(new Runnable() {
			public void run() {
				timer.start();
			}
		}, 300);
	}

	/**
	 * Shows a sample rat in hole 5 and a mushroom in hole 6 under the dark overlay during the
	 * countdown. The overlay fades out between 2 and 3 seconds, and the countdown's onFinish
	 * resets the pits.
	 */
	private void onGameGuide() {
		mMoleList.get(5).setBackgroundResource(R.drawable.img_sign_in_whack_mole_rat_normal_18);
		mMoleList.get(6).setBackgroundResource(R.drawable.img_sign_in_whack_mole_mushroom_normal_17);

		mShadowView.setVisibility(View.VISIBLE);
		mShadowView.setAlpha(1.0f);
		startGuideCountDown();
		mShadowView.postDelayed(new Runnable() {
			public void run() {
				mShadowView.animate().alpha(0.0f).setInterpolator(new LinearInterpolator()).setDuration(1000).start();
			}
		}, 2000);
	}

	/**
	 * Draws the first target and builds the board (getlearnword must come before getShowList),
	 * switches to the game layout, blanks the target in its example sentence and starts the guide.
	 */
	public void startRatGame() {
		getlearnword();
		getShowList();
		rat.setVisibility(View.GONE);
		rattitle.setVisibility(View.GONE);
		startnext.setVisibility(View.GONE);
		rat_the_word.setVisibility(View.VISIBLE);
		rat_the_word.setText(nowmean);
		sentence = new GetPlanInfo(this).getOldDAO().getsentence(nowword);
		juzi.setText(IgnoreCaseReplace(sentence, theword.getEnglish(), "_________"));
		onGameGuide();
		firstread = 1;
	}

	private TextView rattitle;

	/**
	 * Does nothing unless the game is running. It resets every hole, cancels both timers and
	 * empties the static word lists.
	 */
	private void endRatGame() {
		if (gamestart) {
			timer.cancel();
			stopmusicc();
			gamestart = false;
			ratmainHandler.removeCallbacksAndMessages(null);
			for (int i = 0; i < mMoleList.size(); i++) {
				mMoleList.get(i).setBackgroundResource(R.drawable.img_sign_in_whack_mole_pit_0);
				AnimationDrawable ratAnim = mRatAnimList.get(i);
				AnimationDrawable mushRoomAnim = mMushRoomAnimList.get(i);
				ratAnim.stop();
				ratAnim.selectDrawable(0);
				mushRoomAnim.stop();
				mushRoomAnim.selectDrawable(0);
				mTextList.get(i).setText("");
				mTextList.get(i).setVisibility(View.INVISIBLE);
			}
			mKeepSet.clear();
			LearnWordList.clear();
			LearnWordListbak.clear();
			RatWordList.clear();
			ShowWordList.clear();
			rat_the_word.setText("");
			juzi.setText("");
			if (mCountDownTimer!= null) {
				mCountDownTimer.cancel();
				mCountDownTimer = null;
			}
		}
	}

	/**
	 * Puts an occupant of the given type (0 rat, 1 mushroom) in a hole and starts its animation.
	 * It then schedules NOTIFYRATHOLEANIMSTOP for when the frames have played out.
	 */
	private void playHoleAnim(int hole, int type) {
		AnimationDrawable toHit;
		if (type == 0) {
			toHit = mRatAnimList.get(hole);
		} else {
			toHit = mMushRoomAnimList.get(hole);
		}
		ImageView holeIv = mMoleList.get(hole);
		holeIv.setTag(type);
		// The old background is cleared before the shared drawable is set.
		holeIv.setBackgroundResource(0);
		holeIv.setBackground(toHit);
		toHit.setVisible(true, true);
		toHit.start();
		mTextList.get(hole).setVisibility(View.VISIBLE);
		// In practice mode a rat takes ShowWordList[0], which then moves to the end, so rats cycle
		// through the board words. Practice mushrooms keep the label handleRandom gave them.
		if (daojumodel == 0 && type == 0) {
			mTextList.get(hole).setText(ShowWordList.get(0).getEnglish());
			mTextList.get(hole).setTag(ShowWordList.get(0).getEnglish());
			mLottieList.get(hole).setTag(ShowWordList.get(0).getId());
			ShowWordList.add(ShowWordList.get(0));
			ShowWordList.remove(0);
		}
		// In timed mode a mushroom takes the next word from LearnWordList, and xiuxiannum wraps to
		// 0 at the end of the list.
		if (daojumodel == 1 && type == 1) {
			if (xiuxiannum == LearnWordList.size()) {
				xiuxiannum = 0;
			}
			mTextList.get(hole).setText(LearnWordList.get(xiuxiannum).getEnglish());
			mTextList.get(hole).setTag(LearnWordList.get(xiuxiannum).getEnglish());
			mLottieList.get(hole).setTag(LearnWordList.get(xiuxiannum).getId());
			xiuxiannum++;
		}
		// The delay is the sum of all frame durations; for example, 10 frames of 100 ms give 1000
		// ms.
		int duration = 0;
		for (int i = 0, len = toHit.getNumberOfFrames(); i < len; i++) {
			duration = duration + toHit.getDuration(i);
		}

		Message stop = Message.obtain();
		stop.what = NOTIFYRATHOLEANIMSTOP;
		stop.arg1 = hole;
		stop.arg2 = type;
		stop.obj = toHit;
		ratmainHandler.sendMessageDelayed(stop, duration);
	}

	private void onGameRefresh(Message message) {
		playHoleAnim(message.arg1, message.arg2);
	}

	/**
	 * Stops the pop-up drawables of kept holes, choosing rat or mushroom by tag; tags other than
	 * 0, such as -100, select the mushroom drawable.
	 */
	private void stopNowHoleAnim() {
		int count = mKeepSet.size();
		Integer[] holeIndex = new Integer[count];
		mKeepSet.toArray(holeIndex);
		for (int index = 0; index < count; index++) {
			Integer hole = holeIndex[index];
			AnimationDrawable toStop;
			if (mMoleList.get(hole).getTag().equals(0)) {
				toStop = mRatAnimList.get(hole);
			} else {
				toStop = mMushRoomAnimList.get(hole);
			}
			if (toStop.isRunning()) {
				toStop.stop();
			}
		}
	}

	/**
	 * Restarts the pop-up drawables of kept holes, choosing by tag in the same way.
	 */
	private void playNowHoleAnim() {
		int count = mKeepSet.size();
		Integer[] holeIndex = new Integer[count];
		mKeepSet.toArray(holeIndex);
		for (int index = 0; index < count; index++) {
			Integer hole = holeIndex[index];
			AnimationDrawable toStart;
			if (mMoleList.get(hole).getTag().equals(0)) {
				toStart = mRatAnimList.get(hole);
			} else {
				toStart = mMushRoomAnimList.get(hole);
			}
			if (!toStart.isRunning()) {
				toStart.start();
			}
		}
	}

	/**
	 * Ends a pop-up that played out. The tag becomes -100 and the label text is cleared (the
	 * label's tag is kept), and the drawable rewinds to its first frame.
	 */
	private void notifyHoleAnimStop(Message message) {
		int hole = message.arg1;
		AnimationDrawable toStop;
		if (message.arg2 == 0) {
			toStop = mRatAnimList.get(hole);
		} else {
			toStop = mMushRoomAnimList.get(hole);
		}
		mMoleList.get(hole).setTag(-100);
		mTextList.get(hole).setText("");
		toStop.stop();
		toStop.selectDrawable(0);
	}

	/**
	 * Handles a tap on hole i. It acts only while the game runs and the hole's pop-up is still
	 * playing, so taps on empty or expired holes do nothing. Rats are judged against nowword.
	 * Mushrooms either start timed mode or look up a definition. Every accepted tap ends with the
	 * Lottie effect and a one-second hit animation, and any exception is printed and swallowed.
	 */
	private void onHitMole(View v, int i) {
		if (!gamestart) {
			return;
		}
		try {
			boolean isRat = v.getTag().equals(0);
			AnimationDrawable ad = (AnimationDrawable) (isRat ? mRatAnimList.get(i) : mMushRoomAnimList.get(i));
			// Removing the pending stop message keeps notifyHoleAnimStop from resetting the hole
			// during the hit animation.
			if (ad != null && ad.isRunning()) {
				ratmainHandler.removeMessages(NOTIFYRATHOLEANIMSTOP, ad);
				ad.stop();
				ad.selectDrawable(0);
				final LottieAnimationView lv = mLottieList.get(i);

				if (isRat) {
					hithitword.setVisibility(View.VISIBLE);
					hithitmean.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					hithitword.setText(mTextList.get(i).getTag().toString());
					String thelxy = ""; // 先清空
					// Looks up the tapped word's meaning among the board words; if several match,
					// the last one wins.
					for (int n = 0; n < RatWordList.size(); n++) {
						if (mTextList.get(i).getTag().equals((RatWordList.get(n).getEnglish()))) {
							thelxy = RatWordList.get(n).getmean();
						}
					}
					hithitmean.setText(thelxy);
					
					if (mTextList.get(i).getTag().equals(nowword)) {
						// score is checked before this hit adds to it. For example, hitting the
						// target at a score of 11 or 22 also spawns a preview mushroom.
						if (score % 11 == 0 && score > 0) {
							handleRandom(1);// 出一个快速预习
						}

						final String idrt = "" + theword.getId();

						// Database updates run on the pool so that the tap is not blocked.
						if (neadthread){
							cachedThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									new GetPlanInfo(getApplicationContext()).getOldDAO().update_right_time(idrt);
									new GetPlanInfo(getApplicationContext()).getOldDAO().update_is_choiced(todaydata, idrt);
								}
							});
						}

						// Each correct hit moves ps one step: "0" scores a point, and "1" becomes
						// "0" without scoring. "2" becomes "1" and "3" becomes "2", and both are
						// reinserted at hardlevel + 1, which needs at least that many queued
						// words. The order of the checks is what limits each hit to a single step.
						if (theword.getPs().equals("0")) {
							score = score + 1;
						}
						if (theword.getPs().equals("1")) {
							theword.setPs("0");
						}
						if (theword.getPs().equals("2")) {
							theword.setPs("1");
							LearnWordList.add(hardlevel + 1, theword);
						}
						if (theword.getPs().equals("3")) {
							theword.setPs("2");
							LearnWordList.add(hardlevel + 1, theword);
						}

						// Stores the total hit count and the high score with commit, which writes
						// before returning.
						int sumnums = sharedPreferences_picset.getInt("ratsumnum", 0);
						editor.putInt("ratsumnum", sumnums + 1).commit();
						int highnums = sharedPreferences_picset.getInt("rathighnum", 0);
						if (highnums < score) {
							editor.putInt("rathighnum", score).commit();
						}
						if (music != -1) {
							soundPool.stop(music);
						}
						// The sample is loaded again for every hit. The sound and the spoken word
						// come from the listener once loading completes.
						final int soundID = soundPool.load(getApplicationContext(), R.raw.zfb, 1);
						soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
							@Override
							public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
								if (needmusic == 1) {
									music = soundPool.play(soundID, (float) 0.30, (float) 0.30, 0, 0, 1);
								}
								if (needvoice == 1) {
									OpenAssestsMp3.openAssestsMp3(getApplicationContext(), mTextList.get(i).getTag().toString(), mTextToSpeech);
								}
							}
						});
						lv.setImageAssetsFolder("rat/success/images");
						lv.setAnimation("rat/success/data.json");

						// A miss earlier on this target turns a word still at "0" into "3" and
						// requeues it, after the point above has already been scored.
						if (haserrored == 1) {
							if (!theword.getPs().equals("1") && !theword.getPs().equals("2") && !theword.getPs().equals("3")) {
								theword.setPs("3");
								LearnWordList.add(hardlevel + 1, theword);
							}
							haserrored = 0;
						}
						// Removes the target from ShowWordList by its English text; the
						// RatWordList search that follows reuses ww.
						int ww = 0;
						for (int x = 0; x < ShowWordList.size(); x++) {
							if (theword.getEnglish().equals((ShowWordList.get(x).getEnglish()))) {
								ww = x;
								break;
							}
						}
						ShowWordList.remove(ww);

						for (int ee = 0; ee < RatWordList.size(); ee++) {
							if (theword.getEnglish().equals((RatWordList.get(ee).getEnglish()))) {
								ww = ee;
								break;
							}
						}
						RatWordList.remove(ww);
						// The round ends when score reaches learnnum. Time under a minute is shown
						// in seconds, and otherwise in whole minutes.
						if (score == learnnum) {
							startinfo = "下一关";
							long timesecond=(System.currentTimeMillis()-StartTime)/1000;
							long time=(System.currentTimeMillis()-StartTime)/1000/60;
							if (time==0){
								jieguoshijian.setText("用时: " +
										timesecond  + "秒"); //用时
							}else {
								jieguoshijian.setText("用时: " + time + "分钟"); //用时
							}
							// Integer accuracy. For example, learnnumbak 10 and errorhit 3 give
							// 100 - 300/13 = 100 - 23 = 77, which earns two stars. Below 54 earns
							// one star, 54 to 87 two, and 88 or more three.
							int gailv = 100 - (errorhit * 100) / (learnnumbak + errorhit);
							jieguozhunquelu.setText("准确率: " + gailv + "%"); //准确率
							if (gailv < 54) {
								xingxinginfo = "★☆☆";
							}
							if (gailv > 53 && gailv < 88) {
								xingxinginfo = "★★☆";
							}
							if (gailv > 87) {
								xingxinginfo = "★★★";
							}
							errorhit = 0;

							// Reloads the lists on the pool, then posts LEARNLEVEL_DOWN after 996
							// ms. hardlevel is raised only in that message, so hardlevel == 5 here
							// means the finished round was already at level 5.
							if (neadthread) {
								cachedThreadPool.execute(new Runnable() {
									@Override
									public void run() {
										if (now == null) {
											now = "   now℃";
										}
										// whichstate 0 queries the familiar list (-1) and
										// unfamiliar list (1) directly. At level 5 it sets
										// allisok, reloads, and picks the next label from
										// needexitnow: 0, 1, then 2 ends the game.
										if (whichstate == 0) {
											Gamerightlist = new GetPicLearnList(RatMainActivity.this).getrightlearnlist(now, -1, allisok);
											Gameerrorlist = new GetPicLearnList(RatMainActivity.this).geterrorlearnlist(now, 1, allisok);
											LearnWordList = new GetPicLearnList(RatMainActivity.this).getlearnlist(now, whichstate, allisok);
											LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);
											if (hardlevel == 5) {//达到5梯度升级
												allisok = 1;
												LearnWordList = new GetPicLearnList(RatMainActivity.this).getlearnlist(now, whichstate, allisok);
												LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);
												if (needexitnow == 0) {
													startinfo = "开始复习";
												}
												if (needexitnow == 1) {
													startinfo = "再次复习";
												}
												if (needexitnow == 2) { //三回合后通关
													xingxinginfo = "K.O";
													startinfo = "退出游戏";
												}
												needexitnow++;
											}
										}
										// The unfamiliar list is computed as the old
										// LearnWordListbak words that are not in the familiar
										// list, before bak is reloaded on the next lines.
										if (whichstate == -1) {
											Gamerightlist = new GetPicLearnList(RatMainActivity.this).getrightlearnlist(now, whichstate, allisok);
											Gameerrorlist = getDifferListByMap(Gamerightlist, LearnWordListbak);
											LearnWordList = new GetPicLearnList(RatMainActivity.this).getlearnlist(now, whichstate, allisok);
											LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);

											// With the default `now`, level 5 or an empty queue
											// switches to allisok and counts rounds as above, and
											// an empty queue after reloading ends the game. With
											// any other `now`, either condition ends the game at
											// once.
											if (now.equals("   now℃")) {
												if (hardlevel == 5 || LearnWordList.size() == 0) {//达到5梯度升级
													allisok = 1;
													if (needexitnow == 0) {
														startinfo = "开始复习";
													}
													if (needexitnow == 1) {
														startinfo = "再次复习";
													}
													if (needexitnow == 2) { //三回合后通关
														xingxinginfo = "K.O";
														startinfo = "退出游戏";
													}
													needexitnow++;
													LearnWordList = new GetPicLearnList(RatMainActivity.this).getlearnlist(now, whichstate, allisok);
													LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);
												}
												if (LearnWordList.size() == 0) {
													xingxinginfo = "K.O";
													startinfo = "退出游戏";
												}
											} else {
												if (hardlevel == 5 || LearnWordList.size() == 0) {//达到5梯度升级
													xingxinginfo = "K.O";
													startinfo = "退出游戏";
												}
											}
										}
										// Mirror of the -1 branch, with the roles of the two lists
										// swapped.
										if (whichstate == 1) {
											Gameerrorlist = new GetPicLearnList(RatMainActivity.this).geterrorlearnlist(now, whichstate, allisok);
											Gamerightlist = getDifferListByMap(Gameerrorlist, LearnWordListbak);
											LearnWordList = new GetPicLearnList(RatMainActivity.this).getlearnlist(now, whichstate, allisok);
											LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);
											if (now.equals("   now℃")) {
												if (hardlevel == 5 || LearnWordList.size() == 0) {//达到5梯度升级
													allisok = 1;
													if (needexitnow == 0) {
														startinfo = "开始复习";
													}
													if (needexitnow == 1) {
														startinfo = "再次复习";
													}
													if (needexitnow == 2) { //三回合后通关
														xingxinginfo = "K.O";
														startinfo = "退出游戏";
													}
													needexitnow++;
													LearnWordList = new GetPicLearnList(RatMainActivity.this).getlearnlist(now, whichstate, allisok);
													LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);
												}
												if (LearnWordList.size() == 0) {
													xingxinginfo = "K.O";
													startinfo = "退出游戏";
												}
											} else {
												if (hardlevel == 5 || LearnWordList.size() == 0) {//达到5梯度升级
													xingxinginfo = "K.O";
													startinfo = "退出游戏";
												}
											}
										}
										Message startleveldown = Message.obtain();
										startleveldown.what = LEARNLEVEL_DOWN;
										ratmainHandler.sendMessageDelayed(startleveldown, 996);
									}
								});
							}
						} else {
							// The round goes on. getlearnword adds the next target's word to the
							// board.
							getlearnword();
							List<Word> RealShowWordList = new ArrayList<Word>();
							RealShowWordList.clear();
							// Finds the board words that ShowWordList does not have yet (the newly
							// added word) and puts them first, so the new word comes up soon.
							RealShowWordList = getDifferListByMap(ShowWordList, RatWordList);
							for (int k = 0; k < RealShowWordList.size(); k++) {
								ShowWordList.add(k, RealShowWordList.get(k)); // 将模板词放前

							}
							// Keeps that first word at the front and reshuffles the rest of the
							// display order.
							getNextShowList();
							rat_the_word.setText(nowmean);
							sentence = new GetPlanInfo(this).getOldDAO().getsentence(nowword);
							juzi.setText(IgnoreCaseReplace(sentence, theword.getEnglish(), "_________"));
							if (theword.getPs().equals("3") || theword.getPs().equals("2") || theword.getPs().equals("1")) {
								rat_the_word.setTextColor(Color.parseColor("#cc0000"));
							} else {
								rat_the_word.setTextColor(Color.parseColor("#ffffff"));
							}
						}
					} else {
						// A miss counts toward accuracy and updates both the target and the tapped
						// word, whose id comes from the Lottie tag.
						errorhit = errorhit + 1;
						final String collid = mLottieList.get(i).getTag().toString();
						final String idts = "" + theword.getId();
						if (neadthread) {
							cachedThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									// With rightL -1, both words are exported through getDAO
									// instead of having their error time updated.
									if (rightL != -1) {
										new GetPlanInfo(getApplicationContext()).getOldDAO().update_error_time(idts);
										new GetPlanInfo(getApplicationContext()).getOldDAO().update_error_time("" + collid);
									} else {
										new GetPlanInfo(getApplicationContext()).getDAO().export_right(idts, todaydata);
										new GetPlanInfo(getApplicationContext()).getDAO().export_right("" + collid, todaydata);
									}
									new GetPlanInfo(getApplicationContext()).getOldDAO().update_is_choiced(todaydata, idts);
									new GetPlanInfo(getApplicationContext()).getOldDAO().update_is_choiced(todaydata, "" + collid);
								}
							});
						}

						// Vibration pattern: 300 ms delay, 100 ms on, then 200 ms off, with -1
						// meaning no repeat.
						if (needzhendong == 1) {
							long[] mHits = {300, 100, 200};
							vibrator.vibrate(mHits, -1);
						}
						if (music != -1) {
							soundPool.stop(music);
						}
						final int soundID = soundPool.load(getApplicationContext(), R.raw.mushroom_hit, 1);
						soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
							@Override
							public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
								if (needmusic == 1) {
									music = soundPool.play(soundID, (float) 0.36, (float) 0.36, 0, 0, 1);
								}
								if (needvoice == 1) {
									OpenAssestsMp3.openAssestsMp3(getApplicationContext(), mTextList.get(i).getTag().toString(), mTextToSpeech);
								}
							}
						});
						lv.setImageAssetsFolder("rat/error/images");
						lv.setAnimation("rat/error/data.json");
						haserrored = 1;
					}
				} else {
					// The preview mushroom starts timed mode for 30 seconds. It switches to the
					// timed-mode music, drops pending messages and clears the rats and labels from
					// the board.
					if (mTextList.get(i).getTag().toString().equals("快速预习")) {
						daojumodel = 1;
						hithitword.setVisibility(View.GONE);
						hithitmean.setText(nuliinfo[new Random().nextInt(7)]);
						hithitmean.setGravity(Gravity.CENTER);
						rat_the_word.setText("快速预习");
						rat_the_word.setTextColor(Color.WHITE);
						juzi.setText("触目成诵  指日成功");
						xiuxiantime = 30;
						mCountDownTimer = new MyCountDownTimer(xiuxiantime * 1000, 1000);
						mCountDownTimer.start();
						stopmusicc();
						if (needmusic == 1) {
							startService(ratxiuxianmusicintent);
						}
						ratmainHandler.removeCallbacksAndMessages(null);
						for (int k = 0; k < mMoleList.size(); k++) {
							mMoleList.get(k).setBackgroundResource(R.drawable.img_sign_in_whack_mole_pit_0);
							AnimationDrawable ratAnim = mRatAnimList.get(k);
							ratAnim.stop();
							ratAnim.selectDrawable(0);
							mTextList.get(k).setText("");
							mTextList.get(k).setVisibility(View.INVISIBLE);
						}
						mKeepSet.clear();
					} else {
						// Any other mushroom is a timed-mode word. Its Chinese meaning and search
						// result are fetched on the pool and shown through THREESECNODS.
						if (neadthread) {
							cachedThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									xiuxianword = mTextList.get(i).getTag().toString();
									othermean = thewd.readchinese(xiuxianword);
									searchResult = wdall.search(xiuxianword);
									Message showRxx = Message.obtain();
									showRxx.what = THREESECNODS;
									ratmainHandler.sendMessage(showRxx);
								}
							});
						}
					}
					if (music != -1) {
						soundPool.stop(music);
					}
					final int soundID = soundPool.load(getApplicationContext(), R.raw.rat_hit, 1);
					soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
						@Override
						public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
							if (needmusic == 1) {
								music = soundPool.play(soundID, (float) 0.50, (float) 0.50, 0, 0, 1);
							}
							// No word is spoken for the preview mushroom itself.
							if (needvoice == 1 && !mTextList.get(i).getTag().toString().equals("快速预习")) {
								OpenAssestsMp3.openAssestsMp3(getApplicationContext(), mTextList.get(i).getTag().toString(), mTextToSpeech);
							}
						}
					});
					lv.setImageAssetsFolder("rat/xiuxian/images");
					lv.setAnimation("rat/xiuxian/data.json");
				}
				// Shared ending for every accepted tap: the Lottie effect, then the hit animation
				// drawn from its first frame.
				lv.playAnimation();
				ImageView holeIv = mMoleList.get(i);
				AnimationDrawable toHit = (AnimationDrawable) (isRat ? mRatHitAnimList.get(i) : mMushRoomHitAnimList.get(i));
				toHit.stop();
				toHit.selectDrawable(0);
				holeIv.setBackground(toHit);
				mTextList.get(i).setText("");// 仅删除单词，不清除tag
				toHit.start();
				// The kept hole cannot spawn again until the delayed runnable resets it one second
				// later.
				mKeepSet.add(i);
				holeIv.postDelayed(new Runnable() {
					public void run() {
						holeIv.setBackgroundResource(R.drawable.img_sign_in_whack_mole_pit_0);
						mKeepSet.remove(i);
					}
				}, 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A hole is busy while its rat or mushroom pop-up runs; kept holes are checked separately
	 * through mKeepSet.
	 */
	private boolean checkPlayingHole(int index) {
		AnimationDrawable ratAm = mRatAnimList.get(index);
		AnimationDrawable mushRoomAm = mMushRoomAnimList.get(index);
		return ratAm.isRunning() || mushRoomAm.isRunning();
	}

	/**
	 * Picks one of the 9 holes at random and tries again, by recursion, until the hole is neither
	 * popping nor kept.
	 */
	private int randomHole() {
		int index = gameRandom.nextInt(9);
		boolean check = checkPlayingHole(index);
		boolean keep = mKeepSet.contains(index);
		if (check || keep) {
			return randomHole();
		} else {
			return index;
		}
	}

	/**
	 * Spawns into a free hole by posting RATGAMEONRUN, so the animation itself starts on the UI
	 * thread. Both the spawner thread and UI callbacks call this method.
	 */
	private void handleRandom(int type) {
		int size = mKeepSet.size();
		// With 8 or more holes kept, nothing is spawned.
		if (size >= 8) {
			return;
		}
		int index = randomHole();
		// Obtaining the message with the handler sets its target, which sendToTarget requires.
		Message message = Message.obtain(ratmainHandler);
		message.what = RATGAMEONRUN;
		message.arg1 = index;
		// In practice mode, type 1 labels the mushroom "快速预习" right away. The spawner passes 1
		// only after it has read daojumodel as 1, in which case this label is skipped.
		if (type == 1) {
			if (daojumodel == 0) { //练习模式才加入
				mTextList.get(index).setVisibility(View.VISIBLE);
				mTextList.get(index).setText("快速预习");
				mTextList.get(index).setTag("快速预习");
			}
			message.arg2 = 1;
		} else {
			message.arg2 = 0;
		}
		message.sendToTarget();
	}

	/**
	 * Plays a sound on a double tap: two ACTION_UP events within CLICK_INTERVAL_TIME, timed with
	 * uptime. lastClickTime is static, so it survives across instances.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (MotionEvent.ACTION_UP == event.getAction()) {
			long currentTime = SystemClock.uptimeMillis();
			long timeD = currentTime - lastClickTime;
			if (timeD < CLICK_INTERVAL_TIME) {
				if (music != -1) {
					soundPool.stop(music);
				}
				final int soundID = soundPool.load(getApplicationContext(), R.raw.laoshujiao, 1);
				soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						music = soundPool.play(soundID, (float) 0.40, (float) 0.40, 0, 0, 1);
					}
				});
			}
			lastClickTime = currentTime;
		}
		// Returning true consumes every touch event on the view.
		return true;
	}

	/**
	 * Returns the entries of secondList whose English text does not appear in firstList, in
	 * secondList order. Duplicates in secondList are kept; for example, first [a, b] and second
	 * [b, c, c] give [c, c].
	 */
	public static List<Word> getDifferListByMap(List<Word> firstList, List<Word> secondList) {

		List<Word> differ = new ArrayList<Word>();
		Map<String, Word> map = new HashMap<String, Word>();
		for (Word word : firstList) {
			map.put(word.getEnglish(), word);
		}
		for (Word word : secondList) {
			Word word2 = map.get(word.getEnglish());
			if (word2 != null) {
				continue;
			} else {
				differ.add(word);
			}
		}
		return differ;
	}

	/**
	 * Makes LearnWordList[0] the target (theword, nowword, nowmean, nowps), and any ps other than
	 * "1" to "3" becomes "0". It then moves words into RatWordList: a full board on the first
	 * draw, one word on later draws. LearnWordList must be loaded and hold enough words for the
	 * indexes used.
	 */
	public void getlearnword() {
		theword = LearnWordList.get(0);
		if (!theword.getPs().equals("3") && !theword.getPs().equals("2") && !theword.getPs().equals("1")) {
			theword.setPs("0");
		}
		nowword = LearnWordList.get(0).getEnglish();
		nowmean = LearnWordList.get(0).getmean();
		nowps = LearnWordList.get(0).getPs();

		// When the refill list is short, LearnWordList is padded with six copies of it if needed.
		// Then a full board is built: the target plus hardlevel - 1 of the next hardlevel words,
		// skipping position k.
		if (LearnWordListbak.size() < hardlevel + 1) {
			if (LearnWordList.size() < hardlevel + 1) {
				LearnWordList.addAll(LearnWordListbak);
				LearnWordList.addAll(LearnWordListbak);
				LearnWordList.addAll(LearnWordListbak);
				LearnWordList.addAll(LearnWordListbak);
				LearnWordList.addAll(LearnWordListbak);
				LearnWordList.addAll(LearnWordListbak);
			}
			RatWordList.add(LearnWordList.get(0));
			LearnWordList.remove(0);
			// For example, with hardlevel 3 and k = 1, the board gets the target plus what were
			// queue entries 0 and 2 after the target was removed, 3 words in all as getShowList
			// expects.
			int k = new Random().nextInt(hardlevel);
			for (int i = 0; i < hardlevel; i++) {
				if (i != k) {
					RatWordList.add(LearnWordList.get(i));
				}
			}
		} else {
			// The first draw of a round builds a full board in the same way.
			if (firstread == 0) {
				if (LearnWordList != null) {
					RatWordList.add(LearnWordList.get(0));
					LearnWordList.remove(0);
					int k = new Random().nextInt(hardlevel);
					for (int i = 0; i < hardlevel; i++) {
						if (i != k) {
							RatWordList.add(LearnWordList.get(i));
						}
					}
				}
			}

			// On later draws the new target may already be on the board as a distractor.
			if (firstread != 0) {
				boolean isrepeat = false;
				for (int r = 0; r < RatWordList.size(); r++) {
					if (nowword.equals(RatWordList.get(r).getEnglish())) {
						isrepeat = true;
						break;
					}
				}
				// If it is, its queue entry is dropped and the queue is refilled when short while
				// the refill list reloads in the background. One new distractor is then added from
				// the next hardlevel queue words not already on the board.
				if (isrepeat) {
					LearnWordList.remove(0);
					if (LearnWordList.size() < hardlevel + 1) {
						LearnWordList.addAll(LearnWordListbak);

						if (neadthread) {
							cachedThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									if (now == null) {
										now = "   now℃";
									}
									LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);
								}
							});
						}
					}

					List<Word> FirstShow = new ArrayList<Word>();
					FirstShow.clear();
					List<Word> SecondShow = new ArrayList<Word>();
					SecondShow.clear();
					for (int r = 0; r < hardlevel; r++) {
						FirstShow.add(LearnWordList.get(r));
					}
					SecondShow = getDifferListByMap(RatWordList, FirstShow);
					// nextInt(1) always returns 0, so the first such word is taken.
					RatWordList.add(SecondShow.get(new Random().nextInt(1)));
				} else {
					// If the target is not yet on the board, it moves from the queue onto the
					// board.
					RatWordList.add(LearnWordList.get(0));
					LearnWordList.remove(0);
				}
			}
		}
	}

	/**
	 * Appends the board words to ShowWordList in a random order decoded from the tables. This
	 * happens only when RatWordList holds exactly hardlevel words, and the list is appended to,
	 * not cleared.
	 */
	public void getShowList() { // 将单词显示表和菜单单词表区别开

		if (RatWordList.size() == hardlevel) {
			Random wwlll = new Random();
			int r;
			int n1;
			int n2;
			int n3;
			int n4;
			int n5;

			// For example, r picking 120 gives n1=0, n2=2, n3=1, so the order is board words 0, 2,
			// 1.
			if (hardlevel == 3) {
				r = wwlll.nextInt(6);
				n1 = threewhich[r] % 10;
				n2 = threewhich[r] / 10 % 10;
				n3 = threewhich[r] / 100 % 10;
				if (n3 == 9) {
					n3 = 0;
				}
				ShowWordList.add(RatWordList.get(n1));
				ShowWordList.add(RatWordList.get(n2));
				ShowWordList.add(RatWordList.get(n3));
			}

			if (hardlevel == 4) {
				r = wwlll.nextInt(24);
				n1 = fourwhich[r] % 10;
				n2 = fourwhich[r] / 10 % 10;
				n3 = fourwhich[r] / 100 % 10;
				n4 = fourwhich[r] / 1000 % 10;
				if (n4 == 9) {
					n4 = 0;
				}
				ShowWordList.add(RatWordList.get(n1));
				ShowWordList.add(RatWordList.get(n2));
				ShowWordList.add(RatWordList.get(n3));
				ShowWordList.add(RatWordList.get(n4));
			}

			if (hardlevel == 5) {
				r = wwlll.nextInt(120);
				n1 = fivewhich[r] % 10;
				n2 = fivewhich[r] / 10 % 10;
				n3 = fivewhich[r] / 100 % 10;
				n4 = fivewhich[r] / 1000 % 10;
				n5 = fivewhich[r] / 10000 % 10;
				if (n5 == 9) {
					n5 = 0;
				}
				ShowWordList.add(RatWordList.get(n1));
				ShowWordList.add(RatWordList.get(n2));
				ShowWordList.add(RatWordList.get(n3));
				ShowWordList.add(RatWordList.get(n4));
				ShowWordList.add(RatWordList.get(n5));
			}
		}

	}

	/**
	 * Keeps the head of ShowWordList first and shuffles the rest. If the rest does not number
	 * hardlevel - 1, ShowWordList simply loses its head.
	 */
	public void getNextShowList() {
		NextShowWordList.clear();
		NextShowWordList.add(ShowWordList.get(0));
		ShowWordList.remove(0); 
		if (ShowWordList.size() == hardlevel - 1) {
			Random wwlll = new Random();
			int r;
			int n1;
			int n2;
			int n3;
			int n4;
			
			// With two words left, a coin flip decides their order. Levels 4 and 5 use the three-
			// and four-index tables.
			if (hardlevel == 3){
				if (wwlll.nextInt(2)==0){
					NextShowWordList.add(ShowWordList.get(0));
					NextShowWordList.add(ShowWordList.get(1));
					}else{
					    NextShowWordList.add(ShowWordList.get(1));
					    NextShowWordList.add(ShowWordList.get(0));
					}
			}

			if (hardlevel == 4) {
				r = wwlll.nextInt(6);
				n1 = threewhich[r] % 10;
				n2 = threewhich[r] / 10 % 10;
				n3 = threewhich[r] / 100 % 10;
				if (n3 == 9) {
					n3 = 0;
				}
				NextShowWordList.add(ShowWordList.get(n1));
				NextShowWordList.add(ShowWordList.get(n2));
				NextShowWordList.add(ShowWordList.get(n3));
			}

			if (hardlevel == 5) {
				r = wwlll.nextInt(24);
				n1 = fourwhich[r] % 10;
				n2 = fourwhich[r] / 10 % 10;
				n3 = fourwhich[r] / 100 % 10;
				n4 = fourwhich[r] / 1000 % 10;
				if (n4 == 9) {
					n4 = 0;
				}
				NextShowWordList.add(ShowWordList.get(n1));
				NextShowWordList.add(ShowWordList.get(n2));
				NextShowWordList.add(ShowWordList.get(n3));
				NextShowWordList.add(ShowWordList.get(n4));
			}

			// ShowWordList is rebuilt as the kept head followed by the shuffled rest.
			ShowWordList.clear();
			ShowWordList.addAll(NextShowWordList);

		}
	}
	
	/**
	 * Setup order matters. Prefs and intent extras are read before initView uses them, and the
	 * initial list load runs on the pool. Its INITDATEOK is handled on the main thread only after
	 * onCreate returns, when all views are bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rat_main);
		StartTime=System.currentTimeMillis();
		vibrator = (Vibrator) this.getSystemService(android.content.Context.VIBRATOR_SERVICE);
		// Initial timed-mode timer of 30 seconds; timed mode itself replaces it when it starts.
		mCountDownTimer = new MyCountDownTimer(30*1000, 1000);
		// Both branches open the file private to this app.
		if (Build.VERSION.SDK_INT >= 24) {//Android N
			sharedPreferences_picset = this.getSharedPreferences("thsre", MODE_MULTI_PROCESS);
		} else {
			sharedPreferences_picset = this.getSharedPreferences("thsre", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		SharedPreferencesUtils.put(this, "frist_start", 10);
		wdall = new WordDao(this, getResources().getString(R.string.all));
		thewd = new GetPlanInfo(this).getOldDAO();
		editor = sharedPreferences_picset.edit();

		// Per-user switches, 1 by default.
		needmusic = sharedPreferences_picset.getInt("ratneedmusic", 1);
		needvoice = sharedPreferences_picset.getInt("ratneedvoice", 1);
		needzhendong = sharedPreferences_picset.getInt("ratneedzhendong", 1);

		getplaninfo = new GetPlanInfo(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// The settings dialog reports codes 0 to 5, which turn music, voice and vibration off and
		// on in the fields; turning music off also stops it.
		ratgamesetdialog = new RatGameSetDialog(this, (int) screenWidth, (int) (screenHeight * 13 / 20), new RatGameSetDialog.PriorityListener() {
			@Override
			public void refreshPriorityUI(int priority) {
				switch (priority) {
					case 0:
						needmusic = 0;
						stopmusicc(); 
						break;
					case 1:
						needmusic = 1;
						break;
					case 2:
						needvoice = 0;
						break;
					case 3:
						needvoice = 1;
						break;
					case 4:
						needzhendong = 0;
						break;
					case 5:
						needzhendong = 1;
						break;
					default:
						break;
				}
			}
		});

		Intent it = getIntent();
		// now may be null; every pool task replaces null with the default before querying.
		now = it.getStringExtra("now");
		whichstate = it.getIntExtra("whichstate", 0);
		allisok = it.getIntExtra("all_is_ok", 0);
		todaydata = it.getStringExtra("todaydata");
		level = it.getStringExtra("level");
		// rightL and whichwhich start as copies of the learning state.
		rightL = whichwhich = whichstate;
		// English text-to-speech engine. A toast is shown if the language is not available.
		mTextToSpeech = new TextToSpeech(RatMainActivity.this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					int result = mTextToSpeech.setLanguage(Locale.ENGLISH);
					if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE && result != TextToSpeech.LANG_AVAILABLE) {
						MyToast("不支持当前语言", 0, 0);
					}
				}
			}
		});
		cachedThreadPool = Executors.newCachedThreadPool();
		if (neadthread) {
			// Initial load of the queue and refill list, then INITDATEOK.
			cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					if (now == null) {
						now = "   now℃";
					}
					LearnWordList = new GetPicLearnList(RatMainActivity.this).getlearnlist(now, whichstate, allisok);
					LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);
					Message startrh = Message.obtain();
					startrh.what = INITDATEOK;
					ratmainHandler.sendMessage(startrh);
				}
			});
		}
		
		initView();
		initFrame();
		
		// Each hole's click passes its fixed index to onHitMole.
		for (int i = 0; i < mMoleList.size(); i++) {
			final int finalI = i;
			mMoleList.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onHitMole(v, finalI);
				}
			});
		}
		ratmusicintent = new Intent(RatMainActivity.this, RatMusicServer.class);
		ratxiuxianmusicintent = new Intent(RatMainActivity.this, RatXiuXianMusicServer.class);
		gameRandom = new Random();

		// Created here but started only when the guide countdown finishes.
		ratmainthread = new RatGameMainThread();
		// Code 1 confirms the exit. It may open the splash screen first, then ends the game and
		// finishes; any other code resets endpiont from 0 to 3.
		exitdialog = new ExitDialog(this, (int) screenWidth, (int) (screenHeight * 11 / 20), new ExitDialog.PriorityListener() {
			@Override
			public void refreshPriorityUI(int priority) {
				switch (priority) {
					case 1:
						if (new TimeMachine().ischanged(getApplicationContext())) {
							startActivity(new Intent(getApplicationContext(), RSplashActivity.class));
						}
						endRatGame();
						finish();
						break;
					default:
						if (endpiont == 0) {
							endpiont = 3;
						}
						break;
				}
			}
		});
		exitdialog.setShowAlpha(0.5f);

		changedialog = new ExitDialog(this, (int) screenWidth, (int) (screenHeight * 11 / 20), new ExitDialog.PriorityListener() {
			@Override
			public void refreshPriorityUI(int priority) {
				switch (priority) {
					case 0:
						break;
					// On confirm, exports the chosen label word as familiar (infostate -1) or
					// unfamiliar (1), reloads the lists as the round end does, and posts
					// NEXT_SEARCHWORD to redraw the labels.
					case 1:
						if (neadthread) {
							cachedThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									if (infostate == -1) {
										getplaninfo.getDAO().export_right("" + changeword.getId(), todaydata);
									}
									if (infostate == 1) {
										getplaninfo.getDAO().export_error("" + changeword.getId(), todaydata);
									}

									if (now == null) {
										now = "   now℃";
									}
									if (whichstate == 0) {
										Gamerightlist = new GetPicLearnList(RatMainActivity.this).getrightlearnlist(now, -1, allisok);
										Gameerrorlist = new GetPicLearnList(RatMainActivity.this).geterrorlearnlist(now, 1, allisok);
										LearnWordList = new GetPicLearnList(RatMainActivity.this).getlearnlist(now, whichstate, allisok);
										LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);
									}
									if (whichstate == -1) {
										Gamerightlist = new GetPicLearnList(RatMainActivity.this).getrightlearnlist(now, whichstate, allisok);
										Gameerrorlist = getDifferListByMap(Gamerightlist, LearnWordListbak);
										LearnWordList = new GetPicLearnList(RatMainActivity.this).getlearnlist(now, whichstate, allisok);
										LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);
										// An empty familiar list in review state -1, or an empty
										// unfamiliar list in state 1, turns the next button into
										// exit.
										if (Gamerightlist.size() == 0) {
											startinfo = "退出游戏";
										}
									}
									if (whichstate == 1) {
										Gameerrorlist = new GetPicLearnList(RatMainActivity.this).geterrorlearnlist(now, whichstate, allisok);
										Gamerightlist = getDifferListByMap(Gameerrorlist, LearnWordListbak);
										LearnWordList = new GetPicLearnList(RatMainActivity.this).getlearnlist(now, whichstate, allisok);
										LearnWordListbak = new GetPicLearnList(RatMainActivity.this).getlearnlistbak(now, whichstate, allisok);
										if (Gameerrorlist.size() == 0) {
											startinfo = "退出游戏";
										}
									}
									Message startlevelnext = Message.obtain();
									startlevelnext.what = NEXT_SEARCHWORD;
									ratmainHandler.sendMessage(startlevelnext);
								}
							});
						}
						break;
					default:
						break;
				}
			}
		});
		changedialog.setShowAlpha(0.5f);
	}

	/**
	 * Asks which way to move the word picked from the labels; infostate was set by the label
	 * listener.
	 */
	public void showchangeinfo() {     
		if (infostate == -1) {
			changedialog.SetMessage("将单词状态调整为陌生?");
		}
		if (infostate == 1) {
			changedialog.SetMessage("将单词状态调整为熟记?");
		}
		changedialog.showAtLocation(jieguoxingxing, Gravity.CENTER, 0, 0);
	} 

	private RatGameMainThread ratmainthread;
	int whichstate; // 学习状态：-1、0、1


	/**
	 * Stops whichever background music service is running, found by class name.
	 */
	public void stopmusicc(){
		if (isServiceRunning("com.qualazo.service.RatMusicServer", this)) {
			stopService(ratmusicintent);
		}
		if (isServiceRunning("com.qualazo.service.RatXiuXianMusicServer", this)) {
			stopService(ratxiuxianmusicintent);
		}
	}
	/**
	 * Starts the practice music in mode 0 and the timed-mode music in mode 1.
	 */
	public void playmusicc(){
		if (daojumodel == 0) {
			startService(ratmusicintent);
		}else{
			startService(ratxiuxianmusicintent);
		}
	}

	/**
	 * Scans up to 100 running services for the given class name.
	 */
	public static boolean isServiceRunning(String ServiceName, Context mContext) {
		ActivityManager myManager = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().equals(ServiceName)) {
				return true;
			}
		}
		return false;
	}



	/**
	 * 0 for practice mode, where rats carry words; 1 for the 30-second timed mode, where mushrooms
	 * carry them.
	 */
	int daojumodel = 0;
	/**
	 * Set by INITDATEOK once the lists have loaded.
	 */
	boolean dateisok = false;
	/**
	 * Set once the preview lines have been filled, so they are filled only once.
	 */
	boolean datehasuse = false;
	/**
	 * Set on the first window focus before the game starts; INITDATEOK waits for it.
	 */
	boolean infomsgisok = false;
	/**
	 * Next LearnWordList index for a timed-mode mushroom.
	 */
	int xiuxiannum=0;
	/**
	 * Seconds left in timed mode. Each tick takes one off, and onFinish resets it to 30.
	 */
	int xiuxiantime=30;

	
	/**
	 * Timer for timed mode. The display is driven by xiuxiantime rather than millisUntilFinished,
	 * and onFinish returns the game to practice mode.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		private long mRemainingTime = 0;

		private long mInterval = 0;


		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			mInterval = countDownInterval;
			mRemainingTime = millisInFuture;
		}

		/**
		 * Returns to practice mode. It clears the board and pending messages, restores the score,
		 * the current meaning and the blanked sentence, and restarts the practice music if the
		 * board is showing.
		 */
		@Override
		public void onFinish() {
			daojumodel = 0;
			ratmainHandler.removeCallbacksAndMessages(null);
			for (int i = 0; i < mMoleList.size(); i++) {
				mMoleList.get(i).setBackgroundResource(R.drawable.img_sign_in_whack_mole_pit_0);
				AnimationDrawable ratAnim = mRatAnimList.get(i);
				AnimationDrawable mushRoomAnim = mMushRoomAnimList.get(i);
				ratAnim.stop();
				ratAnim.selectDrawable(0);
				mushRoomAnim.stop();
				mushRoomAnim.selectDrawable(0);
				mTextList.get(i).setText("");
				mTextList.get(i).setVisibility(View.INVISIBLE);
			}
			mKeepSet.clear();

			fenshuimage.setVisibility(View.VISIBLE);
			fenshuview.setText("[ " + score + "/" + learnnum + " ]"); //实时显示分数
			rat_the_word.setText(nowmean);
			juzi.setText(IgnoreCaseReplace(sentence, theword.getEnglish(), "_________"));
			stopmusicc();

			if (needmusic == 1) {
				if (rat_the_word.getVisibility() == View.VISIBLE && jieguo.getVisibility() != View.VISIBLE) {
					playmusicc();
				}
			}
			// The timer in the field is cancelled here, which may be this same timer.
			if (mCountDownTimer != null) {
				mCountDownTimer.cancel();
			}
			xiuxiantime = 30; // 重新恢复成30秒
		}

		/**
		 * Each tick takes one second off xiuxiantime and shows it. When a tick finds it already at
		 * 0, onFinish is called directly.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			mRemainingTime = millisUntilFinished;
			if (xiuxiantime > 0) {
				xiuxiantime = xiuxiantime - 1;
				fenshuimage.setVisibility(View.GONE);
				fenshuview.setText("倒计时 : " + xiuxiantime + " 秒");
			}else{
				mCountDownTimer.onFinish();
			}
		}
	}
	
	
	/**
	 * This is the background spawner. handleRandom sends RATGAMEONRUN to ratmainHandler, where the
	 * hole animation is started. It runs until onDestroy interrupts it.
	 */
	private class RatGameMainThread extends Thread {
		/**
		 * While gamestart is false the loop checks again at once. While it is true, it spawns once
		 * per 5000 / hardlevel ms, using mushrooms in timed mode and rats otherwise.
		 */
		@Override
		public void run() {
			while (!isInterrupted()) {
				if (gamestart) {
					if(daojumodel==1){
						handleRandom(1);
					}else{
						handleRandom(0);
					}
					try {
						// An interrupt during sleep throws and clears the interrupted flag, so
						// interrupt() sets the flag again and the loop condition ends the thread.
						sleep(5000 / hardlevel); // 难度越高出洞越快
					} catch (InterruptedException e) {
						interrupt();
					}
				}
			}
		}
	}


	/**
	 * Stops the spawner, the music and pending messages, then kills the app's process.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		gamestart = false;
		ratmainthread.interrupt();
		stopmusicc();
		ratmainHandler.removeCallbacksAndMessages(null);
		android.os.Process.killProcess(android.os.Process.myPid());// 退出程序
	}

	/**
	 * Back opens the exit confirmation instead of finishing directly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK://返回键
			showexitinfo(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Chooses the confirmation text from whichwhich (-1, 0 or 1), which state 1 to 3 then
	 * overrides. The broadcast is sent when TimeMachine reports no change.
	 */
	public void showexitinfo(int state) {
		if (!new TimeMachine().ischanged(this)) {
			sendBroadcast(new Intent("android.intent.F5"));
		}
		if (whichwhich == -1) {
			exitdialog.SetMessage("是否退出当前复习?");
		}
		if (whichwhich == 0) {
			exitdialog.SetMessage("是否退出当前记忆?");
		}
		if (whichwhich == 1) {
			exitdialog.SetMessage("是否退出当前学习?");
		}
		if (state == 1) {             
			exitdialog.SetMessage("已超出最佳记忆时间，\n是否休息?");
		}
		if (state == 2) {             
			exitdialog.SetMessage("恭喜！已完成当前学习，\n是否退出?");
		}
		if (state == 3) {
			exitdialog.SetMessage("游戏结束，是否退出?");
		}
		exitdialog.showAtLocation(rat_the_word, Gravity.CENTER, 0, 0);
	}
	
}
