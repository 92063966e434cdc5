/*
 * Runs a word-learning snake game. The panel view shows three candidate words, and the player
 * steers the snake to the one that matches the prompt. The word list loads on a worker thread.
 * SnakePanelView is built the first time the window gains focus. After that, play is driven by
 * messages the panel and ShadeView post to the Handler. getNextWord moves through LearnWordList,
 * puts missed words back in every few turns, and picks two distractors for each target. Right
 * picks (message 2) and wrong picks (message 3) update in-memory round lists, persist results on
 * the worker pool, and store totals in preferences. Many views and lists are static so that the
 * static setaaa and getAaa can reach them.
 */
package com.qualazo.game.snake;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.my_views.PlanDialog;
import com.qualazo.my_views.RockerView;
import com.qualazo.my_views.RockerView.Direction;
import com.qualazo.my_views.RockerView.DirectionMode;
import com.qualazo.my_views.ShadeView;
import com.qualazo.once.RSplashActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.MusicServer;
import com.qualazo.service.OtherMusicServer;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.GetPicLearnList;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.TimeMachine;
import com.zh.pocket.ads.interstitial.InterstitialAD;
import com.zh.pocket.ads.interstitial.InterstitialADListener;
import com.zh.pocket.ads.reward_video.RewardVideoAD;
import com.zh.pocket.ads.reward_video.RewardVideoADListener;
import com.zh.pocket.http.bean.ADError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SnakeMainActivity extends Activity implements OnClickListener {
	/**
	 * Gates every background task this class submits; it is only read here.
	 */
	boolean neadthread=true;
	/**
	 * Target word of the current turn. getNextWord replaces it, the Handler and click paths read
	 * its English or meaning, and finish sets it to null.
	 */
	static Word nowword=new Word();
	static WordDao wdall;
	public RewardVideoAD mRewardVideoAD;
	static SnakePanelView mSnakePanelView;
	LinearLayout btn_view;
	LinearLayout nobtn_view;
	RelativeLayout snake_frame_view;
	View daoju;
	static MyMarqueeTextView snake_text;
	static TextView left_btn;
	static TextView right_btn;
	static TextView top_btn;
	static TextView bottom_btn;
	static TextView menu_btn;
	static TextView menu_nobtn;
	static TextView start_btn;
	static TextView start_nobtn;
	static TextView start_text;
	static TextView info_nobtn;
	TextView defen;
	TextView sudu;
	TextView dtext1;
	TextView dtext2;
	TextView dtext3;
	ImageView image_nobtn;
	static SharedPreferencesUtils appconfig;
	ImageView defenimgae;
	ImageView d1;
	ImageView d2;
	ImageView d3;
	ImageView imsanke;
	static TextView aaa;
	float cellSize;
	/**
	 * Distractor pool drawn from the first loaded list, padded to at least three entries so two
	 * distinct picks can be removed from it.
	 */
	static List<Word> LearnWordListbak=new ArrayList<Word>();
	/**
	 * Assigned on the worker thread and read on the UI thread; volatile makes the assignment
	 * visible to the UI thread, whose start handlers check it for null.
	 */
	static volatile List<Word> LearnWordList;
	/**
	 * Words the player missed, queued to be served again between fresh words.
	 */
	static List<Word> ErrorWordList=new ArrayList<Word>();
	/**
	 * Words answered correctly this round; merged back into LearnWordList when the round ends.
	 */
	static List<Word> RightWordList=new ArrayList<Word>();
	/**
	 * The three candidates handed to the panel each turn; the target's position is random.
	 */
	static List<Word> SnakeWordList=new ArrayList<Word>();
	static String[] s=new String[2];
	long lastTime;
	/**
	 * How many fresh words remain before an error word is due. It only counts down while errors
	 * are pending and is reset to 6..9.
	 */
	static int loopmark=1;
	int allisok;
	/**
	 * Size of the current burst of error words, recomputed each time loopmark reaches zero.
	 */
	static int loopwordnums =0;
	/**
	 * Rounds left: each exhausted LearnWordList decrements it, 2 and 1 change the badge, and 0
	 * opens the completion prompt.
	 */
	static int endpiont=3;
	/**
	 * One-stream pool shared by all effects; each effect reloads its sample and plays it from the
	 * load-complete listener.
	 */
	static SoundPool soundPool=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Stream id of the last effect played, kept so the next effect can stop it; -1 until one has
	 * played.
	 */
	static int music = -1;
	String level="";
	int whichwhich=0;
	String now= "";
	static TextToSpeech mTextToSpeech;
	/**
	 * Number of text lines that fit in the log view, computed once its height is known on first
	 * focus.
	 */
	static int linenum;
	int whichstate;
	float screenWidth;
	float screenHeight;
	float boardWidth;
	String todaydata;
	GameSetDialog gamesetdialog;
	SharedPreferences.Editor editor;
	SharedPreferences sharedPreferences_picset;
	PlanDialog plandialog;
	RockerView rockerView;
	ExecutorService cachedThreadPool;
	private Intent musicintent;
	private static Intent othermusicintent;
	static String feihua1="啊！啊！啊！";
	static String feihua2="我一定要考上！！！";
	
	Vibrator vibrator;
	/**
	 * Touch-down (x1, y1) and touch-up (x2, y2) points used to classify a swipe on the panel.
	 */
	int x1,x2,y1,y2;
	/**
	 * Returns 1 while the log view is visible, otherwise 0.
	 */
	public static int getAaa()
	{   if(aaa.getVisibility()==View.VISIBLE){
		return 1;
	} else{
		return 0;
	}
	}
	//appends filler text to the log view; once it is full, i==1 clears it
	public static void setaaa(int i)
	{    
		// Adds text only below 720 lines. A random 0..9 picks the filler: 0-1 add feihua1, 2-3 add
		// feihua2, and 4-9 add a random English word when LearnWordList holds more than one entry.
		// For example, unum 6 with five words appends one of those five words followed by " ! ".
		if(aaa.getVisibility()==View.VISIBLE )
		{   int sss=aaa.getLineCount();
			if(sss<720){
				String kk= aaa.getText().toString();
				Random r=new Random();
				int unum=r.nextInt(10);
				if(unum<2){
					kk=kk+feihua1+" ";
				}
				if(unum>1&&unum<4){
					kk=kk+feihua2+" ";
				}
				if(unum>3&&LearnWordList.size()>1){
					kk=kk+LearnWordList.get(r.nextInt(LearnWordList.size())).getEnglish()+" ! ";
				}
				aaa.setText(kk);
				// Once the text passes the visible lines, scrolls so the last line sits at the
				// bottom: total text height minus view height.
				if(sss>linenum-1){
					aaa.scrollTo(0, aaa.getLineCount()*aaa.getLineHeight()- aaa.getHeight());}
			}else{
					if(i==1){
						aaa.scrollTo(0, 0);
						aaa.setText("");	
					}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process after destruction, so none of the static lists, counters or views
		// carry into the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
		
	}
	ExitDialog exitdialog;
	/**
	 * Picks the prompt from whichwhich (-1, 0 or 1). A v of 1, 2 or 3 then overrides it with the
	 * rest, completion or game-over text; v 0 keeps the whichwhich text.
	 */
	public  void showexitinfo(int v){
		// Sends the F5 broadcast only when TimeMachine.ischanged reports false for this context.
		if(!new TimeMachine().ischanged(SnakeMainActivity.this)){
			sendBroadcast(new Intent("android.intent.F5"));
		}
		
		if(whichwhich==-1){
        	exitdialog.SetMessage("是否退出当前复习?");
        }
        	if(whichwhich==0){
        		exitdialog.SetMessage("是否退出当前记忆?");
        	}	
        		if(whichwhich==1){
	        exitdialog.SetMessage("是否退出当前学习?");
        		}
        		if(v==1){
        			exitdialog.SetMessage("已超出最佳记忆时间，\n是否休息?");
        		}
        		if(v==2){
        			exitdialog.SetMessage("恭喜！已完成当前学习，\n是否退出?");
        		}
        		if(v==3){
        			exitdialog.SetMessage("游戏结束，是否退出?");
        		}
		exitdialog.showAtLocation(snake_text, Gravity.CENTER, 0, 0);
	}
	int learnnum=0;
	int learnnumbak=0;
	int onlyeatnum=0;
	int firstread=0;
	/**
	 * Chooses the next target and fills SnakeWordList. Fresh words come from the head of
	 * LearnWordList, error words are spliced in after loopmark fresh words, and an empty
	 * LearnWordList starts the next round. It recurses while the new target equals the word
	 * already shown.
	 */
	public void  getNextWord(){
		Word nw=new Word();
		Word nw1=new Word();
		Word nw2=new Word();
		// Runs only once, after the worker has assigned the list: it records the round size and
		// seeds the distractor pool. Two words become [a,b,b] and one word becomes [a,a,a].
		if(firstread==0){
			if(LearnWordList!=null){
				learnnum= LearnWordList.size();
				learnnumbak=learnnum;
				if(LearnWordList.size()<3&&LearnWordList.size()>0){
					if(LearnWordList.size()==2){
						LearnWordListbak.add(LearnWordList.get(0));
						LearnWordListbak.add(LearnWordList.get(1));
						LearnWordListbak.add(LearnWordList.get(1));
					}
					if(LearnWordList.size()==1){
						LearnWordListbak.add(LearnWordList.get(0));
						LearnWordListbak.add(LearnWordList.get(0));
						LearnWordListbak.add(LearnWordList.get(0));
					}
				}
				else{	LearnWordListbak.addAll(LearnWordList);}
			    firstread=1;
			}
			}
		// A turn with fresh words left; otherwise the else branch below handles the end of a
		// round.
		if(LearnWordList.size()>0  ){
			
			// Serves the head word. loopmark only counts down while errors exist, so with errors
			// pending an error burst follows after loopmark fresh words.
			if(loopmark!=0){
				nw=LearnWordList.get(0);
				LearnWordList.remove(0);
				
					if(ErrorWordList.size()>0){
						loopmark--;}
				
			}
			else{     if(ErrorWordList.size()<4){
				loopwordnums =ErrorWordList.size();
			}else{
				Random rmx=new Random();
				loopwordnums= rmx.nextInt(3)+2;}
			// Serves the oldest error word and marks it "error" through setPs.
			if(loopwordnums !=0){
			nw=ErrorWordList.get(0);
		        nw.setPs("error");
			ErrorWordList.remove(0);loopwordnums--;
				
			}else{
				nw=LearnWordList.get(0);
				Random rmx=new Random();
				loopmark= rmx.nextInt(4)+6;
			}
			}}
		
		else{  if((ErrorWordList.size()!=0||RightWordList.size()!=0)){
			RightWordList.addAll(ErrorWordList);
			LearnWordList.addAll(RightWordList);
			ErrorWordList.clear();
			RightWordList.clear();
			nw=LearnWordList.get(0);
			LearnWordList.remove(0);
			// One round fewer. The badge pulses 15 times: repeat count 14 plus the first run, 999
			// ms each, reversing.
			endpiont--;
			AnimationSet as=new AnimationSet(true);
			ScaleAnimation scaitem=new ScaleAnimation(	1f, 1.1f, 1f, 1.1f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaitem.setRepeatCount(14);
			scaitem.setRepeatMode(ScaleAnimation.REVERSE);
			scaitem.setDuration(999);
			 as.addAnimation(scaitem);
			 image_nobtn.startAnimation(as);
			 as.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					// The load-complete listener is replaced on every load, so the listener of the
					// latest load plays that sound.
					int soundIDleveup= soundPool.load(getApplicationContext(), R.raw.levelup, 1);
					soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener(){
						@Override
						public void onLoadComplete(SoundPool pool, int sampleId,
								int status) {
							if(needmusic==1){
							music=pool.play(soundIDleveup, 1, 1, 0, 0, 1);
							}							
						}
					});
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
				}
			});
			// Grows the progress denominator by one round. For example, 10 words read 10 in round
			// one and 20 in round two.
			learnnum+=learnnumbak;
			// Two rounds left shows the star and one round left shows the crown; at zero the
			// completion prompt opens.
			if(endpiont==2){
				image_nobtn.setBackgroundResource(R.drawable.xingxing);defenimgae.setBackgroundResource(R.drawable.xingxing);
			}
			if(endpiont==1){
				image_nobtn.setBackgroundResource(R.drawable.wangguan);defenimgae.setBackgroundResource(R.drawable.xingxing);
			}
			if(endpiont==0){
				showexitinfo(2);
			}
		}
		}
		// Needs more than two pooled words. For example, pool [a,b,c,d] with target b becomes
		// [a,c,d]; drawing d and then a gives [a,c] plus b and d, so [a,c,b,d].
		if(LearnWordListbak.size()>2){
			int index=0;
			for(int i=0;i<LearnWordListbak.size();i++){
				if(LearnWordListbak.get(i).getId()==nw.getId()){
					index=i;			
					break;
				}
			}
			// Takes the target out so neither distractor can equal it by list position.
			LearnWordListbak.remove(index);
		int kkk1= new Random().nextInt(LearnWordListbak.size());
		nw1=LearnWordListbak.get(kkk1);
		LearnWordListbak.remove(kkk1);
		
		// The second distractor is read but left in the pool; the target and the first distractor
		// are appended back, so the pool size is restored.
		int kkk2= new Random().nextInt(LearnWordListbak.size());
		nw2=LearnWordListbak.get(kkk2);
		LearnWordListbak.add(nw);
		LearnWordListbak.add(nw1);
		SnakeWordList.clear();
		Random r=new Random();
		// rr 0, 1 or 2 places the target first, second or third.
		int rr=r.nextInt(3);
		if(rr==0){
			SnakeWordList.add(nw);
			SnakeWordList.add(nw1);
			SnakeWordList.add(nw2);}
		if(rr==1){
			SnakeWordList.add(nw1);
			SnakeWordList.add(nw);
			SnakeWordList.add(nw2);}
		if(rr==2){
			SnakeWordList.add(nw2);
			SnakeWordList.add(nw1);
			SnakeWordList.add(nw);}
		nowword=nw;
		// While a start button is in the running state, draws again if the new target matches the
		// shown text, as long as more than one fresh word remains. This avoids showing the same
		// word twice in a row.
		if(start_btn.getTag().equals(1)||start_nobtn.getTag().equals(1)){
			
			if(needchinese==0){
				while(((nowword.getEnglish().equals(snake_text.getText().toString()))&&(LearnWordList.size()>1))){
					getNextWord();
			}
			}else{
			while(((nowword.getmean().equals(snake_text.getText().toString()))&&(LearnWordList.size()>1))){
				getNextWord();}
			}
		}	
		}
	}

	int needad=0;
	/**
	 * For the three list sources it shows eaten over the round total, e.g. " [ 4/20 ]"; any other
	 * source shows only the count. The score view always gets the count.
	 */
	public  void showlevel(){
		if(now.equals("   now℃")||now.equals("   复习列表℃")||now.equals("   Top100℃")){
		info_nobtn.setText(" [ "+onlyeatnum+"/"+learnnum+" ]");}
		else{
			info_nobtn.setText("  "+onlyeatnum+"  ");
		}
		   defen.setText(" "+onlyeatnum+" ");}
	//准备变量
	int needvib=0;
	private static long StartTime;
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.snake_main);
		// Both branches open the file private to this app.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
	    } else {
	    	sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
	    }          
		// needad below 6 makes the revive tap show an interstitial ad.
		needad=(Integer) SharedPreferencesUtils.get(SnakeMainActivity.this, "needad", 0);
		// Writes 9 to the frist_start preference on every launch.
		SharedPreferencesUtils.put(SnakeMainActivity.this, "frist_start", 9);
		     editor = sharedPreferences_picset.edit();
	    // Each flag is 1 for on and 0 for off, read from the thsre preferences with these
	    // defaults.
	    needmusic=sharedPreferences_picset.getInt("needmusic", 1);
	    needvoice=sharedPreferences_picset.getInt("needvoice", 1);
	    needtouch=sharedPreferences_picset.getInt("needtouch", 1);
	    needzidong=sharedPreferences_picset.getInt("needzidong", 1);
	    needzhendong=sharedPreferences_picset.getInt("needzhendong", 1);
	    fristplay=sharedPreferences_picset.getInt("fristplay", 0);
	    needchinese=sharedPreferences_picset.getInt("needchinese", 1);
	    needjiaqiang=sharedPreferences_picset.getInt("needjiaqiang", 0);
		 musicintent=new Intent(SnakeMainActivity.this, MusicServer.class);
		 othermusicintent=new Intent(SnakeMainActivity.this, OtherMusicServer.class);
		 StartTime=System.currentTimeMillis();
	      Intent intent=getIntent();
	      now= intent.getStringExtra("now");
	      if(now==null)now="   now℃";
	      whichstate= intent.getIntExtra("whichstate", 0);
	       allisok=intent.getIntExtra("all_is_ok", 0);
	      todaydata=intent.getStringExtra("todaydata");
		   level=intent.getStringExtra("level");
	    	// Both take the intent's whichstate: whichwhich picks the exit prompt, and rightL
	    	// equal to -1 sends wrong picks to export_right instead of update_error_time.
	    	rightL=whichwhich=whichstate;
          // When the engine starts, sets English; a toast appears if neither language nor country
          // variant is available.
          mTextToSpeech =  new TextToSpeech(this, new TextToSpeech.OnInitListener()
		 {
			  @Override
			  public void onInit(int status) {
				  if (status == TextToSpeech.SUCCESS)
				   {
				 //设置朗读语言
				int result = mTextToSpeech.setLanguage(Locale.ENGLISH);
				if
				 (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) 
							{
						Toast.makeText(SnakeMainActivity.this, "不支持当前语言", Toast.LENGTH_SHORT).show(); 
							}
				} } });
          // The word list loads on a worker thread, and LearnWordList stays null until the worker
          // assigns it; until then the start buttons do nothing. now defaults to "   now℃",
          // leading spaces included, which showlevel compares against.
          cachedThreadPool = Executors.newCachedThreadPool();    
      	if(neadthread){
			cachedThreadPool.execute(new Runnable() {
			public void run() {
			   if(now==null)now="   now℃";
				    LearnWordList=new GetPicLearnList(SnakeMainActivity.this).getlearnlist(now,whichstate,allisok);}});}
	    
	    // Tool bar with three tools, added over the panel on first focus and hidden until message
	    // 18 toggles it.
	    daoju=View.inflate(SnakeMainActivity.this, R.layout.daoju, null);
	    d1=(ImageView)daoju.findViewById(R.id.d1);
	    d2=(ImageView)daoju.findViewById(R.id.d2);
	    d3=(ImageView)daoju.findViewById(R.id.d3);
	    dtext1=(TextView)daoju.findViewById(R.id.dtext1);
	    dtext2=(TextView)daoju.findViewById(R.id.dtext2);
	    dtext3=(TextView)daoju.findViewById(R.id.dtext3);
	    d1.setOnClickListener(new OnClickListener()  {
			
			@Override
			public void onClick(View v) {
				// A tool works only with a count above zero, no game over, and food on the board.
				// It stops the previous effect, plays the tool sound if music is on, applies tool
				// 1 and decrements the count.
				if(dnum1>0&&shibai!=1&&mSnakePanelView.getmFoodPositionsLength()>0){
					if(music!=-1){
			        	soundPool.stop(music);
			        	}
			int soundIDdaoju= soundPool.load(getApplicationContext(), R.raw.daojuchufa, 1);
			soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener(){
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId,
						int status) {
					if(needmusic==1){
					music=pool.play(soundIDdaoju, 0.4f, 0.4f, 0, 0, 1);
					}							
				}
			});
					mSnakePanelView.setDaoJu(1);
					dnum1--;
					dtext1.setText(dnum1+"");
					MyToast("加速+++", 0, 0);
				}
			}
		});
	    // Same flow as d1, applying tool 2.
	    d2.setOnClickListener(new OnClickListener()  {
			@Override
			public void onClick(View v) {
				if(dnum2>0&&shibai!=1&&mSnakePanelView.getmFoodPositionsLength()>0){
					if(music!=-1){
			        	soundPool.stop(music);
			        	}
			int soundIDdaoju= soundPool.load(getApplicationContext(), R.raw.daojuchufa, 1);
			soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener(){
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId,
						int status) {
					if(needmusic==1){
					music=pool.play(soundIDdaoju, 0.4f, 0.4f, 0, 0, 1);
					}							
				}
			});
					mSnakePanelView.setDaoJu(2);
					dnum2--;
					dtext2.setText(dnum2+"");
					MyToast("减速---", 0, 0);
				}
			}
		});
	    // Same flow as d1, applying tool 3.
	    d3.setOnClickListener(new OnClickListener()  {			
			@Override
			public void onClick(View arg0) {
				if(dnum3>0&&shibai!=1&&mSnakePanelView.getmFoodPositionsLength()>0){
					if(music!=-1){
			        	soundPool.stop(music);
			        	}
			int soundIDdaoju= soundPool.load(getApplicationContext(), R.raw.daojuchufa, 1);
			soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener(){
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId,
						int status) {
					if(needmusic==1){
					music=pool.play(soundIDdaoju, 0.4f, 0.4f, 0, 0, 1);
					}							
				}
			});
					mSnakePanelView.setDaoJu(3);
					dnum3--;
					dtext3.setText(dnum3+"");
					MyToast("瘦身÷÷÷", 0, 0);
				}
			}
		});
	    vibrator=(Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		  snake_text=(MyMarqueeTextView) findViewById(R.id.snake_text);
		  
		  btn_view = (LinearLayout) findViewById(R.id.btn_view);
		  nobtn_view= (LinearLayout) findViewById(R.id.nobtn_view);
		  snake_frame_view= (RelativeLayout) findViewById(R.id.snake_frame_view);
		  left_btn=(TextView) findViewById(R.id.left_btn);
		  right_btn=(TextView) findViewById(R.id.right_btn);
		  top_btn=(TextView) findViewById(R.id.top_btn);
		  bottom_btn=(TextView) findViewById(R.id.bottom_btn);
		  start_btn=(TextView) findViewById(R.id.start_btn);
		  start_text=(TextView) findViewById(R.id.start_text);
		  menu_btn=(TextView) findViewById(R.id.menu_btn);
		  menu_nobtn=(TextView) findViewById(R.id.menu_nobtn);
		  start_nobtn=(TextView) findViewById(R.id.start_nobtn);
		  imsanke=(ImageView) findViewById(R.id.imsnake_pic);
		  aaa=(TextView) findViewById(R.id.aaa);
		  rockerView = (RockerView) this.findViewById(R.id.rockerView);
		  info_nobtn=(TextView) findViewById(R.id.info_nobtn);
		  image_nobtn=(ImageView) findViewById(R.id.image_nobtn);
		image_nobtn.setBackgroundResource(R.drawable.jinbi);
		  sudu=(TextView) findViewById(R.id.sudu);
		  defen=(TextView) findViewById(R.id.defen);
	 defenimgae=(ImageView) findViewById(R.id.image_defen);
	defenimgae.setBackgroundResource(R.drawable.jinbi);
		  disappearAnimation = new AlphaAnimation(1.0f, 0.0f);
		 disappearAnimation.setDuration(500);
		 ((Integer) SharedPreferencesUtils.get(
					SnakeMainActivity.this, "plan_words", 18)).intValue();
		 // ids 1 to 4 pick a word-list label for the top text; any other id leaves it empty.
		 int datebaseID =(Integer) SharedPreferencesUtils.get(
					SnakeMainActivity.this, "datebaseID", 1);
		 String ll="";
		 if(datebaseID==1)			{
			ll="考研大纲";
		}
	
		if(datebaseID==2)			{
			ll="四六级大纲 ";
		}
		if(datebaseID==3)			{
			ll="高考大纲";
		}
		if(datebaseID==4)			{
			ll="中考大纲";
		}
	 	// The label appears only while needsnake is 1, its default.
	 	if(sharedPreferences_picset.getInt("needsnake", 1)==1){
		snake_text.setText(ll);
		snake_text.invalidate();}
	 	
	 	  
		  // Tag 0 before any word is shown; message 1 sets 1, and taps then speak the current word
		  // when voice is on.
		  snake_text.setTag(0);
		  snake_text.setOnClickListener(new OnClickListener()  {
			@Override
			public void onClick(View arg0) {
				if(Integer.parseInt(String.valueOf(arg0.getTag()))==0){
					if(sharedPreferences_picset.getInt("needsnake", 1)==1){
					MyToast("请进隐藏功能\n修改学习词库",  0, 0);
					}
				}
					if(Integer.parseInt(String.valueOf(arg0.getTag()))==1){
						if(needvoice==1){
							if(nowword.getEnglish().toString()!=null){
								OpenAssestsMp3.openAssestsMp3(getApplicationContext(),nowword.getEnglish().toString(), mTextToSpeech);
								
							}
						}
					}
		}});
		 // First launch shows the help picture and stores fristplay as 1 so later launches skip
		 // it.
		 if(fristplay==0){
	    imsanke.setImageResource(R.drawable.snakehelp);
	    editor.putInt("fristplay", 1);
	    editor.commit();
	    }
	    // Header label: the review label for a review session on the default list, the list name
	    // when needsnake is 0, otherwise the level extra.
	    if(allisok==1&&now.equals("   now℃")){
	    info_nobtn.setText("复习任务");
	    sudu.setText("复习");}else if(sharedPreferences_picset.getInt("needsnake", 1)==0){
	    	info_nobtn.setText(now);
	    	sudu.setText(now);
	    }else{
	 	  info_nobtn.setText(level);
	 	  sudu.setText(level);}
	 	  // needtouch 1 uses the touch bar with swipes on the panel; 0 shows the arrow-button bar
	 	  // and the cross picture.
	 	  if(needtouch==1){
	 		 btn_view.setVisibility(View.GONE);
	 		 nobtn_view.setVisibility(View.VISIBLE);
	 	  }else{
	 		 imsanke.setImageResource(R.drawable.snakecross);
	 		 btn_view.setVisibility(View.VISIBLE);
	 		 nobtn_view.setVisibility(View.GONE);}
		if (rockerView != null) {
			rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
			rockerView.setOnShakeListener(DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {
				@Override
				public void onStart() {
				}
				@Override
				public void direction(RockerView.Direction direction) {
					// Ignores direction events within 100 ms of the last accepted one. Codes match
					// swipes and buttons: left 1, up 2, right 3, down 4. Diagonals fall to default
					// and are ignored.
					long innertime = System.currentTimeMillis();
					if (innertime > (lastTime + 100)) {
						switch ((Direction) direction) {
							case DIRECTION_LEFT:
								mSnakePanelView.setSnakeDirection(1);
								break;
							case DIRECTION_RIGHT:
								mSnakePanelView.setSnakeDirection(3);
								break;
							case DIRECTION_UP:
								mSnakePanelView.setSnakeDirection(2);
								break;
							case DIRECTION_DOWN:
								mSnakePanelView.setSnakeDirection(4);
								break;
							default:
								break;
						}
						lastTime = innertime;
					}
				}

				@Override
				public void onFinish() {
				}

			});
		}
	 	  
	
	 	 // Board width leaves a margin of 1/23 of the screen on each side, and a cell is 1/21 of
	 	 // the board. On a 1080 px screen the board is about 986 px and a cell about 47 px.
	 	 DisplayMetrics dm = new DisplayMetrics();		 	
	 	 getWindowManager().getDefaultDisplay().getMetrics(dm);
	 	  screenWidth =   dm.widthPixels;

	      screenHeight =  dm.heightPixels;
	 	 boardWidth= screenWidth-screenWidth/23*2;

	 	 cellSize= boardWidth/21;
		  left_btn.setOnClickListener(this);
		  right_btn.setOnClickListener(this);
		  top_btn.setOnClickListener(this);
		  bottom_btn.setOnClickListener(this);
		  start_btn.setOnClickListener(this);
		  menu_btn.setOnClickListener(this);
		  start_nobtn.setOnClickListener(this);
		  menu_nobtn.setOnClickListener(this);
		  // Start tags: 0 is stopped or paused, 1 is running. Handlers compare them with equals(0)
		  // and equals(1) against boxed Integers.
		  start_btn.setTag(0);
		  menu_btn.setTag(0);
		  start_nobtn.setTag(0);
		  menu_nobtn.setTag(0);
		  // Gets the Handler, so the dialog can post messages such as 0, which finishes the
		  // activity.
		  plandialog=new PlanDialog(SnakeMainActivity.this,handler, (int)screenWidth,(int)screenHeight);
		  plandialog.setShowAlpha(0.2f);
	      // Priority codes come in off/on pairs: 0/1 music, 2/3 voice, 4/5 touch, 6/7 auto, 8/9
	      // vibration, 10/11 meaning display, 12/13 toasts on a right pick. Only fields change,
	      // not layout.
	      gamesetdialog=new GameSetDialog(SnakeMainActivity.this, (int)screenWidth,(int)(screenHeight*13/20),
	      new GameSetDialog.PriorityListener(){
				
				@Override
				public void refreshPriorityUI(int priority) {
					switch(priority) {
					case 0:needmusic=0;stopService(musicintent);break;
					case 1:needmusic=1;break;
					case 2:needvoice=0;break;
					case 3:needvoice=1;break;
					case 4:needtouch=0;break;
					case 5:needtouch=1;break;
					case 6:needzidong=0;mSnakePanelView.setZiDong(0);break;
					// Auto mode hides the tool bar; message 18 shows it only in manual mode.
					case 7:needzidong=1;mSnakePanelView.setZiDong(needzidong);daoju.setVisibility(View.INVISIBLE);break;
					case 8:needzhendong=0;vibrator.cancel();break;
					case 9:needzhendong=1;break;
					// While the panel reports a running game, refreshes the prompt for the new
					// display mode. Spelling mode keeps the meaning shown.
					case 10:needchinese=0;mSnakePanelView.setChinese(needchinese);
					if(mSnakePanelView.getGamestate()){
						if(needchinese==1||ispinxieing==1){
							snake_text.setText(nowword.getmean());
						}else{
							snake_text.setText(nowword.getEnglish());
							}
							mSnakePanelView.invalidate();}
					break;
					case 11:needchinese=1;mSnakePanelView.setChinese(needchinese);  if(mSnakePanelView.getGamestate()){
						if(needchinese==1||ispinxieing==1){
							snake_text.setText(nowword.getmean());
						}else{
							snake_text.setText(nowword.getEnglish());
							}
						mSnakePanelView.invalidate();}break;
		             case 12:needjiaqiang=0;break;
		             case 13:needjiaqiang=1;break;
		             default:break;
					  																	}}});
	      exitdialog=new ExitDialog(SnakeMainActivity.this, (int)screenWidth,(int)(screenHeight*11/20),
	      new ExitDialog.PriorityListener(){
				@Override
				public void refreshPriorityUI(int priority) {
					// 1 confirms the exit and first opens RSplashActivity when
					// TimeMachine.ischanged is true. Any other choice resets endpiont from 0 to 3
					// so play can continue.
					if(priority==1){
						if(new TimeMachine().ischanged(getApplicationContext())){
							startActivity(new Intent(getApplicationContext(),RSplashActivity.class));
						}
	SnakeMainActivity.this.finish();}else{if(endpiont==0){endpiont=3;}}}});
	      exitdialog.setShowAlpha(0.5f);
			// Loads a reward video without showing it, since autoShow is 0. It also sets both
			// start buttons to Ⓢ.
			showRewardVideoAD(0);
		
	}

		/**
		 * Message codes: 0 finish, 1 first word, 2 right pick, 3 wrong pick, 4 game over, 5 tool
		 * or mode event, 6 stop error vibration, 17 list notice, 18 tool bar toggle, 19/20 log
		 * music start/stop.
		 */
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					
					finish();
					break;
				case 4:
					// Vibration pattern {0,200,100,200} with repeat index 2 keeps pulsing 200 ms
					// off and 200 ms on until cancel.
					if(needzhendong==1){ vibrator.vibrate(new long[]{0, 200, 100, 200}, 2);}
					showexitinfo(3);
					// Marks the failure that start_btn and start_nobtn check to restart the board,
					// and that blocks tools and resuming.
					shibai=1;
					start_btn.setText("❤");
					start_btn.setTextColor(Color.parseColor("#cc0000"));
					start_text.setText("START");
					start_btn.setTag(0);
					start_nobtn.setText("❤");
					start_nobtn.setTextColor(Color.parseColor("#cc0000"));
					start_nobtn.setTag(0);
					break;
				// Ends the wrong-pick vibration and speaks the target again.
				case 6:
					needvib=0;
					vibrator.cancel();
					if(needvoice==1){
						if(nowword.getEnglish().toString()!=null){
							OpenAssestsMp3.openAssestsMp3(getApplicationContext(),nowword.getEnglish().toString(), mTextToSpeech);
							
						}
					}
				break;
				case 3: {
					needvib=1;
					// Pattern {200,50,200} repeats from index 0: 50 ms buzzes until a right pick,
					// message 6, pause or focus loss cancels them.
					if(needzhendong==1){ vibrator.vibrate(new long[]{200, 50, 200}, 0);}
					if(music!=-1){soundPool.stop(music);}
		int soundID2= soundPool.load(getApplicationContext(), R.raw.eaterror, 1);
		soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener(){
			@Override
			public void onLoadComplete(SoundPool pool, int sampleId,
					int status) {
				if(needmusic==1){
				music=pool.play(soundID2, 0.4f, 0.4f, 0, 0, 1);
				}							
			}
		});
// A first error re-arms loopmark to 6..9, so the missed word returns after that many fresh words.
if(ErrorWordList.size()==0){
	Random rmx=new Random();
	loopmark= rmx.nextInt(4)+6;
}
					// obj is a String array: [0] the id of the word hit, [1] text to toast and
					// speak, [2] a second line whose toast is skipped for the "wrong choice" text.
					String[] s=(String[])msg.obj;
					final String collid=s[0];
String instr=s[1];
	String instr2=s[2];
	if(!instr2.equals("选错啦")){MyToast(instr+"\n"+instr2, 1, 1);}
	if(needvoice==1){
		if(instr.toString()!=null){
			OpenAssestsMp3.openAssestsMp3(getApplicationContext(),instr.toString(), mTextToSpeech);
			
		}
		
	}
				// Queues the target for retry and persists both ids on the worker pool: error
				// times, or export_right when rightL is -1, plus the is_choiced mark for
				// todaydata.
				ErrorWordList.add(nowword);
				final String idts=""+nowword.getId();
				if(neadthread){
					cachedThreadPool.execute(new Runnable()  {
					public void run() {
						if(rightL!=-1){	
							new GetPlanInfo(getApplicationContext()).getOldDAO().update_error_time(idts);
							new GetPlanInfo(getApplicationContext()).getOldDAO().update_error_time(collid+"");}else{
								new GetPlanInfo(getApplicationContext()).getDAO().export_right(idts, todaydata);
								new GetPlanInfo(getApplicationContext()).getDAO().export_right(collid+"", todaydata);}
								new GetPlanInfo(getApplicationContext()).getOldDAO().update_is_choiced(todaydata, idts);
								new GetPlanInfo(getApplicationContext()).getOldDAO().update_is_choiced(todaydata, collid+"");}
				});}
					break;
				}
				// Starts the first turn: chooses a word, sets the prompt, enables tap-to-speak and
				// passes the candidates, target id, English and round size to the panel.
				case 1:
				getNextWord();
				showlevel();
				if(needchinese==1||ispinxieing==1){
				snake_text.setText(nowword.getmean());}
				else{	snake_text.setText(nowword.getEnglish());}
				mSnakePanelView.invalidate();
				snake_text.setTag(1);
				mSnakePanelView.SetSnakeWordList(SnakeWordList, nowword.getId(), nowword.getEnglish(), learnnumbak);
				break;
				// Right pick. arg1 0 counts a point; other collision modes advance without
				// scoring. obj [0] is the eaten word and [1] its text, which falls back to the
				// prompt when empty.
				case 2: {
				int collisionmode=msg.arg1;
				String[] s=(String[])msg.obj;
				String eatword=s[0];
				String instr=s[1];
				if(instr.equals("")||instr==null){
					instr=snake_text.getText().toString();
				}
								if(!instr.equals("选错啦")){
				if(needjiaqiang==1){					
					MyToast(eatword+"\n"+instr, 1, 0);}}
				if(collisionmode==0){
				onlyeatnum++;}
					needvib=0;
					vibrator.cancel();
				if(music!=-1){
		        	soundPool.stop(music);
		        	}
		
		// Plays the right-pick sound at volume 0.1 after stopping the previous effect.
		int soundID= soundPool.load(getApplicationContext(), R.raw.zfb, 1);
		soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener(){
			@Override
			public void onLoadComplete(SoundPool pool, int sampleId,
					int status) {
				if(needmusic==1){
				music=pool.play(soundID, 0.1f, 0.1f, 0, 0, 1);
				}}
		});
				
				// Runs before getNextWord, so the word just answered is spoken.
				if(needvoice==1){
					if(nowword.getEnglish().toString()!=null){
						OpenAssestsMp3.openAssestsMp3(getApplicationContext(),nowword.getEnglish().toString(), mTextToSpeech);
						
					}
				}
				         // Adds the word to this round's right list and stores its right time on
				         // the worker pool.
				         RightWordList.add(nowword);
				        final String idr=""+nowword.getId();
				if(neadthread){
				cachedThreadPool.execute(new Runnable()  {
				public void run() {
					new GetPlanInfo(getApplicationContext()).getOldDAO().update_right_time(idr);
                    new GetPlanInfo(getApplicationContext()).getOldDAO().update_is_choiced(todaydata, idr);
						}
				});
							}
				
				getNextWord();
				if(needchinese==1||ispinxieing==1){
				snake_text.setText(nowword.getmean());
				}
				else{	snake_text.setText(nowword.getEnglish());}
				mSnakePanelView.invalidate();
				showlevel();
				mSnakePanelView.SetSnakeWordList(SnakeWordList, nowword.getId(), nowword.getEnglish(), learnnumbak);
				// Lifetime picks and best score are written with commit; they feed the settings
				// dialog's display.
				int a= sharedPreferences_picset.getInt("sumnum", 0);
				
				editor.putInt("sumnum",++a).commit();
				if(sharedPreferences_picset.getInt("highnum", 0)<onlyeatnum){editor.putInt("highnum",onlyeatnum).commit();}
				break;
				}
				// Shows or hides the tool bar, but only in manual mode while a start button is
				// running.
				case 18:
					if(needzidong==0&&(start_btn.getTag().equals(1)||start_nobtn.getTag().equals(1))){
					if(daoju.getVisibility()==View.VISIBLE){
						daoju.setVisibility(View.INVISIBLE);}else{
							daoju.setVisibility(View.VISIBLE);
						}
					}
					break;
				// The extra music service follows the log view: it stops and starts only while
				// that view is visible.
				case 20:
					
					if(aaa.getVisibility()==View.VISIBLE){
					stopService(othermusicintent);}
					break;
				case 19:
					
					if(aaa.getVisibility()==View.VISIBLE){
					startService(othermusicintent);}
					break;	
				case 17:
					MyToast("词库已更新\n重启后生效",0,0);
					break;
				
				// Tool pickup. obj 0, 1 and 3 are speed up, slow down and shrink: a toast in auto
				// mode, a stored tool in manual mode. 2 only toasts; -1 and -2 enter and leave
				// spelling mode.
				case 5: {
if(music!=-1){soundPool.stop(music);}
int soundIDdaoju= soundPool.load(getApplicationContext(), R.raw.tool, 1);
soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener(){
	@Override
	public void onLoadComplete(SoundPool pool, int sampleId,
			int status) {
		if(needmusic==1){
		music=pool.play(soundIDdaoju, 0.4f, 0.4f, 0, 0, 1);
		}							
	}
});
int sss=(Integer)msg.obj;
if(sss==0){
	if(needzidong==1){
	MyToast("加速",0,0);
	}else{dnum1++;dtext1.setText(dnum1+"");MyToast("加速道具+1",0,0);}	
}
if(sss==1){
	if(needzidong==1){
	MyToast("减速",0,0);}else{
		dnum2++;			dtext2.setText(dnum2+"");MyToast("减速道具+1",0,0);}
}
if(sss==2){
	MyToast("碰撞免疫 +1",0,0);
}
if(sss==3){
	if(needzidong==1){
	MyToast("瘦身术",0,0);}else{
			dnum3++;
	dtext3.setText(dnum3+"");
	MyToast("瘦身道具+1",0,0);}
}
// Spelling mode forces the meaning into the prompt whatever needchinese says.
if(sss==-1){
	MyToast("进入拼写模式",0,0);
	ispinxieing=1;
	if(needchinese==1||ispinxieing==1){
	snake_text.setText(nowword.getmean());}else{	snake_text.setText(nowword.getEnglish());}
	mSnakePanelView.invalidate();
}
if(sss==-2){
	MyToast("退出拼写模式",0,0);
	ispinxieing=0;
	if(needchinese==1||ispinxieing==1){
	snake_text.setText(nowword.getmean());}else{	snake_text.setText(nowword.getEnglish());}
	mSnakePanelView.invalidate();
}
	break;
				}

				default:
					break;
				}
				super.handleMessage(msg);
				
			}
		};
		
		
		int rightL=0;
		
		
		/**
		 * Back opens the exit prompt instead of leaving. Volume, power and unlisted keys go to the
		 * default handling; call, star and sym report unhandled.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_VOLUME_UP:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_POWER:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_BACK:
				showexitinfo(0);
				return true;
		        case KeyEvent.KEYCODE_HOME:
			        return true;
		        case KeyEvent.KEYCODE_CALL:
			        return false;
		        case KeyEvent.KEYCODE_STAR:
			        return false;
		        case KeyEvent.KEYCODE_SYM:
			        return false;
		        default:
			        return super.onKeyDown(keyCode, event);
			        }}
    int fristplay=0;
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			// Both services are stopped first so that is_lock 0 leaves them off and 1 starts fresh
			// instances.
			Intent service=new Intent(SnakeMainActivity.this, StartLockService.class);
			service.setAction("android.intent.action.BOOT_COMPLETED");
			Intent sd=new Intent(SnakeMainActivity.this, InnerService.class);
			stopService(service);
			stopService(sd);
				if((Integer)SharedPreferencesUtils.get(this, "is_lock", 0)==1){
				
					startService(service);
					startService(sd);}
		// Built here, not in onCreate, because view heights are only measured after the first
		// layout.
		if(needadd==0){		
			// Rows use the height left after the text and both button bars, minus one. jj is what
			// remains after those rows, about one cell. For example, 1500 px with 47 px cells
			// gives 30 rows and jj about 47.
			float hei=(int)(screenHeight-snake_text.getHeight()-btn_view.getHeight()-nobtn_view.getHeight());		
			int jj=(int)( hei-(hei/cellSize-1)*(boardWidth/21));	
			mSnakePanelView=new SnakePanelView(SnakeMainActivity.this,(int)(boardWidth/cellSize), (int)(hei/cellSize)-1,(int)(boardWidth/21) ,handler,jj);
			LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mSnakePanelView.setLayoutParams(params);
			mSnakePanelView.setZiDong(needzidong);
			mSnakePanelView.setChinese(needchinese);
			// Swipes follow the dominant axis and need more than 80 px: left 1, up 2, right 3,
			// down 4. Shorter moves are consumed without turning.
			mSnakePanelView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						x1 = (int) event.getX();
						y1 = (int) event.getY();
						return true;
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						x2 = (int) event.getX();
						y2 = (int) event.getY();
						if (Math.abs(x2 - x1) > Math.abs(y2 - y1)) {
							if (x1 - x2 > 80) {
								mSnakePanelView.setSnakeDirection(1);
							}
							if (x2 - x1 > 80) {
								mSnakePanelView.setSnakeDirection(3);
							}
						} else {
							if (y1 - y2 > 80) {
								mSnakePanelView.setSnakeDirection(2);								}
							if (y2 - y1 > 80) {
								mSnakePanelView.setSnakeDirection(4);}
						}
				
						return true;
					}
					return false;
				}
			});
			RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.BELOW, R.id.snake_text);
			if(needtouch==1){
	  		 params1.addRule(RelativeLayout.ABOVE, R.id.nobtn_view);
	  	  }else{
	  		 params1.addRule(RelativeLayout.ABOVE, R.id.btn_view);}
			snake_frame_view.setLayoutParams(params1);
			snake_frame_view.addView(mSnakePanelView);
			// Removing and re-adding the log view and help picture after the panel puts them later
			// in the child order, so RelativeLayout draws them above the panel.
			snake_frame_view.removeView(imsanke);
			 snake_frame_view.removeView(aaa);//删除日志TextView
			LayoutParams params2=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params2.setMargins(10, 3, 10, 3);
			snake_frame_view.addView(aaa,params2);
			snake_frame_view.addView(imsanke);
			aaa.setMovementMethod(new ScrollingMovementMethod());
			aaa.setTextSize(14);
	          aaa.setTextColor(Color.BLACK);
	   		// Lines that fit: view height divided by text size in pixels.
	   		linenum=aaa.getHeight()/(int)aaa.getTextSize();
			// ShadeView and the tool bar are added last, above everything else, and the shade gets
			// the Handler.
			snake_frame_view.addView(new ShadeView(SnakeMainActivity.this ,mSnakePanelView,handler));	
			RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			params3.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			snake_frame_view.addView(daoju,params3);
			daoju.setVisibility(View.INVISIBLE);
			if(start_btn.getVisibility()==View.VISIBLE){
			startwordflash(start_btn);}
			if(start_nobtn.getVisibility()==View.VISIBLE){
				startwordflash(start_nobtn);}
			needadd=1;}
			mSnakePanelView.setZiDong(needzidong);
			mSnakePanelView.setChinese(needchinese);
			// Losing focus stops music and vibration and pauses the panel; an error vibration
			// still pending resumes on regaining focus.
			if(!hasFocus){
				if(needmusic==1){
				stopService(musicintent);
				}
				vibrator.cancel();
				mSnakePanelView.SetGameStart(false);
			}else{
				// Resumes only when a start button is running and the game has not failed.
				if(needzhendong==1&&needvib==1){vibrator.vibrate(new long[]{200, 50, 200}, 0);}
			if(start_btn.getTag().equals(1)&&shibai==0){
				if(needmusic==1){startService(musicintent);}
				mSnakePanelView.SetGameStart(true);}
		if(start_nobtn.getTag().equals(1)&&shibai==0){
			if(needmusic==1){startService(musicintent);}
			mSnakePanelView.SetGameStart(true);}
			if(aaa.getVisibility()!=View.VISIBLE){
			if(needchinese==1||ispinxieing==1){
				snake_text.setText(nowword.getmean());
			}else{
				snake_text.setText(nowword.getEnglish());
				}
				mSnakePanelView.invalidate();}}
			
			}
		int needadd=0;
		@Override
		public void finish() {
			LearnWordList.clear();
			LearnWordListbak.clear();
			ErrorWordList.clear();
			RightWordList.clear();
			loopmark=0;
			 loopwordnums =0;
			 endpiont=4;
			 nowword=null;
			 needvib=0;
			 vibrator.cancel();
			 if(needmusic==1){
			 stopService(musicintent);}
			super.finish();
		}
		
	    /**
	     * 1 after a game over (message 4) until a start tap restarts the board.
	     */
	    int shibai=0;
	
		/**
		 * Pulses a view between 70% and 110% every 700 ms, reversing without end until
		 * clearAnimation.
		 */
		public void startwordflash(View v){
			
			AnimationSet as=new AnimationSet(true);
			ScaleAnimation scaitem=new ScaleAnimation(	0.7f, 1.1f, 0.7f, 1.1f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaitem.setRepeatCount(-1);
			scaitem.setRepeatMode(ScaleAnimation.REVERSE);
			scaitem.setDuration(700);
			 as.addAnimation(scaitem);
			 v.startAnimation(as);
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.left_btn:
				if(needzhendong==1){ vibrator.vibrate(new long[]{200, 50, 300}, -1);}
				mSnakePanelView.setSnakeDirection(1);
				break;
			case R.id.right_btn:
				if(needzhendong==1){ vibrator.vibrate(new long[]{200, 50, 300}, -1);}
				mSnakePanelView.setSnakeDirection(3);
				break;
			case R.id.top_btn:
				if(needzhendong==1){ vibrator.vibrate(new long[]{200, 50, 300}, -1);}
				mSnakePanelView.setSnakeDirection(2);
				break;
			case R.id.bottom_btn:
				if(needzhendong==1){ vibrator.vibrate(new long[]{200, 50, 300}, -1);}
				mSnakePanelView.setSnakeDirection(4);
				break;
			case R.id.start_btn:
				// Does nothing until the worker has assigned the list.
				if(LearnWordList==null){break;}
				if(needchinese==1||ispinxieing==1){
				snake_text.setText(nowword.getmean());
				}else{
					snake_text.setText(nowword.getEnglish());
					}
				mSnakePanelView.invalidate();
				daoju.setVisibility(View.INVISIBLE);
				if (v.getTag().equals(0)) {
					stopService(othermusicintent);
					image_nobtn.setVisibility(View.VISIBLE);
					start_btn.setText("Ⓟ");
					if(needzhendong==1&&needvib==1){vibrator.vibrate(new long[]{200, 50, 200}, 0);}
					start_btn.clearAnimation();
					start_btn.setTextColor(Color.parseColor("#bebebe"));
					start_text.setText("PAUSE");
					if(needmusic==1){
					startService(musicintent);}
					// After a failure or before any food exists, starts a fresh board and hides
					// the log and help; otherwise it resumes with the score refreshed.
					if(shibai==1||mSnakePanelView.getmFoodPositionsLength()==0){
						snake_frame_view.removeView(imsanke);
						aaa.setVisibility(View.INVISIBLE);
						 snake_frame_view.removeView(aaa);//删除日志TextView
						mSnakePanelView.reStartGame();
						shibai=0;vibrator.cancel();
						}else{
							showlevel();
							mSnakePanelView.SetGameStart(true);
						}
					v.setTag(1);
				} else {
					// Pause: restores the header label, flashes the button, stops music and
					// vibration, and halts the panel.
					image_nobtn.setVisibility(View.GONE);
if(allisok==1){info_nobtn.setText("复习任务");}else	if(sharedPreferences_picset.getInt("needsnake", 1)==0){
    	info_nobtn.setText(now);
    }else{
 	  info_nobtn.setText(level);}
					start_btn.setText("Ⓢ");
					vibrator.cancel();
					startwordflash(start_btn);
					start_btn.setTextColor(Color.parseColor("#cc0000"));
					if(needmusic==1){
					stopService(musicintent);}
					start_text.setText("START");
					mSnakePanelView.SetGameStart(false);
					v.setTag(0);
				}
				break;
			case R.id.menu_btn:
				gamesetdialog.showAtLocation(snake_text, Gravity.CENTER, 0, 0);
				gamesetdialog.setHighnum(sharedPreferences_picset.getInt("highnum", 0));
				gamesetdialog.setSumnum(sharedPreferences_picset.getInt("sumnum", 0));
				 gamesetdialog.setgoodgood();
				 break;
			case R.id.menu_nobtn:
				gamesetdialog.showAtLocation(snake_text, Gravity.CENTER, 0, 0);
				gamesetdialog.setHighnum(sharedPreferences_picset.getInt("highnum", 0));
				gamesetdialog.setSumnum(sharedPreferences_picset.getInt("sumnum", 0));
				 gamesetdialog.setgoodgood();
				 break;
			case R.id.start_nobtn:
				if(LearnWordList==null){break;}
				if(needchinese==1||ispinxieing==1){
					snake_text.setText(nowword.getmean());
					}else{
						snake_text.setText(nowword.getEnglish());
						}
						mSnakePanelView.invalidate();
					daoju.setVisibility(View.INVISIBLE);
				// ❤ marks a game over. A tap then revives through an ad while needad is below 6,
				// otherwise directly; the next tap restarts the board because shibai is 1.
				if(!start_nobtn.getText().equals("❤")){
				if (v.getTag().equals(0)) {
					stopService(othermusicintent);MyToast("游戏开始",  0, 0);
					image_nobtn.setVisibility(View.VISIBLE);
					start_nobtn.setText("Ⓟ");
					if(needzhendong==1&&needvib==1){vibrator.vibrate(new long[]{200, 50, 200}, 0);}
					start_nobtn.clearAnimation();
					start_nobtn.setTextColor(Color.parseColor("#ffffff"));
					if(needmusic==1){
					startService(musicintent);}
					if(shibai==1||mSnakePanelView.getmFoodPositionsLength()==0){
						snake_frame_view.removeView(imsanke);
						aaa.setVisibility(View.INVISIBLE);
						 snake_frame_view.removeView(aaa);//删除日志TextView
						mSnakePanelView.reStartGame();
						shibai=0;vibrator.cancel();
					}else{showlevel();
						mSnakePanelView.SetGameStart(true);}
					v.setTag(1);
				} else {
					image_nobtn.setVisibility(View.GONE);MyToast("游戏暂停",  0, 0);
	if(allisok==1){info_nobtn.setText("复习任务");}else	if(sharedPreferences_picset.getInt("needsnake", 1)==0){
	    info_nobtn.setText(now);
	    }else{
	 	  info_nobtn.setText(level);}
					start_nobtn.setText("Ⓢ");
					vibrator.cancel();
					startwordflash(start_nobtn);
					start_nobtn.setTextColor(Color.parseColor("#cc0000"));
					if(needmusic==1){
					stopService(musicintent);
					}
					mSnakePanelView.SetGameStart(false);
					v.setTag(0);}
				}else{
					if(needad<6){
						showInterstitialAD();
					}else{
						start_nobtn.setText("Ⓢ");
						start_btn.setText("Ⓢ");
						MyToast("生命 +1",  0, 0);
					}
				}
				break;
			default:
				break;
			}
		}
		int dnum1=0;
		int dnum2=0;
		int dnum3=0;
		/**
		 * Shows a custom toast; turncolor 1 paints the text red.
		 */
		public void MyToast(String myinfo,int tl,int turncolor) {
			View tview = LayoutInflater.from(this).inflate(R.layout.view_toast_custom, null);
			TextView t_view=(TextView) tview.findViewById(R.id.tvToast);
			t_view.setText(myinfo);
			if(turncolor==1){
				t_view.setTextColor(Color.parseColor("#fc0000"));
				
			}
			final Toast toast = new Toast(this);
			// tl goes straight to setDuration: 0 is Toast.LENGTH_SHORT and 1 is Toast.LENGTH_LONG.
			toast.setDuration(tl); 
			toast.setView(tview);
			toast.show();			
		}
	/**
	 * Setting flags, 1 for on and 0 for off, overwritten from preferences in onCreate and updated
	 * by the settings dialog.
	 */
	int needzidong=1;
	int needzhendong=1;
    int needvoice=1;
    int needmusic=1;
    int needtouch=1;
    int needchinese=1;
    int ispinxieing=0;
    int needjiaqiang=0;
    AlphaAnimation disappearAnimation;
    private void showInterstitialAD() {
    	// Resets both start buttons to Ⓢ at once, so the revive does not wait for the ad.
    	start_nobtn.setText("Ⓢ");
		start_btn.setText("Ⓢ");
        final InterstitialAD interstitialAD = new InterstitialAD(this, getResources().getString(R.string.push));
        interstitialAD.setInterstitialADListener(new InterstitialADListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onAdLoader() {
                // Shows the ad as soon as it loads; load failures are ignored.
                interstitialAD.show();
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                //广告点击回调
                Toast.makeText(SnakeMainActivity.this, "感谢您的支持", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(ADError adError) {
            }

            @Override
            public void onADClosed() {
            }
        });

        interstitialAD.loadAD();
    }
    /**
     * autoShow 1 shows the video once loaded; any other value only preloads it. A load failure
     * falls back to the interstitial.
     */
    private void showRewardVideoAD(final int autoShow) {
    	start_nobtn.setText("Ⓢ");
		start_btn.setText("Ⓢ");
        mRewardVideoAD = new RewardVideoAD(this, getResources().getString(R.string.reward));
        mRewardVideoAD.setRewardVideoADListener(new RewardVideoADListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(SnakeMainActivity.this, "经验 ++", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onADLoaded() {
                if(autoShow==1){
                	mRewardVideoAD.showAD();
                }
            }

            @Override
            public void onPreload() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                Toast.makeText(SnakeMainActivity.this, "幸运 ++", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onADExpose() {
                Toast.makeText(SnakeMainActivity.this, "智慧 ++", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReward() {
            	Toast.makeText(SnakeMainActivity.this, "生命 +1", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onADClicked() {
                Toast.makeText(SnakeMainActivity.this, "人品 ++", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoComplete() {
                Toast.makeText(SnakeMainActivity.this, "直觉 ++", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSkippedVideo() {
                Toast.makeText(SnakeMainActivity.this, "幸运 ++", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(ADError adError) {
                showInterstitialAD();
            }

            @Override
            public void onADClosed() {
            }
        });
        mRewardVideoAD.loadAD();
    }

}
