/*
 * Builds one swipeable word card from a Word. The six-argument constructor copies the word's text,
 * id and status, picks an image address through getDurl using the "whichpics" preference, and
 * binds a process-wide TextToSpeech on first use. getView relies on fields that only that
 * constructor sets. On each call, getView inflates a new card and wires its taps: the label speaks
 * the word, one toggle shows the example sentence, another shows the meaning, and the remove
 * button drops the cover from the stack and records a status change through the plan DAO. Image
 * loading falls back from the chosen address to a second per-word address and then to one fixed
 * image.
 */
package com.qualazo.card;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.once.tw.R;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.SDFileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Locale;

public class ImageCardItem {
    /**
     * Static, so each new card overwrites it with the same resource value.
     */
    static String bbs;// 服务器地址
    private static final String TAG = "ImageCardItem";
    private String sentence;
    protected Context mContext;
    private String url;
    private String mean;
    private String label;
    StackCardsView sv;
    boolean fastDismissAllowed = true;
    int swipeDir = 15;
    int dismissDir = 15;
    int maxRotation = 8;
    // 词条所属的分类，决定移出按钮的行为（0 时隐藏移出按钮）
    int whichstate;
    int id;
    String now;
    SDFileUtils sd;
    /**
     * Copied from word.getIs_ok() and exposed only through getisok.
     */
    int isok;
    GetPicAddress thewordaddress;
    /**
     * Passed with the word id to the DAO when the remove button records a status change.
     */
    String todaydata;
    SharedPreferences sharedPreferences_picset;
    GetPlanInfo getplaninfo;
    // 朗读器, one engine shared by all cards
    static TextToSpeech mTextToSpeech;

    public ImageCardItem(Context context) {
        super();
        this.mContext = context;
    }

    public ImageCardItem(final Context context, Word word, StackCardsView sv1, int whichState_down, String todaydata, String now) {
        super();
        this.mContext = context;
        this.now = now;
        thewordaddress = new GetPicAddress(mContext);
        // Both branches open the file private to this app.
        if (Build.VERSION.SDK_INT >= 24) {
            sharedPreferences_picset = context.getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);//偏好设置多进程
        } else sharedPreferences_picset = context.getSharedPreferences("thsre", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);


        sd = new SDFileUtils(mContext);// 实例化
        bbs = mContext.getResources().getString(R.string.net_address);
        // getDurl reads sd and sharedPreferences_picset, so both must be assigned before this
        // call.
        this.url = getDurl(word.getEnglish(), word.getId());
        label = word.getEnglish();
        mean = word.getmean();
        sentence = word.getSentence_en();
        sv = sv1;
        whichstate = whichState_down;
        id = word.getId();
        this.todaydata = todaydata;
        isok = word.getIs_ok();
        getplaninfo = new GetPlanInfo(mContext);

        // The language can only be set once the engine reports successful init. A toast appears if
        // English is not available. The engine is bound once, for the first card, and kept for the
        // life of the process.
        if (mTextToSpeech == null) mTextToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    int result = mTextToSpeech.setLanguage(Locale.ENGLISH);
                    if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        Toast.makeText(context, "NETwork Error", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    public int getid() {
        return id;
    }

    public int getisok() {
        return isok;
    }

    public String getword() {
        return label;
    }

    public View getView(View convertView,  ViewGroup parent) {

        // A new view is inflated on every call; convertView and parent are ignored, so no view is
        // reused.
        View v = View.inflate(mContext, R.layout.item_imagecard, null);
        final ImageView imageView = (ImageView) Utils.findViewById(v, R.id.image);
        final TextView tv = (TextView) Utils.findViewById(v, R.id.label);
        final TextView item_mean = (TextView) Utils.findViewById(v, R.id.item_mean);
        final TextView tvmore = (TextView) Utils.findViewById(v, R.id.moremore);
        final TextView tvv = (TextView) Utils.findViewById(v, R.id.more);
        final TextView tvvv = (TextView) Utils.findViewById(v, R.id.move);
        item_mean.setText(mean);
        // 判断是否熟知或是陌生
        tvmore.setTag(0);
        tvmore.setShadowLayer(7, 0, 0, 0xFF000000);
        tvv.setTag(0);
        tvvv.setTag(0);
        if (whichstate == 0) {
            tvvv.setVisibility(View.INVISIBLE);
        }
        // 获取例句
        GetPlanInfo getPlanInfo = new GetPlanInfo(v.getContext());
        sentence = getPlanInfo.getOldDAO().getsentence(label);
        if (sentence == null) sentence = "词条更新，敬请期待！";
        // 点击查看例句的相关设置
        tvmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // First tap: show the sentence. In picture mode 0 the image is also darkened to
                // black, so the shadowed text stays readable. A second tap clears the text and
                // restores the image.
                if (!v.getTag().equals(1)) {
                    tvmore.setText(sentence);
                    v.setTag(1);
                    // The default for "whichpics" is parsed from a string resource, so that
                    // resource must hold an integer or parseInt throws.
                    if (sharedPreferences_picset.getInt("whichpics",
                            Integer.parseInt(mContext.getResources().getString(R.string.mrtp))) == 0)
                        changeLight(imageView, -255);
                } else {
                    tvmore.setText("");
                    // An offset of 0 turns the color matrix back into the identity, restoring the
                    // original image.
                    changeLight(imageView, 0);
                    v.setTag(0);
                }
            }
        });
        // 点击查看翻译的相关设置
        item_mean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        tvv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the meaning's visibility and highlights the toggle's own text while the
                // meaning is shown.
                if (!v.getTag().equals(1)) {
                    item_mean.setVisibility(View.VISIBLE);
                    item_mean.setFocusable(true);
                    item_mean.requestFocus();
                    tvv.setTextColor(Color.parseColor("#9F0033"));
                    v.setTag(1);
                } else {
                    item_mean.setVisibility(View.INVISIBLE);
                    tvv.setTextColor(0xff000000);
                    v.setTag(0);
                }
            }
        });
        // 移出某一个词条
        tvvv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cover is removed before the DAO call. State -1 calls export_right and state
                // 1 calls export_error; any other state shows the toast "wait" and leaves the DAO
                // untouched.
                sv.removeCover(1);
                String toast = "wait";
                if (whichstate == -1) {
                    getplaninfo.getDAO().export_right(id + "", todaydata);
                    toast = "已将单词标记为陌生";
                }
                if (whichstate == 1) {
                    getplaninfo.getDAO().export_error(id + "", todaydata);
                    toast = "已将单词标记为熟悉";
                }
                // Only an exact match, including the three leading spaces, sends the
                // "android.intent.F5" broadcast.
                if (now.equals("   Top100℃")) {
                    mContext.sendBroadcast(new Intent("android.intent.F5"));
                }
                Toast.makeText(v.getContext(), toast, Toast.LENGTH_SHORT).show();
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared engine is passed in, so every card plays through the same
                // TextToSpeech instance.
                OpenAssestsMp3.openAssestsMp3(v.getContext(), label, mTextToSpeech);
            }
        });
        // First attempt uses the address from getDurl, which is an empty string when "whichpics"
        // is neither 0 nor 2.
        ImageLoader.getInstance().displayImage(url, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // Second attempt uses another per-word address from the same helper.
                String url2 = thewordaddress.getthepicaddress_other(label);
                ImageLoader.getInstance().displayImage(url2, imageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // Last resort: a fixed remote image, loaded with no listener, so this
                        // failure ends the chain.
                        ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", imageView);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });

        tv.setText(label);
        return v;
    }

    /**
     * 获取待背单词的图片地址
     *
     * @param word ，待背的单词
     * @param id   单词的序列码
     * @return 图片地址
     */
    public String getDurl(String word, int id) {
        // Mode 2 uses local files. A file named after the word wins, with "word.jpg" preferred
        // over the bare name. Otherwise a numbered local image is used, and failing that a bundled
        // asset. Without braces, the first else pairs with the inner if and the second with the
        // outer one.
        String pictures;
        if (sharedPreferences_picset.getInt("whichpics",
                Integer.parseInt(mContext.getResources().getString(R.string.mrtp))) == 2) {
            // 如果local文件夹下有该图片。
            if (sd.isFileExist("bbt/picture/local/" + word)
                    || sd.isFileExist("bbt/picture/local/" + word + ".jpg"))
                if (sd.isFileExist("bbt/picture/local/" + word + ".jpg"))
                    pictures = ImageDownloader.Scheme.FILE.wrap(Environment
                            .getExternalStorageDirectory()
                            + "/bbt/picture/local/"
                            + word + ".jpg");
                else pictures = ImageDownloader.Scheme.FILE.wrap(Environment
                        .getExternalStorageDirectory()
                        + "/bbt/picture/local/"
                        + word);
            else {
                if (sd.isFileExist("bbt/picture/local/" + (id % 100) + ".jpg"))
                    pictures = ImageDownloader.Scheme.FILE.wrap(Environment
                            .getExternalStorageDirectory()
                            + "/bbt/picture/local/"
                            + (id % 100) + ".jpg");
                else
                    pictures = "assets://moren/" + (id % 100) + ".jpg";
            }
        } else {
            // Mode 0 asks GetPicAddress for the word's address; any other mode yields an empty
            // address.
            if (sharedPreferences_picset.getInt("whichpics",
                    Integer.parseInt(mContext.getResources().getString(R.string.mrtp))) == 0)
                pictures = thewordaddress.getthepicaddress(word);
            else pictures = "";
        }
        return pictures;
    }

    private void changeLight(ImageView imageView, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        // A 4x5 color matrix that keeps each channel's scale at 1 and adds brightness to R, G and
        // B, leaving alpha alone. With -255, the pixel (200, 120, 80) becomes (-55, -135, -175),
        // which clamps to black.
        float[] array = new float[]{1f, 0, 0, 0, brightness, 0, 1f, 0, 0,
                brightness, 0, 0, 1f, 0, brightness, 0, 0, 0, 1f, 0};
        matrix.set(array);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static class ViewHolder {
    }
}
