/*
 * Runs a yes/no flashcard session over a word list. Each card shows an English word, the learner
 * taps yes or no, and the first tap reveals the meaning while the second records the answer and
 * moves on. Work that may block (loading the list, dictionary lookups, plan record updates,
 * decoding pictures) runs on a cached thread pool; results come back as numbered messages to the
 * static handler, which updates the views on the main thread. getNextWord mixes missed words back
 * into the queue and refills the queue when it runs out, counting refills down in endpiont. Word
 * lists, the current word, the lookup result and the views are static fields shared by the
 * listeners, the handler and getNextWord, and finish resets them.
 */
package com.qualazo.once;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPicLearnList;
import com.qualazo.tool.GetPlanInfo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureLearnActivity extends Activity{
	int screenWidth;
	int screenHeight;
	/**
	 * Start of the study timer; an answer given more than 27 minutes after it shows the rest
	 * dialog and restarts the timer.
	 */
	private static long StartTime;

	int allisok;
	FrameLayout centerly_picture;
	RelativeLayout title_picture;
	String now = "   now℃";
	/**
	 * Refills left before the session counts as complete: getNextWord takes one off for each
	 * refill, and when it reaches 0 the next answer shows the completion dialog. Starting from 4,
	 * that is after four full passes.
	 */
	static int endpiont;
	GetPlanInfo getplaninfo;

	static TextToSpeech mTextToSpeech;
	static String SDPATH;
	String check;
	SDFileUtils sd;

	// 记忆界面控件
	static ScrollView scrollview;
	static TextView word;
	static ImageView picture;
	static TextView mean;
	static TextView sentence;
	static TextView right;
	static TextView error;
	static TextView question;
	static TextView mid;
	static TextView voiced;
	static TextView qianxing;
	static TextView configpic;

	String todaydata;
	
	/**
	 * Every background task is posted only while this is true; no code here sets it to false.
	 */
	boolean neadthread = true;
	/**
	 * Seconds left in the countdown after a miss; the error button resets it to 5 and the runnable
	 * counts it down.
	 */
	int time = 5;
	/**
	 * Copied from whichstate; when it is -1, a miss goes through export_right instead of
	 * update_error_time.
	 */
	int rightL = 0;
	// 词典查询结果（释义、例句）
	static String[] searchResult = new String[2];
	static int mrtp;
	static SharedPreferences sharedPreferences_picset;

	// 线程池
	ExecutorService cachedThreadPool;
	// 数据集
	static List<Word> LearnWordList = new ArrayList<Word>();
	/**
	 * Missed words waiting to be shown again, replayed in short bursts between new words.
	 */
	static List<Word> ErrorWordList = new ArrayList<Word>();
	/**
	 * Words answered right, held until the queue empties and they are moved back into it.
	 */
	static List<Word> RightWordList = new ArrayList<Word>();
	/**
	 * New words still to show before the next replay of missed words; it only counts down while
	 * missed words are waiting.
	 */
	static int loopmark = 1;
	/**
	 * Chooses the default exit dialog text: -1, 0 and 1 give the review, memorise and learn
	 * wording.
	 */
	int whichwhich = 0;
	/**
	 * Card on screen; the handler compares lookup results against it by identity to drop stale
	 * ones.
	 */
	static Word nowword = new Word();
	static WordDao wdall;
	static SharedPreferencesUtils appconfig;
	static DisplayImageOptions options;
	static String sentence_alone;
	SharedPreferences.Editor editor;
	static String bbs;
	/**
	 * Image URI that handler case 3 loads; it is set before that message is sent.
	 */
	static String picurl;
	/**
	 * Bitmap decoded by a worker, shown by handler case 4.
	 */
	static Bitmap test = null;
	static GetPicAddress thewordaddress;

	/**
	 * Missed words still to show in the current replay burst.
	 */
	static int loopwordnums=0;
	String whichnow;
	static String month_in_date = "LEARN_MONTH";
	static String week_in_date = "LEARN_WEEK";
	static String day_in_date = "LEARN_DATA";
	int which;


	int whichstate;

	ExitDialog exitdialog;
	PicSetDialog picsetdialog;
	// 根据锁屏设置重启服务
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each focus change stops both services and starts them again only when the "is_lock"
        // setting is 1, so turning that setting off leaves them stopped.
        super.onWindowFocusChanged(hasFocus);
		Intent startStartLockIntent = new Intent(this, StartLockService.class);
		startStartLockIntent.setAction("android.intent.action.BOOT_COMPLETED");
		Intent startInnerIntent = new Intent(this, InnerService.class);
		stopService(startStartLockIntent);
		stopService(startInnerIntent);
		if ((Integer) SharedPreferencesUtils.get(this, "is_lock",0) == 1){
			startService(startStartLockIntent);
			startService(startInnerIntent);
		}
    }
	private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
	// 来电时通知关闭欢迎界面
	public PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// State 1 is TelephonyManager.CALL_STATE_RINGING, so the broadcast goes out when a
			// call starts ringing.
			if (state == 1) {
				sendBroadcast(new Intent("android.intent.killwelcome"));
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_learn);
		notchScreenManager.setDisplayInNotch(this);
		getWindow().getDecorView().setSystemUiVisibility(69888);

		mrtp = Integer.parseInt(this.getResources().getString(R.string.mrtp));
		bbs = this.getResources().getString(R.string.net_address);
		// Both branches open the file private to this app.
		if (Build.VERSION.SDK_INT >= 24) {
			sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
		} else {
			sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		}
		thewordaddress = new GetPicAddress(this);
		editor = sharedPreferences_picset.edit();
		CrashHandler.getInstance().init(this);
		getplaninfo = new GetPlanInfo(PictureLearnActivity.this);

		SDPATH = Environment.getExternalStorageDirectory() + "/";
		sd = new SDFileUtils(this);
		cachedThreadPool = Executors.newCachedThreadPool();
		// 计时开始
		StartTime = System.currentTimeMillis();
		// Static fields keep their values from an earlier instance in the same process, so the
		// refill count is reset here.
		endpiont = 4;
		// 初始化记忆界面控件
		word = (TextView) findViewById(R.id.word_picture);
		picture = (ImageView) findViewById(R.id.picture_picture);
		mean = (TextView) findViewById(R.id.mean_picture);
		right = (TextView) findViewById(R.id.right_picture);
		error = (TextView) findViewById(R.id.error_picture);
		mid = (TextView) findViewById(R.id.mid_picture);
		voiced = (TextView) findViewById(R.id.needvoiced);
		question = (TextView) findViewById(R.id.question_picture);
		sentence = (TextView) findViewById(R.id.sentence_picture);
		qianxing = (TextView) findViewById(R.id.qianxing_picture);
		configpic = (TextView) findViewById(R.id.config_picture);
		scrollview = (ScrollView) findViewById(R.id.scroll_picture);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.lingxi)     //加载期间显示的图片
				.showImageForEmptyUri(R.drawable.lingxi)   //图片空时显示的图片
				.showImageOnFail(R.drawable.lingxi)        //图片加载失败时显示的图片
				.resetViewBeforeLoading(false)             //加载前不重置ImageView
				.cacheInMemory(true)
				.cacheOnDisk(true)                         // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)       //设置图片的解码类型
				.handler(new Handler())
				.build();
		// A "seted" value of 0 means the picture settings were never saved, so the setup hint is
		// shown.
		if(sharedPreferences_picset.getInt("seted",0)==0){
			configpic.setVisibility(View.VISIBLE);
		}

		new WXHLImageLoader().displayImage("assets://lingxi.jpg", picture);
		// Tags start at 0: the picture tag means no word picture is loaded, the voiced tag means
		// reading is on, and the question tag means the card is still asking.
		picture.setTag(0);
		voiced.setTag(0);
		question.setTag(0);
		right.setBackgroundResource(R.drawable.text_view_border_green);
		error.setBackgroundResource(R.drawable.text_view_border_red);

		wdall = new WordDao(this, this.getResources().getString(R.string.all));
		mean.setVisibility(View.INVISIBLE);
		sentence.setVisibility(View.INVISIBLE);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		picsetdialog = new PicSetDialog(this, handler, screenWidth, screenHeight, 0);
        // The dialog is 11/20 of the screen height (1100 px on a 2000 px screen). Confirming
        // (priority 1) finishes the activity, first opening RSplashActivity when
        // TimeMachine.ischanged returns true.
        exitdialog = new ExitDialog(this, screenWidth, (screenHeight) * 11 / 20, new ExitDialog.PriorityListener() {
			@Override
			public void refreshPriorityUI(int priority) {
				if (priority == 1) {
					TimeMachine machine = new TimeMachine();
					if (machine.ischanged(getApplicationContext())) {
						startActivity(new Intent(getApplicationContext(), RSplashActivity.class));}
					finish();}
			}
		});
        picsetdialog.setShowAlpha(0.5f);
        exitdialog.setShowAlpha(0.5f);

		centerly_picture = findViewById(R.id.centerly_picture);
		title_picture = findViewById(R.id.title_picture);
		scrollview = findViewById(R.id.scroll_picture);

		int phoneheight = getWindowManager().getDefaultDisplay().getHeight();
		// The division is between ints, so the ratio is truncated before the comparison: 2340/1080
		// gives 2 and switches to the weighted layout, while 1920/1080 gives 1 and keeps the
		// default.
		if ((phoneheight / dm.widthPixels) > 1.9) {
			LinearLayout.LayoutParams ssss = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 10.0f);
			centerly_picture.setLayoutParams(ssss);
		}
		// 初始化数据
		Intent intent = getIntent();
		// 开始语音朗读
		mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				// Speech is set to English once the engine is ready; a toast reports a language
				// the engine cannot speak.
				if (status == TextToSpeech.SUCCESS) {
					int result = PictureLearnActivity.mTextToSpeech.setLanguage(Locale.ENGLISH);
					if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE && result != TextToSpeech.LANG_AVAILABLE) {
						Toast.makeText(PictureLearnActivity.this, "不支持当前语言", Toast.LENGTH_SHORT).show();}
				}
			}
		});
		// 监听word能触发朗读
		word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String text = ((TextView) arg0).getText().toString();
                OpenAssestsMp3.openAssestsMp3(arg0.getContext(), text, mTextToSpeech);
			}
		});
		// 点击图片：加载图片或显示例句
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sentence is looked up by the word text on screen, with a placeholder when
				// none is stored.
				sentence_alone = new GetPlanInfo(v.getContext()).getOldDAO().getsentence(word.getText().toString());
				if (sentence_alone == null) {
					sentence_alone = "词条更新，敬请期待！";
				}
				// A tag of 1 means a picture is already shown, and a "needpics" value of 0 means
				// pictures are off; either way, a tap shows the sentence through message 2.
				if (v.getTag().equals(1) || sharedPreferences_picset.getInt("needpics", 1)==0) {
					if (neadthread)
						cachedThreadPool.execute(new Runnable() {
							@Override
							public void run() {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}
						});
				} else {
					// Setting 2 reads pictures from bbt/picture/local on external storage, trying
					// word.jpg, then the bare word name, and otherwise a numbered fallback chosen
					// by id % 100 (id 1234 gives 34.jpg), first on the card and then in assets.
					if (sharedPreferences_picset.getInt("whichpics", Integer.parseInt(PictureLearnActivity.this.getResources().getString(R.string.mrtp))) == 2) {
						if (!sd.isFileExist("bbt/picture/local/" + word.getText()) && !sd.isFileExist("bbt/picture/local/" + word.getText() + ".jpg")) {
							if (sd.isFileExist("bbt/picture/local/" + (nowword.getId() % 100) + ".jpg")) {
								picurl = ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() + "/bbt/picture/local/" + (nowword.getId() % 100) + ".jpg");
							} else {
								picurl = "assets://moren/" + (nowword.getId() % 100) + ".jpg";
							}
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						} else {
							if (sd.isFileExist("bbt/picture/local/" + word.getText() + ".jpg")) {
								// The bitmap is decoded only while the tag is still 0; if decoding
								// throws, no message is sent and the placeholder stays.
								if (neadthread && v.getTag().equals(0))
									cachedThreadPool.execute(new Runnable() {
										@Override
										public void run() {
											try {
												System.gc();
												test = sd.getImage(word.getText().toString() + ".jpg");
												picurl = ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() + "/bbt/picture/local/" + word.getText() + ".jpg");
											} catch (Exception e) {
												e.printStackTrace();
												return;
											}
											Message msg = new Message();
											msg.what = 4;
											handler.sendMessage(msg);
										}
									});
							} else if (neadthread && v.getTag().equals(0))
								cachedThreadPool.execute(new Runnable() {
									@Override
									public void run() {
										try {
											System.gc();
											test = sd.getImage(word.getText().toString());
											picurl = ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() + "/bbt/picture/local/" + word.getText());
										} catch (Exception e) {
											e.printStackTrace();
											return;
										}
										Message msg = new Message();
										msg.what = 4;
										handler.sendMessage(msg);
									}
								});
						}
					} else if (sharedPreferences_picset.getInt("whichpics", Integer.parseInt(PictureLearnActivity.this.getResources().getString(R.string.mrtp))) == 0) {
						picurl = thewordaddress.getthepicaddress(word.getText().toString());
						if (neadthread)
							cachedThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									Message msg = new Message();
									msg.what = 3;
									handler.sendMessage(msg);
								}
							});
					}
				}
			}
		});
		//隐藏例句（点击）
		sentence.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the sentence brings the picture back only if one was loaded and pictures
				// are on.
				if (picture.getTag().equals(1) && (sharedPreferences_picset.getInt("needpics", 1)==1)) {
					qianxing.setText("· ·   ");
					picture.setVisibility(View.VISIBLE);
				}
			}
		});
		// A tag of 0 means words are read aloud; each tap flips the tag and the symbol shown.
		voiced.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getTag().equals(0)) {
					((TextView) view).setText("~");
					Toast.makeText(PictureLearnActivity.this, "朗讀關閉", Toast.LENGTH_SHORT).show();
					view.setTag(1);
				} else {
					((TextView) view).setText("—");
					Toast.makeText(PictureLearnActivity.this, "朗讀開啟", Toast.LENGTH_SHORT).show();
					view.setTag(0);
				}
			}
		});

		now = intent.getStringExtra("now");
		whichstate = intent.getIntExtra("whichstate", 0);
		allisok = intent.getIntExtra("all_is_ok", 0);
		todaydata = intent.getStringExtra("todaydata");
		whichwhich = whichstate;
		// A whichstate of -1 is what later routes misses to export_right.
		rightL = whichstate;
		// 开启子线程初始化LearnWordList，并初始化数据
		if (neadthread)
			cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					if (now == null) {
						now = "   now℃";
					}
					// The first word becomes the current card and is removed from the queue; its
					// lookup goes into the shared searchResult, which message 1 without an obj
					// uses. An empty list leaves nowword and searchResult unchanged.
					LearnWordList = new GetPicLearnList(PictureLearnActivity.this).getlearnlist(now, whichstate, allisok);
					if (LearnWordList.size() != 0) {
						searchResult = wdall.search(LearnWordList.get(0).getEnglish());
						nowword = LearnWordList.get(0);
						LearnWordList.remove(0);
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			});
		// 记住啦
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				// Both phases reset the picture to the placeholder and tag 0, so the next card
				// starts without a picture.
				new WXHLImageLoader().displayImage("assets://lingxi.jpg", picture);

				sentence.setVisibility(View.INVISIBLE);
				picture.setTag(0);
				// While asking (tag 0), the tap only reveals the meaning and reads the word; the
				// second tap (tag 1) records the word as known and advances.
				if (question.getTag().equals(0)) {
					if (voiced.getTag().equals(0))//控制朗读
                        OpenAssestsMp3.openAssestsMp3(arg0.getContext(), word.getText().toString(), mTextToSpeech);
					qianxing.setText("· · ·   ");
					qianxing.setVisibility(View.INVISIBLE);
					question.setText("   :  记忆正确？");
					question.setTag(1);
					picture.setVisibility(View.INVISIBLE);
					mean.setVisibility(View.VISIBLE);
				} else {
					// endpiont reaches 0 after the last refill, so the completion dialog shows;
					// the timer check then runs independently.
					if(endpiont == 0) {showexitinfo(2);}
					if ((System.currentTimeMillis() - StartTime) > 27 * 60 * 1000) {
						showexitinfo(1);
						StartTime = System.currentTimeMillis();
					}
					qianxing.setVisibility(View.VISIBLE);
					picture.setVisibility(View.VISIBLE);
					mean.setVisibility(View.INVISIBLE);
					RightWordList.add(nowword);
					
					// The id is copied to a string before the worker starts because nowword is
					// replaced just below.
					final String idrt = nowword.getId() + "";
					if (neadthread)
						cachedThreadPool.execute(new Runnable() {
							@Override
							public void run() {
								new GetPlanInfo(arg0.getContext()).getOldDAO().update_right_time(idrt);
								new GetPlanInfo(arg0.getContext()).getOldDAO().update_is_choiced(todaydata, idrt);
							}
						});
					nowword = getNextWord();
					// Draws again while the new word matches the one on screen, so a word does not
					// repeat back to back; once one word or fewer is left in the queue, the repeat
					// is accepted.
					while (nowword.getEnglish().equals(word.getText().toString()) && LearnWordList.size() > 1) {
						nowword = getNextWord();
					}
					// The lookup result travels with the word it was made for; if another tap has
					// changed nowword by the time it arrives, the handler drops it.
					final Word lookupword = nowword;
					if (neadthread)
						cachedThreadPool.execute(new Runnable() {
							@Override
							public void run() {
								String[] result = wdall.search(lookupword.getEnglish());
								Message msg = new Message();
								msg.what = 1;
								msg.obj = new Object[]{lookupword, result};
								handler.sendMessage(msg);
							}
						});
					question.setText("   :  是否认识？");
					question.setTag(0);
				}
			}
		});
		// 记错啦
		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				picture.setTag(0);
				new WXHLImageLoader().displayImage("assets://lingxi.jpg", picture);
				sentence.setVisibility(View.INVISIBLE);
				// With no missed words waiting, the new-word count restarts at 6 to 9 (nextInt(4)
				// is 0 to 3).
				if (ErrorWordList.size() == 0) {loopmark = new Random().nextInt(4) + 6;}
				// The first tap on no records the miss at once, starts the 5-second countdown,
				// hides the yes button and relabels this one as next, so the following tap or the
				// countdown advances.
				if (question.getTag().equals(0)) {
					if (voiced.getTag().equals(0))//控制朗读
					mTextToSpeech.speak(word.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
					qianxing.setText("· · ·   ");
					qianxing.setVisibility(View.INVISIBLE);
					question.setText("   :  5秒速记！");
					question.setTag(1);
					time = 5;
					// Removing pending callbacks first keeps a single countdown chain running.
					handler_error.removeCallbacks(runnable);
					handler_error.postDelayed(runnable, 1000);
					final String idtf = nowword.getId() + "";
					if (neadthread)cachedThreadPool.execute(new Runnable() {
							@Override
							public void run() {
								// In the mode where rightL is -1, the miss goes through
								// export_right instead of adding an error count.
								if (rightL != -1) {
									new GetPlanInfo(arg0.getContext()).getOldDAO().update_error_time(idtf);
								} else {
									new GetPlanInfo(arg0.getContext()).getDAO().export_right(idtf, todaydata);
								}
								new GetPlanInfo(arg0.getContext()).getOldDAO().update_is_choiced(todaydata, idtf);}
						});
					mid.setVisibility(View.GONE);
					right.setVisibility(View.GONE);
					error.setText("下一个");
					picture.setVisibility(View.INVISIBLE);
					mean.setVisibility(View.VISIBLE);
				} else {
					if ((System.currentTimeMillis() - StartTime) > 27 * 60 * 1000) {// 1620000
						showexitinfo(1);
						StartTime = System.currentTimeMillis();
					}
					if (endpiont == 0) {showexitinfo(2);}
					mid.setVisibility(View.VISIBLE);
					right.setVisibility(View.VISIBLE);
					// The next label means the miss was already written during the first tap, so
					// it is not written again. A card revealed through the yes button still reads
					// no here, and its miss is written now.
					final boolean missrecorded = error.getText().toString().equals("下一个");
					error.setText("否");
					ErrorWordList.add(nowword);
					
					final String idts = nowword.getId() + "";
					if (neadthread && !missrecorded)
						cachedThreadPool.execute(new Runnable() {
							@Override
							public void run() {
								if (rightL != -1) {
									new GetPlanInfo(arg0.getContext()).getOldDAO().update_error_time(idts);
								} else {
									new GetPlanInfo(arg0.getContext()).getDAO().export_right(idts, todaydata);
								}
								new GetPlanInfo(arg0.getContext()).getOldDAO().update_is_choiced(todaydata, idts);
							}
						});
					nowword = getNextWord();
					while (nowword.getEnglish().equals(word.getText().toString()) && LearnWordList.size() > 1) {
						nowword = getNextWord();
					}
					final Word lookupword = nowword;
					if (neadthread)cachedThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									String[] result = wdall.search(lookupword.getEnglish());
									Message msg = new Message();
									msg.what = 1;
									msg.obj = new Object[]{lookupword, result};
									handler.sendMessage(msg);
								}});
					qianxing.setVisibility(View.VISIBLE);
					picture.setVisibility(View.VISIBLE);
					mean.setVisibility(View.INVISIBLE);
					question.setText("   :  是否认识？");
					question.setTag(0);
					
				}
			}
		});
	}

	@Override
	public void finish() {
		// Clears the static session state so the next instance starts fresh; with nowword set to
		// null, a pending countdown neither reposts nor clicks.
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
		// The shared speech engine is released when the activity is destroyed.
		if (mTextToSpeech != null) {
			mTextToSpeech.shutdown();
		}
		super.onDestroy();
	}
	// 显示退出提示框
	public void showexitinfo(int choiced) {
		// The message is set in order, so a choiced value of 1 or 2 overrides the mode text, and 0
		// keeps the mode text.
		if(!(new TimeMachine().ischanged(this))){this.sendBroadcast(new Intent("android.intent.F5"));}
		if(whichwhich == -1) {exitdialog.SetMessage("是否退出当前复习?");}
		if(whichwhich == 0) {exitdialog.SetMessage("是否退出当前记忆?");}
		if(whichwhich == 1) {exitdialog.SetMessage("是否退出当前学习?");}
		if (choiced == 1) {exitdialog.SetMessage("已超出最佳记忆时间，\n是否休息?");}
		if (choiced == 2) {exitdialog.SetMessage("已完成当前小节学习，\n是否退出?");}
		exitdialog.showAtLocation(word, Gravity.CENTER, 0, 0);
	}

	// 显示退出提示框
	public void showNormalDialog(int choiced) {
		if(!(new TimeMachine().ischanged(this))){
			this.sendBroadcast(new Intent("android.intent.F5"));
		}
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
		normalDialog.setTitle("提示");

		// A choiced value of 0 only guards the review text; the memorise and learn texts are set
		// for any choiced value, and values 1 and 2 then override them.
		if (choiced == 0) {
			if(whichwhich == -1)
			normalDialog.setMessage("是否退出当前复习?");
		}

		if(whichwhich == 0)
		normalDialog.setMessage("是否退出当前记忆?");
		if(whichwhich == 1)
		normalDialog.setMessage("是否退出当前学习?");

		if (choiced == 1)
			normalDialog.setMessage("已超出最佳记忆时间，\n是否休息?");
		if (choiced == 2)
			normalDialog.setMessage("已完成当前小节学习，\n是否退出?");
		// Confirming behaves like the popup exit dialog: RSplashActivity opens if
		// TimeMachine.ischanged returns true, then the activity finishes.
		normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				TimeMachine machine = new TimeMachine();
				if (machine.ischanged(getApplicationContext())) {
					startActivity(new Intent(getApplicationContext(), RSplashActivity.class));}
				finish();
			}
		});
		normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		// 显示
		normalDialog.show();
	}

	/**
	 * 5秒速记倒计时
	 */
	Handler handler_error = new Handler();
	/**
	 * Ticks once a second: starting from 5, it shows 4, 3, 2, 1 and then 0, and at 0 it clicks the
	 * error button to move to the next card. It stops on its own once the question leaves the
	 * revealed phase or is hidden.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// 每隔一秒更新一次倒计时
			time--;
			String newstring = "   :  " + time + "秒速记！";
			if (question.getTag().equals(1) && (question.getVisibility() == View.VISIBLE)) {
				question.setText(newstring);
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
	 * 按键处理：返回键弹出退出提示
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and shows the exit dialog, Home is reported as handled, call, star and
		// sym are not handled, and other keys go to the default handling.
		boolean isShount;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:// 增加音量
			isShount = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:// 降低音量
			isShount = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_POWER:

			isShount = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_SYM:
			isShount = false;
			break;
		case KeyEvent.KEYCODE_HOME:
			isShount = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			isShount = true;
			showexitinfo(0);
			break;
		default:
			isShount = super.onKeyDown(keyCode, event);
			break;
		}
		return isShount;
	}

	/***
	 * 取下一个单词，并穿插复现记错的单词
	 ***/
	public static Word getNextWord() {
		Word newLearn = new Word();
		// Expects at least one word across the three lists; with all of them empty, the refill
		// branch calls get(0) on an empty list and throws IndexOutOfBoundsException.
		if (LearnWordList.size() > 0) {
			// New words are taken while loopmark is nonzero; it only counts down while missed
			// words are waiting, so the replay starts after that many new words.
			if (loopmark != 0) {
				newLearn = LearnWordList.get(0);
				LearnWordList.remove(0);
				if (ErrorWordList.size() > 0)
					loopmark--;
			} else {
				// loopwordnums is set once per pass, and each call takes one missed word until
				// that many are taken.
				if (loopwordnums > 0 && ErrorWordList.size() > 0) {
					// 本轮错题继续
				} else if(ErrorWordList.size() < 4){
					loopwordnums = ErrorWordList.size();}
				else{
					loopwordnums = new Random().nextInt(3)+2;}
				// Example: with loopmark 0 and five missed words, a burst of 3 returns a missed
				// word now and on the next two calls, then loopmark restarts at 6 to 9. A burst
				// size of 0 means none are waiting, so a new word is taken instead.
				if (loopwordnums != 0) {
					newLearn = ErrorWordList.get(0);
					ErrorWordList.remove(0);
					loopwordnums--;
					if (loopwordnums == 0) {
						loopmark = new Random().nextInt(4) + 6;
					}
				} else {
					newLearn = LearnWordList.get(0);
					LearnWordList.remove(0);
					loopmark = new Random().nextInt(4) + 6;
				}
			}
		}
		else {
			// Refill: known words first, then missed ones, go back into the empty queue, and one
			// refill is counted off endpiont.
			RightWordList.addAll(ErrorWordList);
			LearnWordList.addAll(RightWordList);
			RightWordList.clear();
			ErrorWordList.clear();
			newLearn = LearnWordList.get(0);
			LearnWordList.remove(0);
			endpiont--;
		}
		return newLearn;
	}

	/**
	 * 主线程消息处理：刷新单词释义、例句和图片
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Messages with an obj come from answer taps and carry the word and its lookup;
			// without one, the first card uses the searchResult already stored.
			case 1:
				if (msg.obj != null) {
					Object[] looked = (Object[]) msg.obj;
					if (looked[0] != nowword) break;
					searchResult = (String[]) looked[1];
				}
				// 滚动回顶部并显示当前单词
				scrollview.setScrollY(0);
				word.setText(nowword.getEnglish());
				// 无查询结果时显示音标和单词自带释义
				if (searchResult == null) {
					String meanString = "<br/><font color='#ffffff'>[ "+nowword.getPs()+" ]</font><br/>\n\n" + "<br/><font color='#FF0000'>"
							+ nowword.getmean() + "</font>";
					mean.setText(Html.fromHtml(meanString));
				}
				// 设置释义
				if (searchResult != null) {
					// The escaped line breaks in the meanings become red line breaks and "&amp;"
					// becomes a slash. A null sentence field concatenates as "null" and is
					// blanked, sentence separators become orange line breaks, and "&apos;" becomes
					// an apostrophe.
					String a = searchResult[0].replace("&lt;br&gt;", "</font><br/><br/><font color='#FF0000'>");
					a = a.replace("&amp;", "/");
					String b = "<br/>" + searchResult[1];
					if (b.equals("<br/>null")) {b = "<br/>";}
					if (!b.equals("<br/>null")) {
						b = b.replace("/r/n", "</font><br/><br/><font color='#ffc000'>");
					}
					b = b.replace("&apos;", "'");
					String meanString = "<br/><font color='#ffffff'>[ "+nowword.getPs()+" ]</font><br/>\n\n" + "<br/>"
							+ "<font color='#FF0000'>" + a + "</font>" + "<br/>" + "<font color='#ffc000'>" + b
							+ "</font>";
					mean.setText(Html.fromHtml(meanString));

				}
				break;
			// Shows the looked-up sentence in place of the picture.
			case 2:
				qianxing.setText("·   ");
				picture.setVisibility(View.INVISIBLE);
				sentence.setText("加载中……");
				sentence.setText(sentence_alone);
				sentence.setVisibility(View.VISIBLE);
				break;
				case 3:
					// When loading fails, the alternate address from GetPicAddress is tried, and
					// then a fixed web image. Success sets tag 1 so the next tap shows the
					// sentence, and a cancelled load resets it to 0.
					new WXHLImageLoader().displayImage(picurl, options, picture, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {
						}
						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {
							String theaddress = thewordaddress.getthepicaddress_other(word.getText().toString());
							ImageLoader.getInstance().displayImage(theaddress, picture, options, new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}
								@Override
								public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
									ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", picture);
								}
								@Override
								public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) { }
								@Override
								public void onLoadingCancelled(String imageUri, View view) {}
							});
						}
						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            qianxing.setText("· ·   ");
                            picture.setTag(1);
						}

						@Override
						public void onLoadingCancelled(String s, View view) {
                            picture.setTag(0);
						}
					});
					break;
				case 4:
					// Shows the bitmap decoded by the worker and marks the picture as loaded.
					qianxing.setText("· ·   ");
					picture.setImageBitmap(test);
					picture.setTag(1);
					break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
