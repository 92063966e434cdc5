/*
 * Runs a word game screen where the player steers a cat left or right, by tilting the device or by
 * touching either half of the screen. A GameView posts numbered messages to a static handler,
 * which checks the chosen meaning against the shown one, updates word statistics, scores and trial
 * levels, and plays sounds. A start overlay with four falling word cats gives way to a new
 * GameView on each normal or trial start, and the game-over message brings the overlay back and
 * removes that view. Most state is static, so the handler and the static music helpers can reach
 * the views, the preferences and the context set in onCreate. Background music runs as two
 * services, and short effects go through one SoundPool that loads each resource once.
 */
package com.qualazo.game.tiger;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.FloatBackground;
import com.qualazo.my_views.FloatText;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.once.RSplashActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.TigerMusicServer;
import com.qualazo.service.TigerStartMusicServer;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.GetWordListInfo;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.TimeMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ComeOnTiger extends Activity {

	/**
	 * Size of the game area, captured when a game starts or ends; the touch handler splits the
	 * screen at half this width.
	 */
	private static int game_width;
	private static int game_height;

	static MyMarqueeTextView catword;
	static MyMarqueeTextView crashword;
	static MyMarqueeTextView crashmean;
	static FrameLayout gamescreen;

	static GameView gameview;
	static FloatBackground startandover;
	static Vibrator vibrator;
	static GetWordListInfo getwordlistinfo;
	static GetPlanInfo getplaninfo;
	TigerGameSetDialog tigergamesetdialog;
	TextView tigergameconfig;

	static List<Word> LearnWordList;
	static List<Word> LearnWordShowList = new ArrayList<Word>();
	static Word mainshowword = new Word();
	static Word choiceword = new Word();
	static int needquestion = 0;
	/**
	 * Index of the last word message handled. Messages 2 and 3 whose arg2 equals it are ignored,
	 * and starting a game resets it to -1 so the first message is always taken.
	 */
	static int wordnum = -1;
	static TextToSpeech mTextToSpeech;// 语音
	static TextView tigerb1, tigerb2, tigerb3, tigerb4;
	private static Intent tigermusicintent;
	private static Intent tigerstartmusicintent;
	static SharedPreferences sharedPreferences_picset;
	static SharedPreferences.Editor editor;
	static TextView row;
	/**
	 * Shared pool of at most four simultaneous streams for short effects; music holds the stream
	 * id from its most recent play call.
	 */
	static SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	static int music = -1;
	// 资源 id -> 已加载的 sampleId
	static HashMap<Integer, Integer> loadedSounds = new HashMap<Integer, Integer>();
	// 仍在加载中的 sampleId -> 音量
	static HashMap<Integer, Float> pendingSounds = new HashMap<Integer, Float>();
	/**
	 * Read from the launching intent's all_is_ok extra; 0 paints the restart button red.
	 */
	int allisok;
	ExitDialog exitdialog;
	/**
	 * Set from arg1 of message 5; the value 1 stops music and plays the death sound.
	 */
	static int deadnum = 1;
	static Context context;
	TextView tigerstart;
	/**
	 * Last state read by the tilt listener. exitGameState is saved when the window loses focus and
	 * is restored on refocus or when the exit dialog closes; psGameState is saved by the pause
	 * button and restored when play resumes.
	 */
	private GameView.Game_State myGameState = GameView.Game_State.RUNNING;
	private GameView.Game_State exitGameState = GameView.Game_State.RUNNING;
	private GameView.Game_State psGameState = GameView.Game_State.RUNNING;
	/**
	 * While 1, the meow timer keeps reposting itself; a normal restart sets it to 0.
	 */
	static int needloop = 1;
	static int needdanmu = 1;
	String flyinfo;
	int whichwhich = 0;
	String now;
	static ExecutorService cachedThreadPool;
	/**
	 * Gates every background word load posted to cachedThreadPool.
	 */
	static boolean neadthread = true;
	// 重力感应
	SensorManager sensorManager;
	static int catgowhich = 0;// 0=不动，-1，左侧，1，右侧
	float catx;
	float caty;
	/**
	 * Settings flags, 1 meaning on: background music and effects, spoken words, tilt steering
	 * instead of touch, and the difficulty passed to GameView.
	 */
	static int needmusic = 1;
	static int needvoice = 1;
	static int needzhongli = 1;
	static int needkunnan = 1;
	/**
	 * Count handed to GameView.setFixnum. A wrong answer sets it to 1, 2 or 3, and each right
	 * answer passes the current value and then lowers it, until it falls below zero.
	 */
	static int fixnum;
	String s1 = "";

	/**
	 * Combines the latest accelerometer and magnetic readings into a device orientation and steers
	 * the cat by roll, but only while tilt control is on and the game is running.
	 */
	private SensorEventListener listener = new SensorEventListener() {
		float[] acceValues = new float[3];
		float[] magnetValues = new float[3];

		@Override
		public void onSensorChanged(SensorEvent event) {
			// gameview is null until the first game starts, so tilting does nothing on the start
			// screen.
			if (ComeOnTiger.gameview != null && needzhongli == 1) {
				myGameState = ComeOnTiger.gameview.getGameState();

				if (myGameState == GameView.Game_State.RUNNING) {
					if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
						// Each event carries one sensor's values, so each array keeps the last
						// reading of its own sensor and every event recomputes the orientation
						// from the freshest pair; cloning gives the listener its own copy.
						acceValues = event.values.clone();
					} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
						magnetValues = event.values.clone();
					}
					// 由加速度和磁场求出设备方向，按横滚角左右移动猫
					float[] R = new float[9];
					float[] values = new float[3];
					SensorManager.getRotationMatrix(R, null, acceValues,
							magnetValues);
					SensorManager.getOrientation(R, values);

					// values[2] is the roll in radians. A dead zone of ±0.1 rad keeps the cat
					// centered, while a roll of -0.3 moves it left and marks it as moving.
					if (values[2] < -0.1) {
						gameview.catgoleft();
						gameview.catismove(1);
					} else if (values[2] > 0.1) {
						gameview.catgoright();
						gameview.catismove(1);
					} else {
						gameview.catgocenter();
						gameview.catismove(0);
					}

				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

	};
	// 根据触屏方向持续移动猫
	Runnable catgo_runnable = new Runnable() {

		@Override
		public void run() {
			// Reads catgowhich on every tick, so the touch handler only has to change that field
			// to change direction.
			if (catgowhich == -1) {
				gameview.catgoleft();
			}
			if (catgowhich == 0) {
				gameview.catgocenter();
			}
			if (catgowhich == 1) {
				gameview.catgoright();
			}

			// Reposting itself every 15 ms keeps the cat moving while a finger stays down; it runs
			// until removeCallbacks is called on time_handler.
			time_handler.postDelayed(this, 15);
		}
	};
	// 掉猫
	TextView dropcat;
	TextView dropcat2;
	TextView dropcat3;
	TextView dropcat4;
	TranslateAnimation ta;
	TranslateAnimation ta2;
	TranslateAnimation ta3;
	TranslateAnimation ta4;
	/**
	 * Backgrounds picked at random for drop cats 2 to 4; nextInt(18) matches the 18 entries,
	 * indices 0 to 17.
	 */
	int[] dropcatpic = new int[] { R.drawable.dcat0, R.drawable.dcat1,R.drawable.dcat2, R.drawable.dcat3,
			R.drawable.dcat4 ,R.drawable.dcat5, R.drawable.dcat6,R.drawable.dcat7, R.drawable.dcat8,
			R.drawable.dcat9 ,R.drawable.dcat10, R.drawable.dcat11,R.drawable.dcat12, R.drawable.dcat13,
			R.drawable.dcat14 ,R.drawable.dcat15, R.drawable.dcat16,R.drawable.dcat17 };

	/**
	 * Handles GameView's messages by their what code: 0 shows a damage-immunity toast, 1 hands the
	 * word list to GameView, 2 shows a new target meaning, 3 judges a chosen word, 4 records a
	 * word as wrong, 5 handles death, 6 shows game over, and 7 reloads the trial words.
	 */
	static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7:
				catshilianlevel = sharedPreferences_picset.getInt(
						"catshilianlevel", 0);
				// When the trial level reaches the total word count minus two, it wraps back to 1
				// and is saved. For example, with 500 words, level 498 becomes 1 before the next
				// words load.
				if (catshilianlevel == getwordlistinfo.getallwordsum() - 2) {
					catshilianlevel = 1;
					editor.putInt("catshilianlevel", catshilianlevel).commit();
				}
				// The load runs on the pool so the UI thread does not wait for it.
				if (neadthread) {
					cachedThreadPool.execute(new Runnable() {
						@Override
						public void run() {
							getwordlistinfo
									.getCatshilianshowWord(context,
											catshilianlevel);
						}
					});
				}
				break;
			case 6:
				startandoverstop();
				break;
			case 5:
				deadnum = msg.arg1;
				if (deadnum == 1) {
					if (needmusic == 1) {
						stopmusicc();
					}
					playSound(R.raw.catdead, 1.5f);
				}
				break;
			case 4:
				choiceword = (Word) msg.obj;
				getwordlistinfo.updateerror(choiceword);
				// In trial mode, a word marked wrong here also advances and saves the level.
				if (isshilian == 1) {
					catshilianlevel++;
					row.setText("第 " + catshilianlevel + " 层");
					editor.putInt("catshilianlevel", catshilianlevel).commit();
				}
				break;
			case 3:
				// Shares the wordnum guard with message 2, so a repeated arg2 is handled only
				// once.
				if (wordnum != msg.arg2) {
					playSound(R.raw.catwalk, 0.3f);
					needquestion = msg.arg1;
					choiceword = (Word) msg.obj;
					crashword.setVisibility(View.VISIBLE);
					crashword.setText(choiceword.getEnglish());
					crashmean.setGravity(Gravity.LEFT
							| Gravity.CENTER_VERTICAL);
					crashmean.setText(choiceword.getmean());

					// The answer is right when the chosen word's meaning equals the meaning shown
					// in catword, which message 2 set from mainshowword.
					if (choiceword.getmean().equals(catword.getText().toString())) {// 答案正确
						getwordlistinfo.updateright(mainshowword);
						rownum++;
						// tigersumnum counts every right answer across games, and tigerhighnum
						// keeps the best rownum; both are committed at once.
						int foo = sharedPreferences_picset.getInt("tigersumnum",
								0);
						editor.putInt("tigersumnum", foo + 1).commit();
						foo = sharedPreferences_picset.getInt("tigerhighnum", 0);
						if (foo < rownum) {
							editor.putInt("tigerhighnum", rownum).commit();
						}
						if (isshilian == 0) {
							row.setText("第 " + rownum + " 层");
						}
						if (isshilian == 0
								&& rownum == getwordlistinfo.getLearnnumbak()) {
							MyToastUtils.showinfo(context,
									"基础任务已完成", 0, 0);
						}
						// Trace: after a miss sets fixnum to 2, the next right answers pass 2,
						// then 1, then 0. That leaves fixnum at -1, so later right answers stop
						// calling setFixnum.
						if(fixnum>-1){
							gameview.setFixnum(fixnum--);
						}
						gameview.setErrormode(0);
						gameview.reduceCloudupSpeed();
						playSound(R.raw.zfb, 0.3f);

					} else {// 失败
						getwordlistinfo.updateerror(mainshowword);
						vibrator.vibrate(new long[] { 200, 50, 200 }, -1);
						// nextInt(3) gives 0 to 2, so fixnum becomes 1 to 3.
						fixnum=(new Random().nextInt(3))+1;
						gameview.setFixnum(fixnum);
						gameview.setErrormode(1);
						gameview.addCloudupSpeed();
						gameview.catharm();
						playSound(R.raw.caterror, 2.0f);
					}
					if (needvoice == 1) {
						OpenAssestsMp3.openAssestsMp3(context,
								choiceword.getEnglish(), mTextToSpeech);
					}
					// Trial mode advances one level for every judged word, right or wrong, and
					// saves it.
					if (isshilian == 1) {
						catshilianlevel++;
						row.setText("第 " + catshilianlevel + " 层");
						editor.putInt("catshilianlevel", catshilianlevel)
								.commit();
					}
					// Recorded only after all updates, so a duplicate of this message is skipped
					// by the guard above.
					wordnum = msg.arg2;
				}
				break;
			case 2:
				// Sets the target meaning that message 3 compares against.
				if (wordnum != msg.arg2) {
					needquestion = msg.arg1;
					mainshowword = (Word) msg.obj;
					catword.setText(mainshowword.getmean());
					wordnum = msg.arg2;
					playSound(R.raw.catwalk, 0.3f);
				}
				break;
			// GameView receives the word list here rather than at construction; startandoverstart
			// sends this message after it creates the view.
			case 1:
				gameview.setGetwordlistinfo(getwordlistinfo);
				playSound(R.raw.catstart, 1.5f);

				break;
			case 0:
				playSound(R.raw.tool, 2.0f);
				MyToastUtils.showinfo(context, "HP:免伤++", 0, 0);
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}

	};
	/**
	 * Drives both the per-second meow timer and the repeating cat movement tick.
	 */
	static Handler time_handler = new Handler();

	// 倒计时结束时播放一次猫叫
	static Runnable time_runnable = new Runnable() {

		@Override
		public void run() {
			if (needmusic == 1) {
				// Starting from 10, the runnable counts down once a second. At 0 it resets to 10,
				// reposts at once and meows, so one meow follows about every ten seconds. It acts
				// only while needmusic is 1, and with needloop at 0 it stops after one step.
				if (time > 0) {
					time--;
					if (needloop == 1) {
						time_handler.postDelayed(this, 1000);
					}
				} else {
					time = 10;
					if (needloop == 1) {
						time_handler.post(this);
					}
					playSound(R.raw.catvoice, 0.3f);
				}
			}

		}
	};
	static int time = 10;// 约10秒发出一次声音

	static int rownum = 0;// 当前关卡
	static int isshilian = 0;// 1 为试炼模式
	static int catshilianlevel = 0;// 试炼模式层数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on during play.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.tiger_main);
		// Both branches open the file private to this app.
		if (Build.VERSION.SDK_INT >= 24) {
			sharedPreferences_picset = getSharedPreferences("thsre",
					Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
		} else {
			sharedPreferences_picset = getSharedPreferences("thsre",
					Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
		}
		// One shared editor commits scores, levels and the high score, including from the static
		// handler.
		editor = sharedPreferences_picset.edit();
		SharedPreferencesUtils.put(this, "frist_start", 10);
		// Each setting is read with a default of 1 (on) when nothing is stored.
		needmusic = sharedPreferences_picset.getInt("tigerneedmusic", 1);
		needvoice = sharedPreferences_picset.getInt("tigerneedvoice", 1);
		needzhongli = sharedPreferences_picset.getInt("tigerneedzhongli", 1);
		needkunnan = sharedPreferences_picset.getInt("tigerneedkunnan", 1);
		catshilianlevel = sharedPreferences_picset
				.getInt("catshilianlevel", 0);

		CrashHandler.getInstance().init(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		gamescreen = (FrameLayout) findViewById(R.id.gamescreen);
		catword = (MyMarqueeTextView) findViewById(R.id.catword_text);
		crashword = (MyMarqueeTextView) findViewById(R.id.thecrashword);
		crashmean = (MyMarqueeTextView) findViewById(R.id.thecrashmean);
		startandover = (FloatBackground) findViewById(R.id.startandover);
		dropcat = (TextView) findViewById(R.id.dropcat);
		dropcat2 = (TextView) findViewById(R.id.dropcat2);
		dropcat3 = (TextView) findViewById(R.id.dropcat3);
		dropcat4 = (TextView) findViewById(R.id.dropcat4);

		tigerlogo = (TextView) findViewById(R.id.tigerlogo);

		// The stored database id chooses the label used in hidden mode; an id outside 1 to 4
		// leaves s1 at its initial value.
		int databaseID = (Integer) SharedPreferencesUtils.get(this, "datebaseID",
				1);
		if (databaseID == 1) {
			s1 = getResources().getString(R.string.zhuciku);
		}
		if (databaseID == 2) {
			s1 = "四六级大纲 +";
		}
		if (databaseID == 3) {
			s1 = "高考大纲 +";
		}
		if (databaseID == 4) {
			s1 = "中考大纲 +";
		}
		int foo = sharedPreferences_picset.getInt("needsnake", 0);

		// When needsnake is 1, the logo shows that label, and tapping it while the label is still
		// shown announces hidden mode.
		if (foo == 1) {
			tigerlogo.setText(s1);
			tigerlogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tigerlogo.getText().equals(s1)) {
						MyToastUtils.showinfo(context, "进入隐藏模式\n修改学习词库",
								0, 0);
					}
				}
			});
		}
		tigerb1 = (TextView) findViewById(R.id.tigerb1);
		tigerb2 = (TextView) findViewById(R.id.tigerb2);
		tigerb3 = (TextView) findViewById(R.id.tigerb3);
		tigerb4 = (TextView) findViewById(R.id.tigerb4);
		getplaninfo = new GetPlanInfo(this);

		row = (TextView) findViewById(R.id.row);
		tigergameconfig = (TextView) findViewById(R.id.tigergameconfig);
		// Opens the settings dialog filled with the stored high score and total.
		tigergameconfig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tigergamesetdialog.showAtLocation(catword, Gravity.CENTER, 0,
						0);
				tigergamesetdialog.setHighnum(
						sharedPreferences_picset.getInt("tigerhighnum", 0));
				tigergamesetdialog
						.setSumnum(sharedPreferences_picset.getInt("tigersumnum", 0));
				tigergamesetdialog.setgoodgood();
			}
		});
		tigerstart = (TextView) findViewById(R.id.tigerstart);
		// Tag 1 marks running and 0 marks paused; the pause handler below keeps it in step.
		tigerstart.setTag(1);
		tigerstart.setText("Ⓟ");
		tigerstart.setTextColor(Color.parseColor("#ffffff"));
		// 暂停
		tigerstart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pressing pause before the first game does nothing.
				if (gameview == null) return;
				if (gameview.getGameState() == GameView.Game_State.PAUSE) {
					gameview.setGameState(psGameState);
					tigerstart.setText("Ⓟ");
					tigerstart.clearAnimation();
					playmusicc(1);
					tigerstart.setTextColor(Color.parseColor("#ffffff"));
					tigerstart.setTag(1);
					MyToastUtils.showinfo(context, "游戏开始", 0, 0);
				} else {
					tigerstart.setText("Ⓢ");
					stopmusicc();
					tigerstart.setTextColor(Color.parseColor("#cc0000"));
					startwordflash(tigerstart);
					// The current state is saved before pausing, so resuming restores it rather
					// than always RUNNING.
					psGameState = gameview.getGameState();
					tigerstart.setTag(0);
					gameview.setGameState(GameView.Game_State.PAUSE);
					MyToastUtils.showinfo(context, "游戏暂停", 0, 0);
				}
			}
		});
		// 试炼模式
		tigerb1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Each start-screen button is highlighted on touch down and acts on touch up;
				// returning true keeps the rest of the gesture coming to this listener.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor("#00cccc"));
				}
				// A tap before the worker has loaded the trial words does nothing.
				if (event.getAction() == MotionEvent.ACTION_UP && getwordlistinfo.getCatshilianshownum() > 0) {
					// Trial mode resumes at the saved level instead of starting from zero.
					catshilianlevel = sharedPreferences_picset.getInt(
							"catshilianlevel", 0);
					row.setText("第 " + catshilianlevel + " 层");
						isshilian = 1;//开启试炼模式
						wordnum = -1;
						catword.setText("中文释义");
						v.setBackground(null);
						if (needmusic == 1) {
							stopmusicc();
						}
						dropcatstop();
						startandoverstart(1);
				}
				return true;
			}
		});
		tigerb2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor("#00cccc"));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A normal restart clears the level and turns off the meow loop and needdanmu
					// before the new game starts.
					rownum = 0;// 当前关卡置为0
					isshilian = 0;// 退出试炼模式
					wordnum = -1;
					catword.setText("中文释义");
					row.setText("第 " + rownum + " 层");
					v.setBackground(null);
					if (needmusic == 1) {
						stopmusicc();
					}
					needloop = 0;
					needdanmu = 0;
					dropcatstop();
					startandoverstart(0);
				}
				return true;
			}
		});
		tigerb3.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor("#00cccc"));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {

					v.setBackground(null);
					MyToastUtils
							.showinfo(
									context,
									"重力触屏，移动角色\n"
											+ "选择正确，游戏得分\n"
											+ "作者：示例作者\n"
											+ "Q群：100000000",
									0, 0);
				}
				return true;
			}
		});
		tigerb4.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor("#00cccc"));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (needmusic == 1) {
						stopmusicc();
					}
					finish();
					return true;
				}
				return true;
			}
		});
		
		
		String[] nuliinfo={
				"不畏浮云遮望眼，自缘身在最高层",
				"博观而约取，厚积而薄发",
				"不飞则已，一飞冲天；不鸣则已，一鸣惊人",
				"不入虎穴，焉得虎子",
				"春风得意马蹄疾，一日看尽长安花",
				"博学之，审问之，慎思之，明辨之，笃行之",
				"时人不识凌云木，直待凌云始道高"
		};
		// nextInt(7) picks one of the seven lines.
		crashmean.setText(nuliinfo[new Random().nextInt(7)]);
		// 从前一个Ativity拿到参数
		Intent mainintent = getIntent();
		// whichstate is -1, 0 or 1; it selects the exit prompt and the task status text. now
		// becomes the text passed to GameView.setFlyinfo.
		whichwhich = mainintent.getIntExtra("whichstate", 0);
		now = mainintent.getStringExtra("now");
		allisok = mainintent.getIntExtra("all_is_ok", 0);
		if (allisok == 0) {
			tigerb2.setTextColor(Color.parseColor("#cc0000"));
		} else {
			tigerb2.setTextColor(Color.parseColor("#000000"));

		}
		getwordlistinfo = new GetWordListInfo(mainintent);
		cachedThreadPool = Executors.newCachedThreadPool();
		context = this;
		// Loads the learning word list and the trial words at the saved level off the UI thread;
		// the trial button acts only once getCatshilianshownum is above zero.
		if (neadthread) {
			cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					getwordlistinfo.getLearnWordList(getApplicationContext());
					getwordlistinfo.getCatshilianshowWord(getApplicationContext(),catshilianlevel);
				}
			});
		}

		tigermusicintent = new Intent(this,TigerMusicServer.class);
		tigerstartmusicintent = new Intent(this,TigerStartMusicServer.class);
		// 声音
		mTextToSpeech = new TextToSpeech(this,
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						// On success, English is selected; a toast appears if the engine lacks it.
						// OpenAssestsMp3 later speaks words through this engine.
						if (status == TextToSpeech.SUCCESS) {
							int result = mTextToSpeech.setLanguage(Locale.ENGLISH);
							if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE
									&& result != TextToSpeech.LANG_AVAILABLE) {
								MyToastUtils.showinfo(context, "不支持当前语言",
										0, 0);
							}
						}
					}
				});
		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		Sensor accelerometerSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Both sensors feed the tilt listener at game rate; onResume and onPause register and
		// unregister them again.
		sensorManager.registerListener(listener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(listener, accelerometerSensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Stays 0 until the first game starts; after that, regaining focus restores the saved game
	 * state.
	 */
	int friststart = 0;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus stops music and, when a game is on screen, pauses it only if it was
		// running, keeping the old state for later.
		if (!hasFocus) {
			if (needmusic == 1) {
				stopmusicc();
			}
			if (startandover.getVisibility() != View.VISIBLE) {
				exitGameState = gameview.getGameState();
				if (exitGameState == GameView.Game_State.RUNNING) {
					gameview.setGameState(GameView.Game_State.PAUSE);
				}
			}
		}
		if (hasFocus) {

			// Runs once. By the time the window first gains focus the views have been laid out, so
			// the widths and heights used below are real.
			if (friststart == 0 && gameview == null) {
				// 默认有音乐
				if (needmusic == 1) {
					time = 10;
					playmusicc(0);
				}
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);

				// The exit dialog is 11/20 of the screen height, for example 1100 px on a 2000 px
				// screen.
				exitdialog = new ExitDialog(this, metric.widthPixels,
						metric.heightPixels * 11 / 20,// 宽高
						new ExitDialog.PriorityListener() {
							// 对这个PriorityListener接口使用回调，
							// 在重新定义接口时会实现这个方法
							public void refreshPriorityUI(int resultCode) {
								// Closing the dialog either way restores the state saved when
								// focus was lost, and resumes music if that state was running.
								gameview.setGameState(exitGameState);
								if (exitGameState == GameView.Game_State.RUNNING && needmusic == 1) {
									playmusicc(1);
								}
								// switch 判断点击结果
								if (resultCode == 1) {
									// Confirming exit opens the splash activity when TimeMachine
									// reports a change, and finishes in either case.
									TimeMachine timemachine = new TimeMachine();
									if (timemachine
											.ischanged(getApplicationContext())) {
										Intent i = new Intent(
												getApplicationContext(),
												RSplashActivity.class);
										startActivity(i);
									}
									finish();

								} else {
									// Cancelling raises an end point below 2 to 4.
									if(getwordlistinfo.getEndpiont()<2){
										getwordlistinfo.setEndpiont(4);
									}
								}
							}
						});
				exitdialog.setShowAlpha(0.5f);

				// Settings dialog codes come in pairs: 1/0 turn music on/off, 3/2 turn voice
				// on/off, 5/4 choose tilt or touch steering, and 7/6 set difficulty, which is
				// passed to GameView when one exists.
				tigergamesetdialog = new TigerGameSetDialog(this,
						metric.widthPixels, metric.heightPixels * 13 / 20,// 宽高
						new TigerGameSetDialog.PriorityListener() {
							// 对这个PriorityListener接口使用回调，
							// 在重新定义接口时会实现这个方法
							public void refreshPriorityUI(int resultCode) {
								// switch 判断点击结果
								switch (resultCode) {

								case 1:// 播放音乐
									needmusic = 1;
									playmusicc(1);
									break;
								case 0:// 关闭音乐
									needmusic = 0;
									stopmusicc();
									break;
								case 3:// 播放声音
									needvoice = 1;
									break;
								case 2:// 关闭声音
									needvoice = 0;
									break;
								case 5:// 重力感应
									needzhongli = 1;
									time_handler.removeCallbacks(catgo_runnable);
									break;
								case 4:// 触屏控制
									needzhongli = 0;
									break;
								case 7:
									needkunnan = 1;
									if (gameview != null) gameview.setNeedkunnan(needkunnan);
									break;
								case 6:
									needkunnan = 0;
									if (gameview != null) gameview.setNeedkunnan(needkunnan);
									break;

								}
							}
						});
				tigergamesetdialog.setShowAlpha(0.5f);

				// 下雨猫
				ta = new TranslateAnimation(0, 0, -dropcat.getHeight() - 10,
						dropcat.getHeight() * 2 + gamescreen.getHeight());
				// Each drop cat falls from just above the game area to well below it, over 7, 6, 5
				// and 4 seconds, repeating forever; the first and third cats accelerate.
				ta.setDuration(7000);
				ta.setRepeatCount(-1);
				ta2 = new TranslateAnimation(0, 0, -dropcat.getHeight() - 10,
						dropcat.getHeight() * 2 + gamescreen.getHeight());
				ta2.setDuration(6000);
				ta2.setRepeatCount(-1);
				ta3 = new TranslateAnimation(0, 0, -dropcat.getHeight() - 10,
						dropcat.getHeight() * 2 + gamescreen.getHeight());
				ta3.setDuration(5000);
				ta3.setRepeatCount(-1);
				ta4 = new TranslateAnimation(0, 0, -dropcat.getHeight() - 10,
						dropcat.getHeight() * 2 + gamescreen.getHeight());
				ta4.setDuration(4000);
				ta4.setRepeatCount(-1);
				ta.setInterpolator(new AccelerateInterpolator());
				ta3.setInterpolator(new AccelerateInterpolator());
				// On each repeat the cat gets a new word, from the trial words in trial mode or
				// the normal show words otherwise, plus a random x; the first cat keeps its
				// background.
				ta.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						dropcat.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// 开始掉猫
						if(isshilian==1){
							dropcat.setText(getwordlistinfo.getCatshiliansuijiword().getEnglish());
						}else{
							dropcat.setText(getwordlistinfo.getShowWord().getEnglish());
						}
						
						
						dropcat.invalidate();

						// For example, a 1080-wide screen and a 200-wide cat give an x from 0 to
						// 879.
						dropcat.setX(new Random().nextInt(gamescreen.getWidth()
								- dropcat.getWidth()));
					}
				});
				ta2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						dropcat2.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// 开始掉猫
						if(isshilian==1){
							dropcat2.setText(getwordlistinfo.getCatshiliansuijiword().getEnglish());
						}else{
							dropcat2.setText(getwordlistinfo.getShowWord().getEnglish());
						}
						dropcat2.setBackgroundResource(dropcatpic[new Random()
								.nextInt(18)]);
						dropcat2.invalidate();
						dropcat2.setX(new Random().nextInt(gamescreen.getWidth()
								- dropcat.getWidth()));
					}
				});
				ta3.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						dropcat3.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// 开始掉猫
						if(isshilian==1){
							dropcat3.setText(getwordlistinfo.getCatshiliansuijiword().getEnglish());
						}else{
							dropcat3.setText(getwordlistinfo.getShowWord().getEnglish());
						}
						
						dropcat3.setBackgroundResource(dropcatpic[new Random()
								.nextInt(18)]);
						dropcat3.invalidate();
						dropcat3.setX(new Random().nextInt(gamescreen.getWidth()
								- dropcat.getWidth()));
					}
				});
				ta4.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						dropcat4.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// 开始掉猫
						if(isshilian==1){
							dropcat4.setText(getwordlistinfo.getCatshiliansuijiword().getEnglish());
						}else{
							dropcat4.setText(getwordlistinfo.getShowWord().getEnglish());
						}
						
						dropcat4.setBackgroundResource(dropcatpic[new Random()
								.nextInt(18)]);
						dropcat4.invalidate();
						dropcat4.setX(new Random().nextInt(gamescreen.getWidth()
								- dropcat.getWidth()));
					}
				});
				tigerlogo.setY((gamescreen.getHeight()*9/30));
				// Places each cat so that 21 pixels of it show at the top edge before its
				// animation starts.
				dropcat.setY(-dropcat.getHeight() + 21);
				dropcat2.setY(-dropcat.getHeight() + 21);
				dropcat3.setY(-dropcat.getHeight() + 21);
				dropcat4.setY(-dropcat.getHeight() + 21);
				dropcat.startAnimation(ta);
				dropcat2.startAnimation(ta2);
				dropcat3.startAnimation(ta3);
				dropcat4.startAnimation(ta4);
			}
			// After the first game, regaining focus with the overlay hidden restores the state
			// saved when focus was lost.
			if (friststart != 0&&startandover.getVisibility() != View.VISIBLE) {
					gameview.setGameState(exitGameState);
					if (exitGameState == GameView.Game_State.RUNNING && needmusic == 1) {
						playmusicc(1);
					}
			}

		}
	}

	/**
	 * Registers the listener for both sensors again, matching the unregister in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (sensorManager != null) {
			sensorManager.registerListener(listener,
					sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
					SensorManager.SENSOR_DELAY_GAME);
			sensorManager.registerListener(listener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(listener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After unregistering, the whole process is ended, so every static field here starts fresh
		// on the next launch.
		if (sensorManager != null) {
			sensorManager.unregisterListener(listener);
		}
		// 杀掉当前进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Later checks override earlier ones: a which of 1 or 2 replaces the message chosen by
	 * whichwhich.
	 */
	public void showexitinfo(int which) {
		if (whichwhich == -1) {
			exitdialog.SetMessage("是否退出当前复习?");
		}
		if (whichwhich == 0) {
			exitdialog.SetMessage("是否退出当前记忆?");
		}
		if (whichwhich == 1) {
			exitdialog.SetMessage("是否退出当前学习?");
		}
		if (which == 1) {
			exitdialog.SetMessage("已超出最佳记忆时间，\n是否休息?");
		}
		if (which == 2) {
			exitdialog.SetMessage("已完成当前小节学习，\n是否退出?");
		}
		exitdialog.showAtLocation(catword, Gravity.CENTER, 0, 0);
	}

	@Override
	// 按返回键时弹出退出确认
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; while the start or game-over overlay is visible, it does
		// nothing else.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (startandover.getVisibility() != View.VISIBLE) {
				// The F5 broadcast goes out only when TimeMachine reports no change.
				TimeMachine timemachine = new TimeMachine();
				if (!timemachine.ischanged(this)) {
					Intent intent = new Intent(
							"android.intent.F5");
					sendBroadcast(intent);
				}
				showexitinfo(0);
				return true;
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (startandover.getVisibility() != View.VISIBLE) {
			// Touch steering applies only when tilt is off and the game is running.
			if (needzhongli == 0) {
				if (gameview.getGameState() == GameView.Game_State.RUNNING) {
					catx = event.getX();
					caty = event.getY();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						catx = event.getX();
						// 右侧
						if (catx > game_width / 2) {
							// Touching right of the center moves the cat right and the left half
							// moves it left; on a 1080-wide screen, x = 600 goes right.
							catgowhich = 1;
						} else {
							catgowhich = -1;
						}
						time_handler.postDelayed(catgo_runnable, 15);
						break;
					case MotionEvent.ACTION_MOVE:
						// The pending tick is removed before reposting, so only one movement chain
						// runs.
						time_handler.removeCallbacks(catgo_runnable);
						float x = event.getX();
						catx = x;
						if (catx > game_width / 2) {
							catgowhich = 1;
						} else {
							catgowhich = -1;
						}
						time_handler.postDelayed(catgo_runnable, 15);
						break;
					case MotionEvent.ACTION_UP:
						// Lifting the finger ends the chain and recenters the cat.
						time_handler.removeCallbacks(catgo_runnable);
						catgowhich = 0;
						gameview.catgocenter();
						break;
					default:
						break;
					}
				}	
			}
		}
		return true;
	}

	/**
	 * Each sample is loaded once and first played from the load-complete callback, because
	 * playing before loading finishes has no effect; later calls play the loaded sample directly.
	 * The listener is replaced on each load, and needmusic is checked at play time.
	 */
	public static void playSound(int soudid, float volume) {
		Integer loaded = loadedSounds.get(soudid);
		if (loaded != null) {
			// While the sample is still loading, only its volume is updated, so the load callback
			// plays it once at the latest volume.
			if (pendingSounds.containsKey(loaded)) {
				pendingSounds.put(loaded, volume);
			} else if (needmusic == 1) {
				music = soundPool.play(loaded, volume, volume, 0, 0, 1);
			}
			return;
		}
		// Both maps are filled before the listener is set, so the callback finds the pending
		// volume.
		final int soundID = soundPool.load(context, soudid, 1);
		loadedSounds.put(soudid, soundID);
		pendingSounds.put(soundID, volume);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						// Removing the entry lets each pending sample play at most once from the
						// callback.
						Float newvolume = pendingSounds.remove(sampleId);
						if(newvolume != null && needmusic==1){
							music = soundPool.play(sampleId, newvolume, newvolume, 0,
									0, 1);
						}
						
					}
				});
	}

	@Override
	public void finish() {
		stopmusicc();
		super.finish();

	}
	/**
	 * Stops the opening music service together with the meow timer, then the game music service,
	 * each only if it is running.
	 */
	public static void stopmusicc() {
		boolean isserverstart = isServiceRunning(
				"com.qualazo.service.TigerStartMusicServer", context);
		if (isserverstart) {
			context.stopService(tigerstartmusicintent);
			time_handler.removeCallbacks(time_runnable);
		}
		boolean isserver = isServiceRunning(
				"com.qualazo.service.TigerMusicServer", context);
		if (isserver) {
			context.stopService(tigermusicintent);
		}
	}

	/**
	 * Skips startService when the matching service is already running.
	 */
	public static void playmusicc(int which) {
		// 0 为开场音乐，并开始计时
		if (which == 0) {
			boolean is = isServiceRunning(
					"com.qualazo.service.TigerStartMusicServer", context);
			if (!is) {
				context.startService(tigerstartmusicintent);
			}
			// The meow timer starts with the opening music.
			time_handler.post(time_runnable);
		} else {
			boolean is2 = isServiceRunning(
					"com.qualazo.service.TigerMusicServer", context);
			if (!is2) {
				context.startService(tigermusicintent);
			}
		}
	}

	/**
	 * Scans up to 100 running services for an exact class-name match.
	 */
	public static boolean isServiceRunning(String ServiceName,
			Context mycontext) {
		ActivityManager myManager = (ActivityManager) mycontext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(100);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().equals(
					ServiceName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Pulses the view between 70% and 110% around its center, 700 ms each way, reversing until
	 * clearAnimation is called.
	 */
	public void startwordflash(View v) {
		AnimationSet as = new AnimationSet(true);
		ScaleAnimation sa = new ScaleAnimation(0.7f, 1.1f, 0.7f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa.setRepeatCount(Animation.INFINITE);
		sa.setRepeatMode(Animation.REVERSE);
		sa.setDuration(700);
		as.addAnimation(sa);

		v.startAnimation(as);
	}

	public void dropcatstart() {

	}

	/**
	 * Stops all four drop cats and hides them and the logo before a game starts.
	 */
	public void dropcatstop() {
		dropcat.clearAnimation();
		dropcat2.clearAnimation();
		dropcat3.clearAnimation();
		dropcat4.clearAnimation();
		tigerlogo.setVisibility(View.GONE);
		dropcat.setVisibility(View.GONE);
		dropcat2.setVisibility(View.GONE);
		dropcat3.setVisibility(View.GONE);
		dropcat4.setVisibility(View.GONE);
	}

	/**
	 * Shows the hidden-mode label on the start screen and the game-over level later.
	 */
	static TextView tigerlogo;
	/* 开始游戏，which 0为开始 1为试炼 */
	public void startandoverstart(final int which) {
		// The size is read at start so each new GameView gets the current game area.
		game_width = gamescreen.getWidth();
		game_height = gamescreen.getHeight();
		// Fades the overlay out over one second; the new GameView is created when the fade starts.
		AnimationSet as = new AnimationSet(true);
		ScaleAnimation sa = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa.setDuration(1000);
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0f);
		aa.setDuration(1000);
		as.addAnimation(aa);
		as.setFillAfter(false);
		startandover.startAnimation(as);
		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// 重新new一个gameview进去
				gameview = new GameView(ComeOnTiger.this, game_width,
						game_height, handler, which,catshilianlevel);
				gamescreen.addView(gameview);
				gameview.setNeedkunnan(needkunnan);
				// Trial levels above 5500 start the view with tobetiger.
				if (catshilianlevel > 5500) {
					gameview.tobetiger();
				}
				// Normal games get a status line. When now is the marker text, it is replaced with
				// the daily task status for the session kind; for example, whichwhich 0 with the
				// plan done gives the 已完成 suffix.
				if (which != 1) {
					// 生成复习信息
					if (now.equals("   now℃")) {
						now = "今日任务";
						if (whichwhich == 0) {
							boolean isok = mission_is_ok();
							if (isok) {
								now = now + "已完成";
							} else {
								now = now + "待完成";
							}
						}
						if (whichwhich == -1) {
							now = now + "待复习";
						}
						if (whichwhich == 1) {
							now = now + "待学习";
						}
					}
					gameview.setFlyinfo(now);
				}
				friststart = 1;
				// Message 1 reaches the handler, which gives GameView the word list and plays the
				// start sound.
				Message mess = new Message();
				mess.what = 1;
				if(needmusic==1){
					playmusicc(1);
				}
				handler.sendMessage(mess);

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding the overlay at the end lets touch and back handling reach the game, since
				// both check its visibility.
				startandover.clearAnimation();
				startandover.endFloat();
				startandover.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Reached through message 6 when a game ends.
	 */
	public static void startandoverstop() {
		TimeMachine timemachine = new TimeMachine();
		if (!timemachine.ischanged(context)) {
			Intent intent = new Intent(
					"android.intent.F5");
			context.sendBroadcast(intent);
		}
		game_width = gamescreen.getWidth();
		game_height = gamescreen.getHeight();
		startandover.setBackground(null);
		startandover.setBackgroundColor(Color.parseColor("#333366"));
		tigerlogo.setVisibility(View.VISIBLE);
		// Shows the trial level in trial mode and rownum otherwise.
		int foo=rownum;
		if(isshilian==1){
			foo=catshilianlevel;
		}
		tigerlogo.setText("GAME OVER"+"\n第 " + foo + " 层");
		// 游戏结束
		AnimationSet as = new AnimationSet(true);
		// Fades the overlay in over one second; the game view is removed only when the fade ends.
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1f);
		aa.setDuration(1000);
		as.addAnimation(aa);

		startandover.startAnimation(as);
		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if(isshilian==1){
					gameoverinfo.clear();
					gameoverinfo.add("喵");
					gameoverinfo.add("嗷");
					// Nine floating texts are added per trial game over while there are fewer than
					// 27, so the count goes 9, 18, 27 and then stops growing.
					if(startandover.getfloatsnum()<27){
						for(int i=0;i<9;i++){
							startandover.addFloatView(new FloatText(new Random().nextFloat() + 0,
									new Random().nextFloat() + 0,gameoverinfo.get(new Random().nextInt(2))));
							}
					}

					// Floating texts move within the full width and 8/14 of the height.
					startandover.initFloatObject(game_width, game_height*8/14);
					startandover.setFloatColor(Color.WHITE);
					startandover.startFloat();
				}

				startandover.setVisibility(View.VISIBLE);
				// Trial mode keeps only the continue button, and normal mode keeps only the
				// restart button.
				if (isshilian==1) {
					tigerb1.setText("[ 继续试炼 ]");
					tigerb2.setVisibility(View.GONE);
					tigerb3.setVisibility(View.GONE);
				} else {
					tigerb2.setText("[ 重新开始 ]");
					tigerb2.setTextColor(Color.BLACK);
					tigerb1.setVisibility(View.GONE);
					tigerb3.setVisibility(View.GONE);
				}

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gamescreen.removeView(gameview);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

	}

	/**
	 * Texts for the floating game-over animation, refilled on each trial game over.
	 */
	static List<String> gameoverinfo = new ArrayList<String>();

	// 今日任务是否完成
	public static boolean mission_is_ok() {
		// A nonzero result from plan_is_ok counts as done.
		return getplaninfo.getOldDAO().plan_is_ok(getplaninfo.getLEARNDATA()) != 0;
	}
}
