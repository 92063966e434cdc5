/*
 * Runs a full-screen flashcard session: each word is shown first as a picture to guess, then with
 * its meaning, and the learner's answer is recorded. Background tasks on a thread pool look up the
 * next word's dictionary entry and sentences into static fields. They then post a message to the
 * static handler, which draws that data on the main thread; message codes 1 to 4 pick what to
 * draw. The right and error buttons each work in two phases, keyed by the question view's tag: the
 * first press reveals the answer, the second moves on through getNextWord. getNextWord mixes
 * missed words back into the queue of new words. finish resets the shared static lists and
 * counters, so a later launch starts from an empty queue.
 */
package com.qualazo.once;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.PicSetDialog;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.FastBlurUtil;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPicLearnList;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.SDFileUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.TimeMachine;
import com.qualazo.tool.WXHLImageLoader;
import com.qualazo.yixing.NotchScreenManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Most state is static so the static handler and the static getNextWord can reach it; a second
 * instance would share the same word lists and view references.
 */
public class PictureLearnActivityFull extends Activity {
	/**
	 * Parsed from R.string.mrtp in onCreate; parseInt throws if that resource does not hold an
	 * integer.
	 */
	static int mrtp;
	static String bbs;
	static NetworkStatus nisok;
	static WordDao wdall;
	static GetPicAddress thewordaddress;
	/**
	 * Dictionary result for the current word from wdall.search. Handler case 1 reads s[0] as the
	 * meaning markup and s[1] as extra notes; a null s selects the shorter rendering.
	 */
	static String[] s = new String[2];
	static TextToSpeech mTextToSpeech;
	int allisok;
	String whichnow;
	static String day_in_date = "LEARN_DATA";// 记录每日学习日期
	static String week_in_date = "LEARN_WEEK";// 记录每周学习日期
	static String month_in_date = "LEARN_MONTH";// 记录每月学习日期
	/**
	 * Queue of words still to show. getNextWord takes from its head, and refills it from the right
	 * and missed lists once it is empty.
	 */
	static List<Word> LearnWordList = new ArrayList<Word>();
	/**
	 * Missed words waiting to be shown again; getNextWord injects them between new words.
	 */
	static List<Word> ErrorWordList = new ArrayList<Word>();
	/**
	 * Words answered right in the current pass; merged back into the queue when the queue runs
	 * out.
	 */
	static List<Word> RightWordList = new ArrayList<Word>();
	/**
	 * Countdown of new words before missed words are injected again. At 0, getNextWord is in the
	 * missed-word phase.
	 */
	static int loopmark = 1;
	/**
	 * Number of missed words still to take in the current injection pass.
	 */
	static int loopwordnums;
	/**
	 * Word currently on screen. It is null after finish, which makes handler case 1 and the
	 * countdown runnable do nothing.
	 */
	static Word nowword = new Word();// 记忆词语
	SharedPreferencesUtils config;
	static SharedPreferencesUtils appconfig;

	SharedPreferences.Editor editor;

	static SharedPreferences sharedPreferences_picset;

	/**
	 * Message codes: 1 draws the word and its meaning, 2 shows the example sentence, 3 loads
	 * picurl through the image loader, 4 shows the bitmap decoded into test.
	 */
	static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (nowword == null) {
					break;
				}
				// The background lookups can return null sentences, and a placeholder text is
				// drawn in their place.
				if (sentence_alone == null) {
					sentence_alone = "词条更新，敬请期待！";
				}
				if (sentence_mean_alone == null) {
					sentence_mean_alone = "词条更新，敬请期待！";
				}

				// Scrolls back to the top so a long previous meaning does not leave the new one
				// scrolled down.
				scrollview.setScrollY(0);
				word.setText(nowword.getEnglish());
				// With no dictionary result, only the phonetic and the meaning stored on the Word
				// are drawn.
				if (s == null) {
					String strColor = "<br/><font color='#ffffff'>[ "
							+ nowword.getPs() + " ]</font><br/>\n\n"
							+ "<br/><font color='#ff0000'>" + nowword.getmean()
							+ "</font>";
					mean.setText(Html.fromHtml(strColor));
				}
				if (s != null) {
					// Escaped break tags in the meaning become a closing font, a break and a new
					// red font, so each sense starts its own red block; escaped ampersands become
					// slashes.
					String mean2 = "<br/><font color='#ff0000'>"
							+ s[0].replace("&lt;br&gt;",
									"</font><br/><br/><font color='#ff0000'>")
									.replace("&amp;", "/") + "</font>";
					String addition = "<br/>" + s[1];
					// A null s[1] concatenates as the text "null", so this check catches a missing
					// addition and drops it.
					if (addition.equals("<br/>null")) {
						addition = "<br/>";
					}
					// Layout: phonetic in white, then the meanings, then the example sentence, its
					// translation and the notes in a third colour. Literal "/r/n" sequences in the
					// notes become line breaks.
					String strColor = "<br/><font color='#ffffff'>[ "
							+ nowword.getPs() + " ]</font><br/>\n\n"
							+ mean2
							+ "<br/><font color='#ffc000'><br/>"
							+ sentence_alone
							+ "<br/><br/>"
							+ sentence_mean_alone
							+ "<br/>"
							+ addition
									.replace("/r/n",
											"</font><br/><br/><font color='#ffc000'>")
									.replace("&apos;", "'") + "</font>";
					mean.setText(Html.fromHtml(strColor));
				}
				break;
			case 2:
				// A single dot marks the sentence stage; setting the sentence right after the
				// loading text means only the sentence is ever seen.
				qianxing.setText("·   ");
				sentence.setText("加载中……");
				sentence.setText(sentence_alone);
				sentence.setVisibility(View.VISIBLE);
				// With picture mode 0 and pictures enabled, a brightness of -255 blacks out the
				// picture so the sentence can be read over it.
				if (whichpic == 0
						&& sharedPreferences_picset.getInt("needpics", 1) == 1) {
					changeLight(picture, -255);
				}
				lingxifull.setVisibility(View.INVISIBLE);
				break;
			case 3:
				// Loads picurl. On failure it retries with the other address GetPicAddress gives
				// for the shown word. If that also fails, it shows a fixed remote image without
				// retrying again, so failures cannot loop.
				WXHLImageLoader xx = new WXHLImageLoader();
				xx.displayImage(picurl, options, picture,
						// 设置图片下载期间的回调监听
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
							}

							// 图片加载完成
							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {
								// Level 3200 is the indicator's start value; progress updates move
								// it through 3200 to 7200.
								drawable.setLevel(3200);
								lingxifull.setVisibility(View.INVISIBLE);
								qianxing.setText("· ·   ");
								// Tag 1 marks the picture as loaded, so the next picture tap shows
								// the sentence instead of loading again.
								picture.setTag(1);
								// bitfull keeps a copy of the loaded image for the blurred
								// backdrop drawn when the answer is revealed.
								bitfull = ImageLoader.getInstance().loadImageSync(
										picurl);
							}

							// 一幅图片加载被取消的时候调用
							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {
								bitfull = ImageLoader
										.getInstance()
										.loadImageSync("assets://picback.jpg");
								lingxifull.setVisibility(View.INVISIBLE);
								// Tag 0 lets a later tap start the load again.
								picture.setTag(0);
							}

							// 一幅图片加载失败的调用
							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {
								// 需要使用另外一个地址加载，还是失败就用默认图

								final String xinurl = thewordaddress
										.getthepicaddress_other(word.getText()
												.toString());
								ImageLoader.getInstance().displayImage(xinurl,
										picture, options,
										new ImageLoadingListener() {
											@Override
											public void onLoadingStarted(
													String arg0, View arg1) {
											}

											// 图片加载完成
											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												drawable.setLevel(3200);
												lingxifull
														.setVisibility(View.INVISIBLE);
												qianxing.setText("· ·   ");
												picture.setTag(1);
												bitfull = ImageLoader
														.getInstance()
														.loadImageSync(xinurl);
											}

											// 一幅图片加载被取消的时候调用
											@Override
											public void onLoadingCancelled(
													String imageUri, View view) {
												bitfull = ImageLoader
														.getInstance()
														.loadImageSync(xinurl);
												lingxifull
														.setVisibility(View.INVISIBLE);
												picture.setTag(0);
											}

											// 一幅图片加载失败的调用
											@Override
											public void onLoadingFailed(
													String s, View view,
													FailReason failReason) {
												// 不会继续循环，直接默认图
												ImageLoader.getInstance()
														.displayImage(
														"https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1",
														picture);
												drawable.setLevel(3200);
												lingxifull
														.setVisibility(View.INVISIBLE);
												qianxing.setText("· ·   ");
												picture.setTag(1);
												bitfull = ImageLoader
														.getInstance()
														.loadImageSync(
														// 要默认图片
														"https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
											}
										});
							}

						},
						// 设置进度监听
						new ImageLoadingProgressListener() {
							@Override
							public void onProgressUpdate(String imageUri,
									View view, int current, int total) {
								// Maps download progress onto levels 3200 to 7200; for example 50
								// of 100 bytes gives 50*4000/100 = 2000, so level 5200. The long
								// multiplier keeps current*4000 from overflowing int for large
								// files.
								drawable.setLevel((int) (current * 4000L / total)
										+ 3200);
							}
						});
				break;
			case 4:
				// 需要改变indicator对应值。
				qianxing.setText("· ·   ");
				lingxifull.setVisibility(View.INVISIBLE);
				picture.setImageBitmap(test);
				picture.setTag(1);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	static String sentence_alone;
	static String sentence_mean_alone;
	/**
	 * Static so the static handler can update them; all are found by id in onCreate.
	 */
	static TextView mid, word, sentence, mean, full, qianxing,
			question, voiced;
	static Button right, error;
	ExecutorService cachedThreadPool;
	/**
	 * Counts queue refills down from 4 in getNextWord. When it reaches 0, the next answer offers
	 * the end-of-section exit prompt.
	 */
	static int endpiont;
	/**
	 * Start of the current 27-minute stretch; restarted each time the rest reminder is shown.
	 */
	private static long StartTime;

	static ImageView picture, lingxifull;
	static Bitmap bitfull;
	static String SDPATH, picurl;
	SDFileUtils sd;

	static Drawable drawable;

	/**
	 * Bitmap decoded from a local file on a worker thread and handed to handler case 4.
	 */
	static Bitmap test = null;
	static ScrollView scrollview;
	GetPlanInfo getplaninfo;
	TextView black_picture_full;
	static FrameLayout centerly_picture_full;
	static RelativeLayout rl_picture;
	int screenHeight, screenWidth;
	PicSetDialog picsetdialog;
	/**
	 * Picture mode read from the "whichpics" setting: 0 loads a per-word remote address, 2 uses
	 * files under bbt/picture/local; any other value loads nothing on tap.
	 */
	static int whichpic = 0;
	ExitDialog exitdialog;
	int which;
	LinearLayout zhuangtailan;

	/**
	 * Set to true and never changed here; it gates every task submitted to the pool.
	 */
	boolean neadthread = true;// 是否以多线程方式运行该界面

	/**
	 * Seconds left in the memorising countdown after a miss; set to 5 on each first error press.
	 */
	int time = 5;

	/**
	 * Copied from whichstate. When it is -1, a miss goes through export_right instead of
	 * incrementing the word's error count.
	 */
	int rightL = 0;

	int whichstate; // 从什么途径传过来

	/**
	 * Copied from whichstate; picks the exit prompt text for -1, 0 or 1.
	 */
	int whichwhich = 0;

	String check;
	String now = "   now℃";
	static DisplayImageOptions options;
	String todaydata;

	// 0为不显示，1为显示第一版，2为显示第二版
	int fullclick = 0;

	private NotchScreenManager notchScreenManager = NotchScreenManager
			.getInstance();

	/**
	 * Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
	 * is not found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Each focus change stops both services and starts them again only while "is_lock" is 1, so
	 * turning that setting off stops them at the next focus change.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Intent mBootIntent = new Intent(this, StartLockService.class);
		mBootIntent.setAction("android.intent.action.BOOT_COMPLETED");
		// 开机广播
		Intent mBootIntent2 = new Intent(this, InnerService.class);
		// 开机广播
		this.stopService(mBootIntent);
		this.stopService(mBootIntent2);
		int is_lock = (int) SharedPreferencesUtils.get(this, "is_lock", 0);
        if(is_lock==1){
            startService(mBootIntent);
            startService(mBootIntent2);
        }
	}

	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		setContentView(R.layout.picture_learn_full);

		mrtp = Integer
				.parseInt(getResources().getString(R.string.mrtp));
		bbs = getResources().getString(R.string.net_address);
		nisok = new NetworkStatus(this);
		// Both branches open the file private to this app.
		if (Build.VERSION.SDK_INT >= 24) {
			// The "thsre" file holds the picture settings read throughout this class, "needpics"
			// and "whichpics".
			sharedPreferences_picset = this.getSharedPreferences("thsre",
					Context.MODE_MULTI_PROCESS);
		} else {
			sharedPreferences_picset = this.getSharedPreferences("thsre",
					Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
		}

		thewordaddress = new GetPicAddress(PictureLearnActivityFull.this);

		// 获取编辑者 用户编辑实例
		editor = sharedPreferences_picset.edit();

		CrashHandler.getInstance().init(this);

		getplaninfo = new GetPlanInfo(this);

		SDPATH = Environment.getExternalStorageDirectory() + "/";

		sd = new SDFileUtils(this);

		cachedThreadPool = Executors.newCachedThreadPool();

		// StartTime and endpiont are static and outlive an instance, so they are reset on every
		// creation.
		StartTime = System.currentTimeMillis();
		endpiont = 4;

		word = (TextView) findViewById(R.id.word_picture_full);
		picture = (ImageView) findViewById(R.id.picture_picture_full);
		mean = (TextView) findViewById(R.id.mean_picture_full);
		right = (Button) findViewById(R.id.right_picture_full);
		error = (Button) findViewById(R.id.error_picture_full);
		mid = (TextView) findViewById(R.id.mid_picture_full);
		voiced = (TextView) findViewById(R.id.needvoiced_full);
		question = (TextView) findViewById(R.id.question_picture_full);
		sentence = (TextView) findViewById(R.id.sentence_picture_full);
		qianxing = (TextView) findViewById(R.id.qianxing_picture_full);
		scrollview = (ScrollView) findViewById(R.id.scroll_picture_full);
		full = (TextView) findViewById(R.id.full_picture_full);
		lingxifull = (ImageView) findViewById(R.id.lingxi_picture_full);
		full.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nisok.isNetworkAvailable()) {
					WebViewActivity.skip(
							v.getContext(),
							"https://fanyi.baidu.com/?aldtype=16047#zh/en/"
									+ word.getText().toString(), 0);
				} else {
					MyToastUtils.showinfo(PictureLearnActivityFull.this,
							"请联网后重试", Toast.LENGTH_SHORT, 0);
				}
			}
		});
		// lingxifull's drawable acts as a level-driven progress indicator, starting at level 3200.
		drawable = lingxifull.getDrawable();
		drawable.setLevel(3200);
		word.setShadowLayer(10, 0, 0, Color.BLACK);
		sentence.setShadowLayer(10, 0, 0, Color.BLACK);
		black_picture_full = (TextView) findViewById(R.id.black_picture_full);

		// bitfull starts as the bundled background, so revealing an answer before any picture has
		// loaded still has an image to blur.
		bitfull = ImageLoader.getInstance().loadImageSync(
				"assets://picback.jpg");
		WXHLImageLoader xx = new WXHLImageLoader();
		xx.displayImage("assets://picback.jpg", picture);
		// Shows the bundled placeholder while loading, for an empty address and on failure, and
		// caches in memory and on disk. RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.picback) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.picback)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.picback) // 设置图片加载/解码过程中错误时候显示的图片
				.resetViewBeforeLoading(false) // 设置图片在下载前是否重置，复位
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中

				.considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）

				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.handler(new Handler())
				.build(); // 构建完成

		// Tags act as state flags: picture 0 means not loaded and 1 loaded; voiced 0 means speech
		// is on; question 0 means asking and 1 means the answer is shown.
		picture.setTag(0);
		voiced.setTag(0);
		question.setTag(0);
		right.setBackgroundResource(R.drawable.shide);
		error.setBackgroundResource(R.drawable.bushi);

		wdall = new WordDao(PictureLearnActivityFull.this,
				getResources().getString(
						R.string.all));
		mean.setVisibility(View.INVISIBLE);
		sentence.setVisibility(View.INVISIBLE);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		screenWidth = outMetrics.widthPixels;
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// The picture settings dialog is given the static handler and the screen size.
		picsetdialog = new PicSetDialog(this, handler, screenWidth,
				screenHeight, 0);
		// 这里是勾选改变图片方式
		whichpic = sharedPreferences_picset
				.getInt("whichpics",
						Integer.parseInt(getResources()
								.getString(R.string.mrtp)));

		// 底栏显示退出操作
		exitdialog = new ExitDialog(this, screenWidth, screenHeight * 11 / 20,
				new ExitDialog.PriorityListener() {

					// Index 1 confirms leaving. When TimeMachine reports a change, the splash
					// screen opens before this screen finishes.
					public void refreshPriorityUI(int whichIndex) {
						if (whichIndex == 1) {
							TimeMachine surewhat = new TimeMachine();
							if (surewhat.ischanged(getApplicationContext())) {
								startActivity(new Intent(
										getApplicationContext(),
										RSplashActivity.class));
							}
							finish();
						}
					}
				});
		picsetdialog.setShowAlpha(0.5f);
		exitdialog.setShowAlpha(0.5f);

		centerly_picture_full = (FrameLayout) findViewById(R.id.centerly_picture_full);
		rl_picture = (RelativeLayout) findViewById(R.id.rl_picture_full);
		scrollview = (ScrollView) findViewById(R.id.scroll_picture_full);

		rl_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 如果为打钩键却又需要不显示
				if (qianxing.getText().equals("·   ")
						&& sharedPreferences_picset.getInt("needpics", 1) == 0) {
				} else {
					// The four checks run in order within one tap, so state 2 passes through 3 to
					// 1. Trace: 0 taps the picture (load), becomes 1; 1 taps it again (sentence),
					// becomes 2; 2 hides the sentence and restores brightness, becomes 1. After a
					// reveal the value is -1 and no branch matches.
					if (fullclick == 2) {
						qianxing.setText("· ·   ");
						sentence.setVisibility(View.INVISIBLE);
						whichpic = sharedPreferences_picset
								.getInt("whichpics",
										Integer.parseInt(getResources()
												.getString(R.string.mrtp)));
						if (whichpic == 0) {
							changeLight(picture, 0);
						}
						fullclick = 3;
					}
					if (fullclick == 1) {
						picture.performClick();
						fullclick = 2;
					}
					if (fullclick == 3) {
						fullclick = 1;
					}
					if (fullclick == 0) {
						picture.performClick();
						fullclick = 1;
					}
				}
			}
		});

		// Both values are ints, so the quotient is truncated: 2340/1080 gives 2 and enlarges the
		// picture area, while 1920/1080 gives 1 and leaves it as is.
		if (getWindowManager().getDefaultDisplay().getHeight()
				/ outMetrics.widthPixels > 1.9) {
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0, 11.0f);
			centerly_picture_full.setLayoutParams(para);
		}

		Intent intent = getIntent();
		// Speech is set to English, and a toast warns when that language is not available on the
		// device.
		mTextToSpeech = new TextToSpeech(this,
				new TextToSpeech.OnInitListener() {
					// 根据初始化的返回状态码status来判断当前状态
					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							int result = mTextToSpeech
									.setLanguage(Locale.ENGLISH);
							if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE
									&& result != TextToSpeech.LANG_AVAILABLE) {
								MyToastUtils.showinfo(
										PictureLearnActivityFull.this,
										"不支持当前语言", Toast.LENGTH_SHORT, 0);
							}
						}
					}
				});

		// Tapping the word speaks it through OpenAssestsMp3 with the shared TextToSpeech.
		word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String speword = ((TextView) v).getText().toString();
				OpenAssestsMp3.openAssestsMp3(v.getContext(), speword,
						mTextToSpeech);
			}
		});

		// Reads the example sentence and its translation synchronously on the main thread, then
		// either shows the sentence or loads a picture, depending on the loaded tag and the
		// picture settings.
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				sentence_alone = new GetPlanInfo(v.getContext()).getOldDAO()
						.getsentence(word.getText().toString());
				if (sentence_alone == null) {
					sentence_alone = "词条更新，敬请期待！";
				}
				sentence_mean_alone = new GetPlanInfo(v.getContext())
						.getOldDAO().getsentencemean(word.getText().toString());
				if (sentence_mean_alone == null) {
					sentence_mean_alone = "词条更新，敬请期待！";
				}
				// The sentence stage is reached once the picture has loaded, or at once when
				// pictures are turned off.
				if (v.getTag().equals(1)
						|| sharedPreferences_picset.getInt("needpics", 1) == 0) {
					if (neadthread) {
						cachedThreadPool.execute(new Runnable() {
							public void run() {
								Message rt_message = new Message();
								rt_message.what = 2;
								handler.sendMessage(rt_message);
							}
						});
					}
				} else {
					// Mode 2 looks for a local file named after the word, first without an
					// extension and then with ".jpg". If neither exists, it falls back to a
					// numbered picture.
					if (sharedPreferences_picset
							.getInt("whichpics",
									Integer.parseInt(getResources().getString(
											R.string.mrtp))) == 2) {
						if (!sd.isFileExist("bbt/picture/local/"
								+ word.getText())
								&& !sd.isFileExist("bbt/picture/local/"
										+ word.getText() + ".jpg")) {
							// The fallback number is the word id modulo 100, so id 1234 uses
							// 34.jpg: from local storage when present, otherwise from the bundled
							// assets.
							if (sd.isFileExist("bbt/picture/local/"
									+ nowword.getId() % 100 + ".jpg")) {
								picurl = ImageDownloader.Scheme.FILE
										.wrap(Environment
												.getExternalStorageDirectory()
												+ "/bbt/picture/local/"
												+ nowword.getId() % 100 + ".jpg");
							} else {
								picurl = "assets://moren/" + nowword.getId()
										% 100
										+ ".jpg";
							}
							Message rt_message = new Message();
							rt_message.what = 3;
							handler.sendMessage(rt_message);
						} else if (sd.isFileExist("bbt/picture/local/"
								+ word.getText() + ".jpg")) {
							if (neadthread) {
								// Decodes only while the picture is unloaded, so repeated taps do
								// not decode the file again.
								if (v.getTag().equals(0)) {
									cachedThreadPool.execute(new Runnable() {
										public void run() {
											try {
												// Requests a garbage collection before decoding a
												// full-size local image.
												System.gc();
                                                test = sd.getImage(word
														.getText().toString()
														+ ".jpg");
												picurl = ImageDownloader.Scheme.FILE
														.wrap(Environment
																.getExternalStorageDirectory()
																+ "/bbt/picture/local/"
																+ word.getText()
																+ ".jpg");
											} catch (Exception e) {
												e.printStackTrace();
											}
											Message rt_message = new Message();
											rt_message.what = 4;
											handler.sendMessage(rt_message);
										}
									});
								}
							}
						} else {
							if (neadthread) {
								if (v.getTag().equals(0)) {
									cachedThreadPool.execute(new Runnable() {
										public void run() {
											try {
												System.gc();

												test = sd.getImage(word
														.getText().toString());
												picurl = ImageDownloader.Scheme.FILE
														.wrap(Environment
																.getExternalStorageDirectory()
																+ "/bbt/picture/local/"
																+ word.getText());

											} catch (Exception e) {
												e.printStackTrace();
											}
											Message rt_message = new Message();
											rt_message.what = 4;
											handler.sendMessage(rt_message);
										}
									});
								}
							}
						}
					} else {
						// Any mode other than 2 is re-read here, and only mode 0 builds a remote
						// address for the word and loads it.
						whichpic = sharedPreferences_picset
								.getInt("whichpics",
										Integer.parseInt(getResources()
												.getString(R.string.mrtp)));
						if (whichpic == 0) {
							picurl = thewordaddress
									.getthepicaddress(word.getText().toString());

							if (neadthread) {
								cachedThreadPool.execute(new Runnable() {
									public void run() {
										Message rt_message = new Message();
										rt_message.what = 3;
										handler.sendMessage(rt_message);
									}
								});
							}
						}
					}
				}
			}
		});

		// Toggles speech: tag 1 stops the right and error buttons from speaking the word, tag 0
		// lets them speak it again.
		voiced.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag().equals(0)) {
					((TextView) v).setText("～");
					MyToastUtils.showinfo(PictureLearnActivityFull.this,
							"朗讀關閉", Toast.LENGTH_SHORT, 0);
					v.setTag(1);
				} else {
					((TextView) v).setText("—");
					MyToastUtils.showinfo(PictureLearnActivityFull.this,
							"朗讀開啟", Toast.LENGTH_SHORT, 0);
					v.setTag(0);
				}
			}
		});

		// When the caller sends no "now" extra, the loader task falls back to the default value
		// before building the list.
		now = intent.getStringExtra("now");

		whichstate = intent.getIntExtra("whichstate", 0);
		allisok = intent.getIntExtra("all_is_ok", 0);
		todaydata = intent.getStringExtra("todaydata");

		// Both fields copy the caller's route: rightL steers how misses are recorded, whichwhich
		// steers the exit text.
		rightL = whichwhich = whichstate;

		if (neadthread) {
			// Builds the word list and takes its head as the first word before posting message 1.
			// If the list is empty, nowword keeps its previous value; that value is null after an
			// earlier finish, and then case 1 draws nothing.
			cachedThreadPool.execute(new Runnable() {
				public void run() {
					if (now == null) {
						now = "   now℃";
					}
					LearnWordList = new GetPicLearnList(
							PictureLearnActivityFull.this).getlearnlist(now,
							whichstate, allisok);
					if (LearnWordList.size() != 0) {
						s = wdall.search(LearnWordList.get(0).getEnglish());
						sentence_alone = new GetPlanInfo(
								PictureLearnActivityFull.this).getOldDAO()
								.getsentence(
										LearnWordList.get(0).getEnglish());
						sentence_mean_alone = new GetPlanInfo(
								PictureLearnActivityFull.this)
								.getOldDAO().getsentencemean(
										LearnWordList.get(0).getEnglish());
						nowword = LearnWordList.get(0);
						LearnWordList.remove(0);
					}
					Message rt_message = new Message();
					rt_message.what = 1;
					handler.sendMessage(rt_message);
				}
			});
		}

		// First press (question tag 0) reveals the answer; second press records the word as known
		// and moves on.
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sentence.setVisibility(View.INVISIBLE);
				picture.setTag(0);
				changeLight(picture, 0);// 图片变亮
				// Reveal: speak the word if speech is on, hide the picture area, show the meaning
				// over a radius-10 blur of bitfull, and set fullclick to -1 so taps on the picture
				// area are ignored.
				if (question.getTag().equals(0)) {
					if (voiced.getTag().equals(0)) {
						OpenAssestsMp3.openAssestsMp3(v.getContext(), word
								.getText().toString(), mTextToSpeech);
					}
					qianxing.setText("· · ·   ");
					rl_picture.setVisibility(View.INVISIBLE);
					qianxing.setVisibility(View.INVISIBLE);
					question.setText("   :  记忆正确？");
					question.setTag(1);
					black_picture_full.setVisibility(View.VISIBLE);
					picture.setImageBitmap(FastBlurUtil
							.toBlur(bitfull, 10));
					lingxifull.setVisibility(View.INVISIBLE);
					mean.setVisibility(View.VISIBLE);
					fullclick = -1;
				} else {
					// 最后一个词，结束后退出。
					if (endpiont == 0) {
						// endpiont reaches 0 after the fourth queue refill in getNextWord.
						showexitinfo(2);
					}
					// 学习时间超27分钟后，询问是否继续。
					if (System.currentTimeMillis() - StartTime > 27 * 60 * 1000) {
						// 27*60*1000 = 1,620,000 ms. The timer restarts after the prompt, so the
						// reminder comes again after every further 27 minutes.
						showexitinfo(1);
						StartTime = System.currentTimeMillis();
					}
					rl_picture.setVisibility(View.VISIBLE);
					qianxing.setVisibility(View.VISIBLE);
					picture.setVisibility(View.VISIBLE);
					mean.setVisibility(View.INVISIBLE);
					black_picture_full.setVisibility(View.INVISIBLE);
					lingxifull.setVisibility(View.VISIBLE);
					bitfull = ImageLoader.getInstance().loadImageSync(
							"assets://picback.jpg");
					WXHLImageLoader xx = new WXHLImageLoader();
					xx.displayImage("assets://picback.jpg", picture);
					fullclick = 0;// 暂定显示第一个勾选
					// Words counted as known return to the queue only at the next refill.
					RightWordList.add(nowword);
					// The id is captured as a string now, so the database task marks this word
					// even after nowword has moved on.
					final String idrt = "" + nowword.getId();
					if (neadthread) {
						cachedThreadPool.execute(new Runnable() {
							public void run() {
								// 曾记忆时长+1
								new GetPlanInfo(v.getContext()).getOldDAO()
										.update_right_time(idrt);
								// 正式更新今日选中
								new GetPlanInfo(v.getContext()).getOldDAO()
										.update_is_choiced(todaydata, idrt);
							}
						});
					}
					// Skips a next word that repeats the one on screen while more than one word
					// remains queued; with one left, a repeat is accepted.
					nowword = getNextWord();
					while (nowword
							.getEnglish()
							.equals(word.getText().toString())
							&& LearnWordList.size() > 1) {
						nowword = getNextWord();
					}
					if (neadthread) {
						// The task reads nowword when it runs, then loads that word's dictionary
						// entry and sentences before posting message 1.
						cachedThreadPool.execute(new Runnable() {
							public void run() {
								Word nextword = nowword;
								if (nextword == null) {
									return;
								}
								s = wdall.search(nextword.getEnglish());
								sentence_alone = new GetPlanInfo(
										PictureLearnActivityFull.this)
										.getOldDAO().getsentence(
												nextword.getEnglish());
								sentence_mean_alone = new GetPlanInfo(
										PictureLearnActivityFull.this)
										.getOldDAO().getsentencemean(
												nextword.getEnglish());
								Message rt_message = new Message();
								rt_message.what = 1;
								handler.sendMessage(rt_message);
							}
						});
					}
					question.setText("   :  是否认识？");
					question.setTag(0);
				}
			}
		});
		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picture.setTag(0);
				sentence.setVisibility(View.INVISIBLE);
				changeLight(picture, 0);// 图片变亮
				// With no missed words pending, the first miss restarts the countdown to a random
				// 6 to 9 new words (nextInt(4)+6).
				if (ErrorWordList.size() == 0) {
					loopmark = new Random().nextInt(4) + 6;
				}
				// The first press reveals the answer with a 5-second countdown, records the miss
				// at once and hides the right button, so the only way on is this button.
				if (question.getTag().equals(0)) {

					if (voiced.getTag().equals(0)) {
						OpenAssestsMp3.openAssestsMp3(v.getContext(), word
								.getText().toString(), mTextToSpeech);
					}

					qianxing.setText("· · ·   ");
					rl_picture.setVisibility(View.INVISIBLE);
					qianxing.setVisibility(View.INVISIBLE);
					question.setText("   :  5秒速记！");
					question.setTag(1);
					time = 5;// 重置时间
					// Removing first keeps at most one countdown chain running when misses follow
					// each other quickly.
					handler_error.removeCallbacks(runnable);
					handler_error.postDelayed(runnable, 1000);
					final String idtf = "" + nowword.getId();
					if (neadthread) {
						cachedThreadPool.execute(new Runnable() {
							public void run() {
								// 曾记忆时长+1
								if (rightL != -1) {
									// When rightL is -1, the miss is written through export_right
									// with today's date instead of raising the error count.
									new GetPlanInfo(v.getContext())
											.getOldDAO().update_error_time(idtf);
								} else {
                                    new GetPlanInfo(v.getContext()).getDAO().export_right(idtf,todaydata);
								}
								// 正式更新今日选中
								new GetPlanInfo(v.getContext()).getOldDAO()
										.update_is_choiced(todaydata, idtf);
							}
						});
					}
					mid.setVisibility(View.GONE);
					right.setVisibility(View.GONE);
					error.setText("下一个");

					black_picture_full.setVisibility(View.VISIBLE);
					picture.setImageBitmap(FastBlurUtil
							.toBlur(bitfull, 10));
					lingxifull.setVisibility(View.INVISIBLE);
					mean.setVisibility(View.VISIBLE);
					fullclick = -1;
				} else {
					// 学习时间超27分钟后，询问是否继续。
					if (System.currentTimeMillis() - StartTime > 27 * 60 * 1000) {
						showexitinfo(1);
						StartTime = System.currentTimeMillis();
					}
					// 最后一个词，结束后退出。
					if (endpiont == 0) {
						showexitinfo(2);
					}
					mid.setVisibility(View.VISIBLE);
					right.setVisibility(View.VISIBLE);
					// The label is set to the next-word text only by the first error press, which
					// has already recorded the miss. A second press after the right button's
					// reveal still shows the plain label, so the miss is recorded here instead.
					final boolean missrecorded = error.getText().toString().equals("下一个");
					error.setText("否");
					// The word is queued for re-showing whichever phase recorded it.
					ErrorWordList.add(nowword);
					final String idts = "" + nowword.getId();
					if (neadthread && !missrecorded) {
						cachedThreadPool.execute(new Runnable() {
							public void run() {
								// 曾记忆时长+1
								if (rightL != -1) {
									new GetPlanInfo(v.getContext())
											.getOldDAO().update_error_time(idts);
								} else {
                                    new GetPlanInfo(v.getContext()).getDAO().export_right(idts,todaydata);
								}
								// 正式更新今日选中
								new GetPlanInfo(v.getContext()).getOldDAO()
										.update_is_choiced(todaydata, idts);
							}
						});
					}
					nowword = getNextWord();
					while (nowword
							.getEnglish()
							.equals(word.getText().toString())
							&& LearnWordList.size() > 1) {
						nowword = getNextWord();
					}
					if (neadthread) {
						cachedThreadPool.execute(new Runnable() {
							public void run() {
								Word nextword = nowword;
								if (nextword == null) {
									return;
								}
								s = wdall.search(nextword.getEnglish());
								sentence_alone = new GetPlanInfo(
										PictureLearnActivityFull.this)
										.getOldDAO().getsentence(
												nextword.getEnglish());
								sentence_mean_alone = new GetPlanInfo(
										PictureLearnActivityFull.this)
										.getOldDAO().getsentencemean(
												nextword.getEnglish());
								Message rt_message = new Message();
								rt_message.what = 1;
								handler.sendMessage(rt_message);
							}
						});
					}
					rl_picture.setVisibility(View.VISIBLE);
					qianxing.setVisibility(View.VISIBLE);
					picture.setVisibility(View.VISIBLE);
					mean.setVisibility(View.INVISIBLE);
					black_picture_full.setVisibility(View.INVISIBLE);
					lingxifull.setVisibility(View.VISIBLE);
					bitfull = ImageLoader.getInstance().loadImageSync(
							"assets://picback.jpg");
					WXHLImageLoader xx = new WXHLImageLoader();
					xx.displayImage("assets://picback.jpg", picture);
					fullclick = 0;
					question.setText("   :  是否认识？");
					question.setTag(0);
				}
			}
		});
	}

	/**
	 * Clears the shared static state so the next instance starts with empty lists. nowword becomes
	 * null, which also stops a pending countdown from pressing error.
	 */
	@Override
	public void finish() {
		LearnWordList.clear();
		ErrorWordList.clear();
		RightWordList.clear();
		loopmark = 0;
		loopwordnums = 0;
		endpiont = 4;
		nowword = null;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine created in onCreate.
		if (mTextToSpeech != null) {
			mTextToSpeech.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * Later checks overwrite earlier messages, so index 1 (time limit) or 2 (section done)
	 * replaces the session-type text. The "android.intent.F5" broadcast is sent only when
	 * TimeMachine reports no change.
	 */
	public void showNormalDialog(int whichindex) {
		TimeMachine surewhat = new TimeMachine();
		if (!surewhat.ischanged(this)) {
			sendBroadcast(new Intent("android.intent.F5"));
		}
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
		normalDialog.setTitle("提示");
		if (whichindex == 0 && whichwhich == -1) {
			normalDialog.setMessage("是否退出当前复习?");
		}
		if (whichwhich == 0) {
			normalDialog.setMessage("是否退出当前记忆?");
		}
		if (whichwhich == 1) {
			normalDialog.setMessage("是否退出当前学习?");
		}

		if (whichindex == 1) {
			normalDialog.setMessage("已超出最佳记忆时间，" + "\n是否休息?");
		}
		if (whichindex == 2) {
			normalDialog.setMessage("已完成当前小节学习，" + "\n是否退出?");
		}
		normalDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TimeMachine surewhat = new TimeMachine();
						if (surewhat.ischanged(getApplicationContext())) {
							startActivity(new Intent(
									getApplicationContext(),
									RSplashActivity.class));
						}
						finish();
					}
				});
		normalDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		normalDialog.show();
	}

	/**
	 * Same message choice as showNormalDialog, shown in the ExitDialog popup centred over the word
	 * view; the popup's listener decides whether to leave.
	 */
	public void showexitinfo(int whichindex) {
		TimeMachine surewhat = new TimeMachine();
		if (!surewhat.ischanged(this)) {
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

		if (whichindex == 1) {
			exitdialog.SetMessage("已超出最佳记忆时间，" + "\n是否休息?");
		}
		if (whichindex == 2) {
			exitdialog.SetMessage("已完成当前小节学习，" + "\n是否退出?");
		}
		exitdialog.showAtLocation(word, Gravity.CENTER, 0, 0);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back opens the exit prompt instead of closing the screen at once.
		case KeyEvent.KEYCODE_BACK:
			showexitinfo(0);
			return true;// 不执行父类点击事件
		}
		return super.onKeyDown(keyCode, event);// 继续执行父类其他点击事件
	}
	/**
	 * When the phone starts ringing, it broadcasts "android.intent.killwelcome"; idle and off-hook
	 * states do nothing.
	 */
	public PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:// 空闲状态
				break;
			case TelephonyManager.CALL_STATE_RINGING:// 铃响
				sendBroadcast(new Intent("android.intent.killwelcome"));
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:// 通话状态
				break;
			}
		}
	};
	Handler handler_error = new Handler();
	/**
	 * Each tick lowers time and updates the label, re-posting itself every second. From 5, after
	 * five ticks time is 0 and error is pressed, which moves to the next word. The chain stops
	 * once the answer is hidden or the tag is back to 0.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			time--;
			final String string = "   :  " + time + "秒速记！";
			if (question.getTag().equals(1)
					&& question.getVisibility() == View.VISIBLE) {
				question.setText(string);
				if (time > 0) {
					if (nowword != null) {
						handler_error.postDelayed(this, 1000);
					}
				} else {
					if (nowword != null) {
						error.performClick();
					}
				}
			}
		}
	};

	/**
	 * Adds brightness to each of the red, green and blue offsets of an identity matrix: -255
	 * renders the image black and 0 restores the original colours.
	 */
	private static void changeLight(ImageView imageView, int brightness) {
		ColorMatrix cMatrix = new ColorMatrix();
		cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
				brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		imageView.setColorFilter(new ColorMatrixColorFilter(cMatrix));
	}

	/**
	 * Returns the next word and removes it from its list. New words come from LearnWordList; after
	 * a countdown of new words, a short run of missed words is injected. When the queue is empty,
	 * the right and missed lists are merged back into it.
	 */
	public static Word getNextWord() {
		Word thenWord = new Word();
		if (LearnWordList.size() > 0) {
			// loopmark decreases only while missed words are waiting. For example, with loopmark 7
			// and one miss pending, the seventh new word after it brings loopmark to 0.
			if (loopmark != 0) {
				thenWord = LearnWordList.get(0);
				LearnWordList.remove(0);
				if (ErrorWordList.size() > 0) {
					loopmark--;
				}
			} else {
				// While loopmark stays 0 this branch runs on every call. loopwordnums is set once
				// per pass, and each call takes one missed word until that many are taken.
				if (loopwordnums > 0 && ErrorWordList.size() > 0) {
					// 本轮错题继续
				} else if (ErrorWordList.size() < 4) {
					// Fewer than four missed words are all injected in one pass: with 3 pending,
					// loopwordnums is 3.
					loopwordnums = ErrorWordList.size();
				} else {
					// With four or more pending, a random 2 to 4 are taken this pass and the rest
					// wait for a later pass.
					loopwordnums = new Random().nextInt(3) + 2;// 一次2-4个错题
				}
				// With no missed words left, the head word is taken, and the countdown restarts
				// at 6 to 9 new words.
				if (loopwordnums == 0) {
					thenWord = LearnWordList.get(0);
					LearnWordList.remove(0);
					loopmark = new Random().nextInt(4) + 6;// 6-9个词，再产生错题
				} else {
					thenWord = ErrorWordList.get(0);
					ErrorWordList.remove(0);
					loopwordnums--;
					if (loopwordnums == 0) {
						loopmark = new Random().nextInt(4) + 6;// 6-9个词，再产生错题
					}
				}
			}
		} else {
			// Right words come first and missed words after them in the new queue. If all three
			// lists are empty, get(0) throws IndexOutOfBoundsException.
			RightWordList.addAll(ErrorWordList);
			LearnWordList.addAll(RightWordList);
			ErrorWordList.clear();
			RightWordList.clear();
			thenWord = LearnWordList.get(0);
			LearnWordList.remove(0);
			// Each refill counts one pass through the words; the answer buttons compare this
			// counter with 0.
			endpiont--;
		}
		return thenWord;
	}
}
