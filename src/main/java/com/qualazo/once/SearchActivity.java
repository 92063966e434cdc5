/*
 * Runs a word-lookup screen. The input field offers prefix autocompletion from a local SQLite
 * table. A search tap runs the lookup and the history update on a thread pool, and the worker
 * sends a message to a static main-thread handler that fills the result views. When no local
 * translation is found and the network is up, the handler loads a web translation page into an
 * embedded web view instead. A history panel lists past searches through MyAdapter, whose rows can
 * be spoken, opened on the web, or deleted after confirming in a dialog, and a grid of 48 buttons
 * plays bundled mp3 assets. The static fields are state shared by the listeners, the worker
 * threads and the handler, so messages must only be handled after onCreate has assigned every
 * view.
 */
package com.qualazo.once;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.FilterQueryProvider;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualazo.DB_WR_Util.DataBaseHelper;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.my_views.RippleView;
import com.qualazo.my_views.TinyWebView;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.AutoCompleteAdapter;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.yixing.NotchScreenManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchActivity extends ListActivity {
    private SQLiteDatabase mDb;
    DataBaseHelper mOpenHelper;
    static AutoCompleteTextView editText;
    WordDao wd;
    static RippleView text;
    static TextView text3, text5;
    static TextView click;
    static String currentWord;
    static Boolean neadthread = true;
    static String[] mean = new String[5];
    static String[] stence = new String[4];
    /**
     * Lookup result shared between the worker thread or intent extras and handler case 1: index 0
     * holds the meanings, index 1 the second text block, and a null array means the word was not
     * found locally.
     */
    static String[] translationParts = new String[2];
    static ListView historylist;
    static LinearLayout searchhistoryview;
    static TextView searchhistory, historytitle, moreandmore;
    ViewHolder holder = null;
    static MyAdapter adapter;
    /**
     * Rows built by getData from SearchWordList, each map keyed "danci" and "neirong"; stays null
     * until the first history load, which MyAdapter.getCount treats as zero rows.
     */
    static List<Map<String, Object>> mData;
    static SharedPreferencesUtils appconfig;
    /**
     * Each entry is a String array read by getData as word at index 0 and stored text at index 1;
     * the whole list is replaced by each search_markbook result.
     */
    static List<String[]> SearchWordList = new ArrayList<String[]>();
    ExecutorService cachedThreadPool;
    /**
     * At most one stream plays at a time, so the newest clip replaces any that is still sounding.
     */
    static SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    /**
     * Stream ID returned by the last play call, or -1 before anything has played; used to stop the
     * previous clip.
     */
    static int music = -1;
    /**
     * Sample ID of the most recently loaded clip, unloaded before the next load so the pool keeps
     * only one sample.
     */
    static int lastSoundID = -1;
    ExitDialog exitdialog;
    int screenWidth, screenHeight;
    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
    SharedPreferences sharedPreferences_picset;
    static int color;
    static TinyWebView searchnet;
    TextToSpeech mTextToSpeech;
    static NetworkStatus nisok;
    LinearLayout yinbiaolayout;
    RippleView[] yinbiaokuai = new RippleView[48];
    /**
     * Index-aligned with yinbiaokuai and yinbiaoyin: entry i is the view id of button i, and that
     * button plays the asset at the same index.
     */
    int[] yinbiaonum = new int[]{R.id.yinbiao1, R.id.yinbiao2, R.id.yinbiao3, R.id.yinbiao4, R.id.yinbiao5, R.id.yinbiao6, R.id.yinbiao7, R.id.yinbiao8, R.id.yinbiao9,
            R.id.yinbiao10, R.id.yinbiao11, R.id.yinbiao12, R.id.yinbiao13, R.id.yinbiao14, R.id.yinbiao15, R.id.yinbiao16, R.id.yinbiao17, R.id.yinbiao18,
            R.id.yinbiao19, R.id.yinbiao20, R.id.yinbiao21, R.id.yinbiao22, R.id.yinbiao23, R.id.yinbiao24, R.id.yinbiao25, R.id.yinbiao26, R.id.yinbiao27,
            R.id.yinbiao28, R.id.yinbiao29, R.id.yinbiao30, R.id.yinbiao31, R.id.yinbiao32, R.id.yinbiao33, R.id.yinbiao34, R.id.yinbiao35, R.id.yinbiao36,
            R.id.yinbiao37, R.id.yinbiao38, R.id.yinbiao39, R.id.yinbiao40, R.id.yinbiao41, R.id.yinbiao42, R.id.yinbiao43, R.id.yinbiao44, R.id.yinbiao45,
            R.id.yinbiao46, R.id.yinbiao47, R.id.yinbiao48};
    /**
     * Asset paths in button order; for example, the button at index 2 (id yinbiao3) plays
     * yin/3.mp3.
     */
    final String[] yinbiaoyin = {"yin/1.mp3", "yin/2.mp3", "yin/3.mp3", "yin/4.mp3", "yin/5.mp3", "yin/6.mp3", "yin/7.mp3", "yin/8.mp3", "yin/9.mp3", "yin/10.mp3", "yin/11.mp3",
            "yin/12.mp3", "yin/13.mp3", "yin/14.mp3", "yin/15.mp3", "yin/16.mp3", "yin/17.mp3", "yin/18.mp3", "yin/19.mp3", "yin/20.mp3", "yin/21.mp3", "yin/22.mp3",
            "yin/23.mp3", "yin/24.mp3", "yin/25.mp3", "yin/26.mp3", "yin/27.mp3", "yin/28.mp3", "yin/29.mp3", "yin/30.mp3", "yin/31.mp3", "yin/32.mp3", "yin/33.mp3",
            "yin/34.mp3", "yin/35.mp3", "yin/36.mp3", "yin/37.mp3", "yin/38.mp3", "yin/39.mp3", "yin/40.mp3", "yin/41.mp3", "yin/42.mp3", "yin/43.mp3", "yin/44.mp3",
            "yin/45.mp3", "yin/46.mp3", "yin/47.mp3", "yin/48.mp3",};

    /**
     * Every focus change, gained or lost, stops both services and restarts them only while the
     * stored "is_lock" preference equals 1, so a change to that preference takes effect at the
     * next focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Intent mLockintent = new Intent(this, StartLockService.class);
        mLockintent.setAction("android.intent.action.BOOT_COMPLETED");
        Intent mLockintentInnner = new Intent(this, InnerService.class);
        stopService(mLockintent);
        stopService(mLockintentInnner);
        if ((Integer) SharedPreferencesUtils.get(this, "is_lock", 0) == 1) {

            startService(mLockintent);
            startService(mLockintentInnner);

        }

    }

    /**
     * sendMessage below only queues the message, so handleMessage runs after onCreate returns and
     * every view field is assigned, even though text, text3 and text5 are looked up after the
     * intent is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        notchScreenManager.setDisplayInNotch(this);

        getWindow().getDecorView().setSystemUiVisibility(69888);
        CrashHandler.getInstance().init(this);


        // Width comes from DisplayMetrics and height from Display.getHeight; both size the delete
        // dialog, e.g. a 1920-pixel height gives a 1056-pixel dialog height (1920 * 11 / 20).
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        Display display = this.getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();

        nisok = new NetworkStatus(this);
        cachedThreadPool = Executors.newCachedThreadPool();
        // Opens the database named by the R.string.all resource; mDb serves the autocomplete query
        // and is closed in onDestroy.
        mOpenHelper = new DataBaseHelper(this, getResources().getString(R.string.all));
        mDb = mOpenHelper.openDataBase(getResources().getString(R.string.all));
        RelativeLayout relativeLayout = (RelativeLayout) this.findViewById(R.id.searchmain);
        searchnet = (TinyWebView) this.findViewById(R.id.searchnet);
        searchnet.setVisibility(View.GONE);
        searchnet.setWebViewClient(new WebViewClient());
        historylist = (ListView) this.findViewById(android.R.id.list);
        searchhistory = (TextView) this.findViewById(R.id.searchhistory);
        historytitle = (TextView) this.findViewById(R.id.historytitle);
        searchhistoryview = (LinearLayout) this.findViewById(R.id.searchhistoryview);
        yinbiaolayout = (LinearLayout) this.findViewById(R.id.yinbiaolayout);
        // Binds each of the 48 phonetic buttons. Its click stops the previous stream and unloads
        // the previous sample before loading the asset for index finalI.
        for (int i = 0; i < 48; i++) {
            yinbiaokuai[i] = (RippleView) findViewById(yinbiaonum[i]);
            final int finalI = i;
            yinbiaokuai[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (music != -1) {
                            soundPool.stop(music);
                        }
                        if (lastSoundID != -1) {
                            soundPool.unload(lastSoundID);
                        }
                        AssetFileDescriptor afd = SearchActivity.this.getApplicationContext().getAssets().openFd(yinbiaoyin[finalI]);
                        // SoundPool.load is asynchronous, so playback waits for the load-complete
                        // callback instead of calling play here.
                        int soundID = soundPool.load(afd, 1);
                        afd.close();
                        lastSoundID = soundID;
                        // The pool is static and shared, so each click replaces the listener; the
                        // callback plays the soundID captured for this click.
                        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                // Full volume on both channels, priority 0, loop 0 (play once) and
                                // normal rate 1.
                                music = soundPool.play(soundID, 1, 1, 0, 0, 1);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

        }

        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.N) {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
        } else {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);

        }
        // Theme colour from the "thsre" preferences under key "color", defaulting to opaque
        // 0xff4c5797; applied to both the main layout and the history panel.
        color = sharedPreferences_picset.getInt("color", 0xff4c5797);
        relativeLayout.setBackgroundColor(color);
        searchhistoryview.setBackgroundColor(color);

        moreandmore = (TextView) this.findViewById(R.id.moreandmore);
        // The handler sets the label to "· · ·" after a local result, and loading the web page
        // sets it to "·". A second tap therefore does nothing until the next local result. The
        // page is loaded for the word currently shown in text.
        moreandmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!moreandmore.getText().toString().equals("·")) {
                    if (nisok.isNetworkAvailable()) {
                        searchnet.setVisibility(View.VISIBLE);
                        searchnet.loadUrl("https://fanyi.baidu.com/?aldtype=16047#zh/en/" + text.getText().toString());
                        moreandmore.setText("·");
                    } else {
                        MyToastUtils.showinfo(SearchActivity.this, "请联网后重试", 0, 0);
                    }
                }

            }
        });

        // Initialisation is asynchronous; on success it selects English and shows a toast if that
        // language is unavailable. The engine is passed to OpenAssestsMp3 for speaking and is shut
        // down in onDestroy.
        mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = mTextToSpeech.setLanguage(Locale.ENGLISH);
                    if (result != TextToSpeech.LANG_AVAILABLE
                            && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        MyToastUtils.showinfo(SearchActivity.this, "不支持当前语言", 0, 0);

                    }
                }
            }
        });

        editText = (AutoCompleteTextView) this.findViewById(R.id.editText);

        //自动完成

        editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Picking a suggestion copies its text into the field; this expects the dropdown row view
        // to be a TextView.
        editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

                TextView tv = (TextView) view;
                editText.setText(tv.getText().toString());
            }
        });

        AutoCompleteAdapter adapter1 = new AutoCompleteAdapter(this);
        // Returns no cursor for an empty constraint. Otherwise it runs a prefix LIKE on Note.words
        // with LIMIT 0,21, so at most 21 rows from offset 0. The bound argument is the field's
        // current text, e.g. typing "ap" queries "ap%".
        adapter1.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                if (constraint == null || constraint.length() == 0) {
                    return null;
                }
                return mDb.rawQuery("select _id,words from Note where words "
                        + "LIKE ?  limit 0,21", new String[]{editText.getText().toString() + "%"});
            }
        });
        editText.setAdapter(adapter1);


        click = (TextView) this.findViewById(R.id.click);


        text = (RippleView) this.findViewById(R.id.Text);
        text.setTextSize(40);
        text3 = (TextView) this.findViewById(R.id.Text3);
        text5 = (TextView) this.findViewById(R.id.Text5);

        // Extras used: "word" for a locally found word, "word1" and "word2" for its two
        // translation parts, and "wordnet" for the text sent to the web page.
        String word = null;
        String sensitiveword = null;
        Intent intent = getIntent();
        if (intent != null) {
            word = intent.getStringExtra("word");
            sensitiveword = intent.getStringExtra("wordnet");

        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        if (word != null) {
            // When "word" equals this sentinel string, no local parts are used and the "wordnet"
            // extra is looked up on the web instead.
            if (!word.equals("超纲词汇")) {
                searchnet.setVisibility(View.GONE);
                // Setting the field and then sending message 1 replays the same display path as a
                // search tap; the handler copies the field into text and then clears it.
                translationParts = new String[]{intent.getStringExtra("word1"), intent.getStringExtra("word2")};
                editText.setText(word);
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            } else {
                //here will use net to search
                if (nisok.isNetworkAvailable()) {
                    searchnet.setVisibility(View.VISIBLE);
                    searchnet.loadUrl("https://fanyi.baidu.com/?aldtype=16047#zh/en/" + sensitiveword);
                } else {
                    searchnet.setVisibility(View.INVISIBLE);
                    text.setText("请联网后重试");
                    text3.setVisibility(View.INVISIBLE);
                    text5.setVisibility(View.INVISIBLE);
                }

            }
        }

        // Tapping the headword speaks it, except when it is empty or still shows the placeholder
        // title, in which case a toast is shown.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!text.getText().toString().equals("") && !text.getText().toString().equals("词汇快查")) {
                    //execte voice
                    OpenAssestsMp3.openAssestsMp3(v.getContext(), text.getText().toString(), mTextToSpeech);
                } else {
                    //发音
                    MyToastUtils.showinfo(SearchActivity.this, "点击发音", 0, 0);
                }
            }
        });

        // Creates the database from R.string.all before WordDao is built on the same name; an
        // IOException becomes an Error that stops the activity from starting.
        DataBaseHelper myDbHelper = new DataBaseHelper(this, getResources().getString(R.string.all));
        /**create database**/
        try {
            myDbHelper.createDataBase(getResources().getString(R.string.all));
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        wd = new WordDao(this, getResources().getString(R.string.all));


        // Hides the phonetic grid and, for non-empty input, hides the keyboard and searches on the
        // pool. wd.search returns the translation array or null, update_searchbook records the
        // search, and message 1 then shows the result. Empty input only shows a toast.
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yinbiaolayout.setVisibility(View.GONE);
                final String ss = editText.getText().toString();
                if (!ss.equals("")) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {

                            translationParts = new String[]{"", ""};
                            translationParts = wd.search(ss);
                            wd.update_searchbook(ss);
                            Message message123 = new Message();
                            message123.what = 1;
                            handler.sendMessage(message123);
                        }
                    });

                } else {
                    MyToastUtils.showinfo(SearchActivity.this, "请输入要查询的单词", 0, 1);
                }

            }
        });

        // Loads the search history off the main thread, then sends message 2 when it has entries
        // and 3 when it is null or empty, so the handler can show either the list or an empty
        // panel.
        searchhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editText.getText().toString().equals("")) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {

                                SearchWordList = wd.search_markbook();

                                if (SearchWordList != null && SearchWordList.size() > 0) {
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 3;
                                    handler.sendMessage(message);
                                }

                            }
                        });

                    }

                });
            }
        });


        // The adapter reads the static mData, so the list shows no rows until handler case 2 fills
        // it.
        adapter = new MyAdapter(SearchActivity.this);
        setListAdapter(adapter);


        // The dialog is full screen width and 11/20 of the screen height. Priority 0 dismisses it.
        // Priority 1 removes choicefixword from history on the pool, reloads the history and sends
        // message 2 or 3, as the history button does.
        exitdialog = new ExitDialog(this, screenWidth, screenHeight * 11 / 20, new ExitDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(int priority) {
                if (priority == 0) {
                    exitdialog.dismiss();
                }
                if (priority == 1) {
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            wd.remove_searchbook(choicefixword);
                            SearchWordList = wd.search_markbook();
                            if (SearchWordList != null && SearchWordList.size() > 0) {
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);
                            }
                        }
                    });

                }
            }
        });
        exitdialog.SetInfo("记录调整");
        exitdialog.setShowAlpha(0.5f);
        exitdialog.SetMessage("删除该单词搜索记录?");


    }

    /**
     * Builds a new list with one map per SearchWordList entry; e.g. {"apple", "n. fruit"} becomes
     * danci=apple, neirong=n. fruit. Handler case 2 calls it on the main thread, and an empty
     * source gives an empty list.
     */
    private static List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.clear();
        Map<String, Object> map = new HashMap<String, Object>();

        for (int i = 0; i < SearchWordList.size(); i++) {
            map = new HashMap<String, Object>();
            map.put("danci", SearchWordList.get(i)[0]);
            map.put("neirong", SearchWordList.get(i)[1]);
            list.add(map);
        }
        return list;
    }

    /**
     * Word of the history row whose delete control was tapped last; read by the dialog's worker
     * thread once deletion is confirmed.
     */
    String choicefixword;
    /**
     * Main-thread sink for worker results. what 1 shows a lookup result or falls back to the web
     * page, 2 shows a non-empty history, 3 shows an empty one, and any other value clears the
     * input.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    try {
                        // Moves focus onto the history label, taking it away from the input field
                        // before the field is cleared.
                        searchhistory.setFocusable(true);
                        searchhistory.setFocusableInTouchMode(true);
                        searchhistory.requestFocus();
                        searchhistory.requestFocusFromTouch();

                        if (translationParts != null) {
                            moreandmore.setText("· · ·");
                            searchnet.setVisibility(View.GONE);
                            text3.setVisibility(View.VISIBLE);
                            text5.setVisibility(View.VISIBLE);
                            // The headword is copied from the input before the input is cleared;
                            // the reverse order would show an empty headword.
                            text.setText(editText.getText().toString());
                            editText.setText("");
                            text3.setText("");
                            text5.setText("");
                            // Stored meanings use encoded breaks: "&lt;br&gt;" becomes a line
                            // break and "&amp;" becomes "/".
                            text3.setText(translationParts[0].replace("&lt;br&gt;", "" +
                                    "\n").replace("&amp;", "/"));
                            // In the second part, the literal text "/r/n" marks a line break and
                            // "&apos;" marks an apostrophe.
                            text5.setText(translationParts[1].replace("/r/n", "" +
                                    "\n").replace("&apos;", "'"));
                            neadthread = false;

                        } else {

                            //进入联网查询模式
                            if (nisok.isNetworkAvailable()) {
                                searchnet.setVisibility(View.VISIBLE);
                                moreandmore.setText("·");
                                searchnet.loadUrl("https://fanyi.baidu.com/?aldtype=16047#zh/en/" + editText.getText().toString());
                                editText.setText("");
                            } else {
                                text.setText("请联网后重试");
                                searchnet.setVisibility(View.INVISIBLE);
                                text3.setVisibility(View.INVISIBLE);
                                text5.setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 2:
                    mData = getData();
                    adapter.notifyDataSetChanged();
                    // The title embeds the row count, e.g. seven history entries show 7 between
                    // the brackets.
                    historytitle.setText("历史记录[ " + mData.size() + "个 ]");
                    searchhistoryview.setVisibility(View.VISIBLE);
                    historylist.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    historytitle.setText("历史记录[ " + "0" + "个 ]");
                    searchhistoryview.setVisibility(View.VISIBLE);
                    // With no entries the panel still opens, showing a zero count, but the list
                    // itself is hidden.
                    historylist.setVisibility(View.INVISIBLE);
                    break;
                default:
                    editText.setText("");
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Releases the database, its helper and the speech engine before the base class tears down the
     * activity.
     */
    @Override
    protected void onDestroy() {
        mDb.close();
        mOpenHelper.close();
        mTextToSpeech.shutdown();
        super.onDestroy();

    }


    /**
     * Holds the three views of one history row: the word, its stored text and the delete control.
     */
    public final class ViewHolder {
        public MyMarqueeTextView danci, neirong;
        public TextView duicuo;
    }

    /**
     * Volume, power and unlisted keys go to the default handler. Back first closes an open history
     * panel instead of leaving the screen, and only a second back reaches the default handling.
     * Home, call, star and symbol keys return false without calling it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:

                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_DOWN:

                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_POWER:

                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                if (searchhistoryview.getVisibility() == View.VISIBLE) {
                    searchhistoryview.setVisibility(View.GONE);
                } else {
                    return super.onKeyDown(keyCode, event);

                }
                return false;
            /**屏蔽Home键、拨号键、星号键和符号键**/
            case KeyEvent.KEYCODE_HOME:
                return false;
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_SYM:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Supplies history rows from mData. getItem returns null and getItemId returns 0, so rows
     * handle their own clicks instead of relying on list item selection.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            if (mData != null) {
                return mData.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }


        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates a fresh row on every call instead of reusing convertView, then stores the
            // holder as the row's tag.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.searchmarkinfo, null);
            holder.danci = (MyMarqueeTextView) convertView.findViewById(R.id.search_danci);
            holder.neirong = (MyMarqueeTextView) convertView.findViewById(R.id.search_neirong);
            holder.duicuo = (TextView) convertView.findViewById(R.id.search_shanchu);
            convertView.setTag(holder);
            holder.danci.setText((String) mData.get(position).get("danci"));
            // 设置文字
            holder.neirong.setText((String) mData.get(position).get("neirong"));
            // The word is stored as a tag on the delete and content views, so their listeners read
            // it from the clicked view.
            holder.duicuo.setTag((String) mData.get(position).get("danci"));
            holder.neirong.setTag((String) mData.get(position).get("danci"));


            // Records the row's word in choicefixword and opens the confirmation dialog centred,
            // anchored on the headword view; deletion happens only when the dialog reports
            // priority 1.
            holder.duicuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choicefixword = v.getTag().toString();
                    exitdialog.showAtLocation(SearchActivity.text, Gravity.CENTER, 0, 0);
                }
            });

            // With a network connection, opens the web translation page for the row's word through
            // WebViewActivity.skip; without one, it shows a toast.
            holder.neirong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nisok.isNetworkAvailable()) {
                        WebViewActivity webViewActivity = new WebViewActivity();
                        WebViewActivity.skip(v.getContext(), "https://fanyi.baidu.com/?aldtype=16047#zh/en/" + v.getTag().toString(), 0);
                    } else {
                        MyToastUtils.showinfo(SearchActivity.this, "请联网后重试", 0, 0);
                    }
                }
            });


            // Speaks the row's word through the same OpenAssestsMp3 path as the headword.
            holder.danci.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenAssestsMp3.openAssestsMp3(v.getContext(), ((TextView) v).getText().toString(), mTextToSpeech);
                }
            });


            return convertView;
        }


    }
}
