/*
 * Runs a word-card study screen. A pool task loads the study list and the first word's sentence,
 * meaning and picture address into static fields, then posts message 1 so the handler fills the
 * views. Each answer takes two taps on rightknow or errorknow, gated by the button tags. The
 * second tap saves the result on the pool, picks the next word through getNextWord and loads its
 * details before posting message 1 again. getNextWord mixes the learn list with short runs of
 * missed words and, when the list runs dry, rebuilds it and counts endpiont down, so all session
 * state is static and finish resets it.
 */
package com.qualazo.once;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CrashHandler;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureLearnActivityNorm extends Activity {

	GetPlanInfo getplaninfo;
    
	/**
	 * Filled by the load task in onCreate, drained from index 0 by getNextWord, and rebuilt from
	 * the other two lists when it empties.
	 */
	static List<Word> LearnWordList=new ArrayList<Word>();//学习计划列表  计划的顺序
	
	/**
	 * When a pass ends, getNextWord appends the missed words after these, so the rebuilt learn
	 * list has known words first and still-missed words last.
	 */
	static List<Word> RightWordList=new ArrayList<Word>();//答对的计划列表  将被重新排列
	/**
	 * Replayed in short runs between learn words; errorknow also appends a drawn word it had to
	 * skip.
	 */
	static List<Word> ErrorWordList=new ArrayList<Word>();//答错的计划列表  将组成小循环
	/**
	 * Counts learn words still to show before the next run of missed words; it is only decremented
	 * while missed words are waiting.
	 */
	static int loopmark=1;//大循环计数
	/**
	 * Missed words left in the current run; a run ends when it reaches 0.
	 */
	static int loopwordnums=0;//小循环字符数量计数
	
	/**
	 * Set to 4 in onCreate and finish and decremented on each rebuild, so once four passes are
	 * done every answer shows the completion prompt.
	 */
	static int endpiont;//大循环次数
	
	/**
	 * Written by the load task and the click handlers, read by the handler when it renders.
	 */
	static Word nowword=new Word();//记录当前单词 从list中取出 同时移除 
	
	static String sentence_alone;//记录句子 用于刷新或保存展示
	static String sentence_mean_alone;//记录句子翻译 用于刷新或保存展示
	/**
	 * Filled by wdall.search; the handler shows element 0 as red meaning lines and element 1 after
	 * the example sentence.
	 */
	static String[] s=new String[2];
	
	
	/**
	 * Taken from the "whichstate" extra with default 0, then copied into rightL and whichwhich.
	 */
	int whichstate;
	/**
	 * Picks the exit prompt wording in showexitinfo: -1, 0 and 1 each have their own message.
	 */
	int whichwhich=0;
	int allisok;
	static SharedPreferences sharedPreferences_picset;
	int screenWidth,screenHeight;

	static NetworkStatus nisok;
	private static long StartTime;//开始时间
	
	/**
	 * When -1, a missed word goes through export_right instead of update_error_time.
	 */
	int rightL=0;//学习模式，-1 为复习

	static DisplayImageOptions options;//图片加载参数
	static String picurl;
	static GetPicAddress thewordaddress;//单词图片地址获取
	
	ExecutorService cachedThreadPool;

	/**
	 * Guards every submission to cachedThreadPool; when false, no data loads and the card is never
	 * redrawn.
	 */
	boolean neadthread=true;
	static WordDao wdall;
	ExitDialog exitdialog;
	String todaydata;
	/**
	 * Passed to getlearnlist; the load task substitutes this default when the intent extra is
	 * missing.
	 */
	String now ="   now℃";
	
	SDFileUtils sd;
    static String SDPATH;
    
	static TextView lianwangchaxun,shifoufayin,fuxinum,xuexinum,shijiannum,theword,wangzhenshiyi,theyinbiao,			
	juzitishi,dianjitishi;
	static Button rightknow,errorknow;
	static ImageView tupiantishi;
	static ScrollView scrollview,scrollview2;
	static SharedPreferencesUtils appconfig;
	static TextToSpeech mTextToSpeech;
	private TextToSpeech ownTextToSpeech;
	/**
	 * Only message 1 is handled. It draws nowword, its sentence, picture and meaning, then sets
	 * both button tags to 0, which re-enables the first tap.
	 */
	static Handler handler=new Handler(){
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1) {	
				tupiantishi.setVisibility(View.VISIBLE);
				juzitishi.setText(sentence_alone);
				theyinbiao.setText("♪ /"+nowword.getPs()+"/");
				new WXHLImageLoader().displayImage(picurl, options, tupiantishi, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {}
				},new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String arg0, View arg1, int arg2, int arg3) {};
				});
				scrollview.setScrollY(0);
				scrollview2.setScrollY(0);
				theword.setText(nowword.getEnglish());
				// With no search result, only the word's own meaning is shown, in red.
				if(s==null){
					String ress="<br/><font color='#ff0000'>"+nowword.getmean()+"</font>";
					wangzhenshiyi.setText(Html.fromHtml(ress));

				}else{
					// Each "&lt;br&gt;" marker in the meaning starts a new red line, and "&amp;"
					// is shown as "/".
					String res1="<br/><font color='#ff0000'>"+s[0].replace("&lt;br&gt;", "</font><br/><br/><font color='#ff0000'>").replace("&amp;", "/")+"</font>";
					String res2="<br/>"+s[1];
					// Concatenating a null s[1] gives the text "null", so that case is reduced to
					// a bare line break.
					if (res2.equals("<br/>null")) {
						res2="<br/>";
					}
					// The sentence and its translation come first; each "/r/n" in the extra text
					// starts a new black paragraph and "&apos;" becomes an apostrophe.
					String res="<br/><font color='#000000'><br/>"+sentence_alone+"<br/><br/>"+sentence_mean_alone+"<br/>"+res2.replace("/r/n", "</font><br/><br/><font color='#000000'>").replace("&apos;", "'")+"</font>";
					String res_finish=res1+res;
					wangzhenshiyi.setText(Html.fromHtml(res_finish));
				}
				dianjitishi.setVisibility(View.VISIBLE);
				scrollview2.setVisibility(View.VISIBLE);
				rightknow.setText("我认识");
				errorknow.setText("不记得");		
				rightknow.setTag(0);
				errorknow.setTag(0);				
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Both services are stopped on every focus change and restarted only when the "is_lock"
		// preference is 1, so they run only while that setting is on.
		Intent lockIntent=new Intent(this, StartLockService.class);
		lockIntent.setAction("android.intent.action.BOOT_COMPLETED");
		Intent innerIntent=new Intent(this, InnerService.class);
		stopService(lockIntent);
		stopService(innerIntent);
		//锁屏开启时重新启动服务
		if ((Integer)SharedPreferencesUtils.get(this, "is_lock", 0)==1) {
			startService(lockIntent);
			startService(innerIntent);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashHandler.getInstance().init(this);
		setContentView(R.layout.picture_learn_landscape);	        
		// Session timer. An answer given after 27 minutes shows the rest prompt and restarts the
		// timer.
		StartTime=System.currentTimeMillis();
		
		endpiont=4;

        lianwangchaxun=(TextView)findViewById(R.id.lianwangchaxun);
        shifoufayin=(TextView)findViewById(R.id.shifoufayin);
        fuxinum=(TextView)findViewById(R.id.fuxinum);
        xuexinum=(TextView)findViewById(R.id.xuexinum);
        shijiannum=(TextView)findViewById(R.id.shijiannum);
        theword=(TextView)findViewById(R.id.theword);
        theyinbiao=(TextView)findViewById(R.id.theyinbiao);
        tupiantishi=(ImageView)findViewById(R.id.tupiantishi);
        juzitishi=(TextView)findViewById(R.id.juzitishi);
        rightknow=(Button)findViewById(R.id.rightknow);
        errorknow=(Button)findViewById(R.id.errorknow);
        wangzhenshiyi=(TextView)findViewById(R.id.wangzhenshiyi);
        dianjitishi=(TextView)findViewById(R.id.dianjitishi);
        scrollview=(ScrollView)findViewById(R.id.landscape_scroll_view);
        scrollview2=(ScrollView)findViewById(R.id.landscape_scroll_view2);
        // Tag 2 means no word is shown yet, so taps do nothing until the handler sets tag 0.
        rightknow.setTag(2);
        errorknow.setTag(2);
        // Tag 0 means the word is spoken on the first answer tap; the shifoufayin listener toggles
        // it between 0 and 1.
        shifoufayin.setTag(0);
        // Engine setup is asynchronous. onInit switches to English and shows a toast when that
        // language is not available.
        mTextToSpeech = new TextToSpeech(this, 
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							int result=mTextToSpeech.setLanguage(Locale.ENGLISH);
							if (result!=TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
								MyToastUtils.showinfo(PictureLearnActivityNorm.this, "不支持当前语言", 0, 0);
							}
						}
					}
				});
        
		// Kept per instance so onDestroy shuts down the engine this instance created, whatever the
		// static field holds by then.
		ownTextToSpeech=mTextToSpeech;
		rightknow.setBackgroundResource(R.drawable.shide);
		errorknow.setBackgroundResource(R.drawable.bushi);
		// The same placeholder drawable is shown while loading, for an empty address and on
		// failure. RGB_565 stores 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.wenti)
				.showImageForEmptyUri(R.drawable.wenti)
				.showImageOnFail(R.drawable.wenti)
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.handler(new Handler())
				.build();	
		nisok=new NetworkStatus(PictureLearnActivityNorm.this);
		// Both branches open the file private to this app.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
		{
			sharedPreferences_picset=getSharedPreferences("thsre", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
		}else{
			sharedPreferences_picset=getSharedPreferences("thsre", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
       thewordaddress=new GetPicAddress(PictureLearnActivityNorm.this);
       cachedThreadPool = Executors.newCachedThreadPool();
       getplaninfo=new GetPlanInfo(PictureLearnActivityNorm.this);
       SDPATH = Environment.getExternalStorageDirectory() + "/";
       sd=new SDFileUtils(this);
       wdall=new WordDao(PictureLearnActivityNorm.this, getResources().getString(R.string.all));
   	   DisplayMetrics metric = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(metric);
       screenWidth=metric.widthPixels;  	   
   	   // The dialog is full width and 11/20 of the screen height; a 1080-pixel height gives 594.
   	   screenHeight = getWindowManager().getDefaultDisplay().getHeight();  
   	   exitdialog=new ExitDialog(PictureLearnActivityNorm.this, screenWidth, screenHeight*11/20, new ExitDialog.PriorityListener() {
   		@Override
   		public void refreshPriorityUI(int priority) {
   			// Priority 1 is a confirmed exit. When TimeMachine reports a change, the splash
   			// activity is started before this screen finishes.
   			if(priority==1)
   			{
   				TimeMachine ttt=new TimeMachine();
   				if(ttt.ischanged(getApplicationContext()))
   				{
   					Intent myintent=new Intent(getApplicationContext(),RSplashActivity.class);
   					startActivity(myintent);
   				}
   				finish();
   			}
   		}
   	  });
	   exitdialog.setShowAlpha(0.5f);

       Intent myIntent=getIntent();
		// May be null; the load task falls back to the default value.
		now=myIntent.getStringExtra("now");
		whichstate=myIntent.getIntExtra("whichstate", 0);
		allisok=myIntent.getIntExtra("all_is_ok", 0);
		todaydata=myIntent.getStringExtra("todaydata");	
		rightL=whichwhich=whichstate;
		if(neadthread)
			cachedThreadPool.execute(new Runnable()  {
			@Override
			public void run() {
				if (now == null) {
					now ="   now℃";
				}
				LearnWordList=new GetPicLearnList(PictureLearnActivityNorm.this).getlearnlist(now, whichstate, allisok);
				if (LearnWordList.size()!=0) {
					s=wdall.search(LearnWordList.get(0).getEnglish());
					sentence_alone=new GetPlanInfo(PictureLearnActivityNorm.this).getOldDAO().getsentence(LearnWordList.get(0).getEnglish());
					sentence_mean_alone=new GetPlanInfo(PictureLearnActivityNorm.this).getOldDAO().getsentencemean(LearnWordList.get(0).getEnglish());
					// The first word is removed from the list, so getNextWord starts with the word
					// after it.
					nowword=LearnWordList.get(0);
					picurl=thewordaddress.getthepicaddress_landscape(nowword.getEnglish());
					sentence_alone=new GetPlanInfo(PictureLearnActivityNorm.this).getOldDAO().getsentence(nowword.getEnglish());
					if(sentence_alone==null)
					{
						sentence_alone="词条更新，敬请期待！";
					}
					sentence_mean_alone=new GetPlanInfo(PictureLearnActivityNorm.this).getOldDAO().getsentencemean(nowword.getEnglish());
					if(sentence_mean_alone==null)
					{
						sentence_mean_alone="词条更新，敬请期待！";
					}
					LearnWordList.remove(0);	
				}
				Message ss=new Message();
				ss.what=1;
				handler.sendMessage(ss);	
			}
		});
        lianwangchaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
		  		// Opens an online translation page for the shown word, but only while a network
		  		// connection is reported.
		  		if (nisok.isNetworkAvailable()) {
		  			WebViewActivity.skip(v.getContext(),"https://fanyi.baidu.com/?aldtype=16047#zh/en/"+theword.getText().toString(), 0);
				}
		  		else {
		  			MyToastUtils.showinfo(PictureLearnActivityNorm.this, "请联网后重试", 0, 0);
				}	
			}
		});
        theword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {	
				// Tapping the word or its phonetic text speaks the word currently on screen.
				OpenAssestsMp3.openAssestsMp3(v.getContext(),theword.getText().toString(), mTextToSpeech);
			}
		});
        theyinbiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				OpenAssestsMp3.openAssestsMp3(v.getContext(),theword.getText().toString(), mTextToSpeech);

			}
		});
        shifoufayin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object obj = v.getTag();
				// Tag 0 means speech is on; each tap flips the tag, the symbol and the toast.
				if (obj.equals(0)) {
					((TextView)v).setText("～");
					MyToastUtils.showinfo(PictureLearnActivityNorm.this, "朗讀關閉", 0, 0);
					v.setTag(1);
				}
				else {
					((TextView)v).setText("—");
					MyToastUtils.showinfo(PictureLearnActivityNorm.this, "朗讀開啟", 0, 0);
					v.setTag(0);
				}
			}
		});
        dianjitishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dianjitishi.setVisibility(View.GONE);
			}
		});
		rightknow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Object obj = v.getTag();
				// Tag 0 means the card is still in hint state. This first tap hides the details
				// and asks for confirmation. Tag 1 means this tap records the answer and loads the
				// next word. Tag 2 means that load is still running, and taps are ignored.
				if (obj.equals(0)) {
					scrollview.setScrollY(0);
					scrollview2.setScrollY(0);
					// Speaks only while shifoufayin is in its on state, tag 0.
					if (shifoufayin.getTag().equals(0)) {
						OpenAssestsMp3.openAssestsMp3(v.getContext(),theword.getText().toString(), mTextToSpeech);
					}
					dianjitishi.setVisibility(View.GONE);
					scrollview2.setVisibility(View.GONE);					
					rightknow.setText("记忆正确");
					errorknow.setText("记忆错误");
					rightknow.setTag(1);
					errorknow.setTag(1);
				}
				else if (obj.equals(1)) {	
					// Tags go to 2 at once, so a quick second tap cannot record the same answer
					// twice while the next word loads.
					rightknow.setTag(2);
					errorknow.setTag(2);
					// 27 minutes is 1,620,000 ms.
					if(System.currentTimeMillis()-StartTime>27*60*1000L)
					{
						showexitinfo(1);
						StartTime=System.currentTimeMillis();
					}
					if(endpiont==0)
					{
						showexitinfo(2);
					}
					RightWordList.add(nowword);
					// The id is captured now because nowword is replaced right after this and
					// before the pool task runs.
					final String idrt=nowword.getId()+"";
					if(neadthread)
					cachedThreadPool.execute(new Runnable()  {
						@Override
						public void run() {
							new GetPlanInfo(v.getContext()).getOldDAO().update_right_time(idrt);
							new GetPlanInfo(v.getContext()).getOldDAO().update_is_choiced(todaydata,idrt);//选择过后正确和错误都要加
						}
					});
					// Draws again while the chosen word matches the one on screen and more than
					// one learn word remains. For example, a word just missed and put back is not
					// shown twice in a row.
					nowword=getNextWord();
					while (true) {
						if(nowword.getEnglish().equals(theword.getText().toString())&&LearnWordList.size()>1)
						{
							nowword=getNextWord();
						}
						else {
							break;
						}
					}
					// Loads the new word's details off the main thread; message 1 then redraws the
					// card and resets the tags.
					if(neadthread)
					cachedThreadPool.execute(new Runnable()  {
						@Override
						public void run() {
							s=wdall.search(nowword.getEnglish());
							sentence_alone=new GetPlanInfo(PictureLearnActivityNorm.this).getOldDAO().getsentence(nowword.getEnglish());
							if(sentence_alone==null) sentence_alone="词条更新，敬请期待！";
							sentence_mean_alone=new GetPlanInfo(PictureLearnActivityNorm.this).getOldDAO().getsentencemean(nowword.getEnglish());
							if(sentence_mean_alone==null) sentence_mean_alone="词条更新，敬请期待！";

							picurl=thewordaddress.getthepicaddress_landscape(nowword.getEnglish());
							
							Message ss=new Message();
							ss.what=1;
							handler.sendMessage(ss);	
						}
					});	
				}	
			}
		});	
		errorknow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Object obj=v.getTag();
				// On a miss, the first tap hides rightknow and turns errorknow into a "next"
				// button, so only this button records the result.
				if (obj.equals(0)) {
					scrollview.setScrollY(0);
					scrollview2.setScrollY(0);
					if (shifoufayin.getTag().equals(0)) {
						OpenAssestsMp3.openAssestsMp3(v.getContext(),theword.getText().toString(), mTextToSpeech);
					}
					dianjitishi.setVisibility(View.GONE);
					scrollview2.setVisibility(View.GONE);		
					rightknow.setVisibility(View.INVISIBLE);
					errorknow.setText("下一个");
					errorknow.setTag(1);
				}	
				else if (obj.equals(1)) {	
				rightknow.setTag(2);
				errorknow.setTag(2);
				// rightknow was hidden by the first tap and is shown again for the next card.
				rightknow.setVisibility(View.VISIBLE);
				if(System.currentTimeMillis()-StartTime>27*60*1000L)
				{
					showexitinfo(1);
					StartTime=System.currentTimeMillis();
				}
				if(endpiont==0)
				{
					showexitinfo(2);
				}
				
				// Queued for replay in a later run of missed words.
				ErrorWordList.add(nowword);
				final String idts=nowword.getId()+"";
				if(neadthread)
				cachedThreadPool.execute(new Runnable()  {
					@Override
					public void run() {
						if (rightL==-1) {//复习模式
							new GetPlanInfo(v.getContext()).getDAO().export_right(idts, todaydata);
						}else {
							new GetPlanInfo(v.getContext()).getOldDAO().update_error_time(idts);
						}
						new GetPlanInfo(v.getContext()).getOldDAO().update_is_choiced(todaydata, idts);//选择过后正确和错误都要加
					}
				});
				nowword=getNextWord();
				// A draw that repeats the shown word is put into the missed list, unless it is
				// already there, so it is not dropped from the session; only the last such draw is
				// kept.
				Word skipped=null;
				while (true) {
					if(nowword.getEnglish().equals(theword.getText().toString())&&LearnWordList.size()>1)
					{
						if(!ErrorWordList.contains(nowword))
							skipped=nowword;
						nowword=getNextWord();
					}
					else {
						break;
					}
				}
				if(skipped!=null)
					ErrorWordList.add(skipped);
				if(neadthread)
				cachedThreadPool.execute(new Runnable()  {
					@Override
					public void run() {
						s=wdall.search(nowword.getEnglish());
						sentence_alone=new GetPlanInfo(PictureLearnActivityNorm.this).getOldDAO().getsentence(nowword.getEnglish());
						if(sentence_alone==null) sentence_alone="词条更新，敬请期待！";
						sentence_mean_alone=new GetPlanInfo(PictureLearnActivityNorm.this).getOldDAO().getsentencemean(nowword.getEnglish());
						if(sentence_mean_alone==null) sentence_mean_alone="词条更新，敬请期待！";
						
						picurl=thewordaddress.getthepicaddress_landscape(nowword.getEnglish());
						
						Message ss=new Message();
						ss.what=1;
						handler.sendMessage(ss);	
					}
				});
				}			
			}
		});
	}
	
	@Override
	public void finish() {

		// All study state is static, so it is cleared here. A new instance starts with loopmark 0
		// and, with no missed words, its first draw takes a learn word and sets loopmark to 6–9.
		LearnWordList.clear();
		ErrorWordList.clear();
		RightWordList.clear();
		loopmark=0;
		loopwordnums=0;
		endpiont=4;	
		nowword=null;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Shuts down only the engine this instance created.
		if (ownTextToSpeech!=null) {
			ownTextToSpeech.shutdown();
		}
		super.onDestroy();
	}
	/**
	 * Sends the "android.intent.F5" broadcast when TimeMachine reports no change. It then sets the
	 * mode message, which which_one 1 (overtime) or 2 (passes done) overrides; 0, from the back
	 * key, keeps the mode message.
	 */
	public void showexitinfo(int which_one) {
		TimeMachine ttt=new TimeMachine();
		if(!ttt.ischanged(this))
		{
			Intent intent=new Intent("android.intent.F5");        
			sendBroadcast(intent);  
		}
		if (whichwhich==-1) {
			exitdialog.SetMessage("是否退出当前复习?");
		}
		if (whichwhich==0) {
			exitdialog.SetMessage("是否退出当前记忆?");
		}
		if (whichwhich==1) {
			exitdialog.SetMessage("是否退出当前学习?");
		}
		if(which_one==1)
			exitdialog.SetMessage("已超出最佳记忆时间，\n是否休息?");
		if(which_one==2)
			exitdialog.SetMessage("已完成当前小节学习，\n是否退出?");
		exitdialog.showAtLocation(theword, Gravity.CENTER, 0, 0);
	 }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        switch (keyCode) {  
        case KeyEvent.KEYCODE_BACK:  
        	// Back is consumed: the exit prompt replaces the default close.
        	showexitinfo(0);
            return true;  
        default:  
            return super.onKeyDown(keyCode, event);  
        }  
	} 
	
	
	/**
	 * Adds brightness to the red, green and blue channels and leaves alpha alone; 30 lifts each
	 * channel by 30, clamped to 0–255.
	 */
	private static void changeLight(ImageView imageView, int brightness) {
		ColorMatrix cMatrix = new ColorMatrix();
		cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
				brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		imageView.setColorFilter(new ColorMatrixColorFilter(cMatrix));
	}
	/**
	 * Returns the next word to show and updates the loop counters and lists. When both the learn
	 * and missed lists are empty, the rebuild branch has no element at index 0.
	 */
	public static Word getNextWord() {

        Word word=new Word(); 	

        if (LearnWordList.size()>0) {
        	// While loopmark is not 0, words come from the learn list in order.
        	if(loopmark!=0)
        	{
				word=LearnWordList.get(0);
				LearnWordList.remove(0);
				if(ErrorWordList.size()>0)
				loopmark--;	
        	}else {
				// Example: loopmark 0, five missed words, loopwordnums 0 gives a run of 2 to 4
				// words. Three missed words, say, give a run of three; the third call ends it.
				if (loopwordnums>0&&ErrorWordList.size()>0) {
					// 本轮错题继续
				}else if (ErrorWordList.size()<4) {
					// Fewer than four missed words means the run takes all of them, and zero of
					// them means no run.
					loopwordnums=ErrorWordList.size();
				}else {
					// Between 2 and 4 missed words, set once per pass.
					loopwordnums=new Random().nextInt(3)+2;
				}
				// A run length of 0 means no missed words are waiting, so a learn word is served
				// instead.
				if(loopwordnums!=0)
				{
					word=ErrorWordList.get(0);
					ErrorWordList.remove(0);
					loopwordnums--;
					// After the last word of the run, loopmark sets how many learn words come
					// before the next run.
					if(loopwordnums==0)
					loopmark=new Random().nextInt(4)+6;
				}else {
					// loopmark is reset to 6 to 9 learn words before the next review.
					word=LearnWordList.get(0);
					LearnWordList.remove(0);
					loopmark=new Random().nextInt(4)+6;	
				}
			}
        }else {
			// The learn list is used up: known and missed words form the next pass, the two answer
			// lists are emptied, and one pass fewer remains.
			RightWordList.addAll(ErrorWordList);
			LearnWordList.addAll(RightWordList);
			ErrorWordList.clear();
			RightWordList.clear();
			word=LearnWordList.get(0);
			LearnWordList.remove(0);
			endpiont--;
		}
		return word;
	}
}
