package com.qualazo.once;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.once.tw.R;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.OpenAssestsMp3;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class CenterActivityFull extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    static GetPlanInfo getplaninfo;
    /**
     * Holds the last lookup; every meaning click replaces it.
     */
    static String[] s = new String[2];//单词查询结果
    static WordDao wdall;
    static ExecutorService cachedThreadPool;
    int num = 0;
    static int whichstate = 0;
    ViewHolder holder = null;
    static List<Map<String, Object>> mData;
    String choicefixword;
    /**
     * Clicks on period rows start a load only while this is true.
     */
    static Boolean neadthread = true;
    static int errorsize;
    static int rightsize;
    TextToSpeech mTextToSpeech;
    static int choiceday = 0;
    static int choiceweek = 0;
    static int choicemonth = 0;

    public final class ViewHolder {
        public LinearLayout info_pic;
        public TextView danci;
        public TextView yinbiao;
        public TextView neirong;
        public TextView viewBtn;
        public TextView duicuo;

        public TextView f5view;
        public TextView viewBtn_pic;
        public TextView neirong_pic;
        public TextView danci_pic;
        public TextView yinbiao_pic;
        public TextView duicuo_pic;
        public ImageView list_pic;
        public TextView duicuo_pic_part;
    }

    public class MyAdapterPic extends BaseAdapter {
        private LayoutInflater mInflater_pic;

        public MyAdapterPic(Context context) {
            mInflater_pic = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // mData must be set before the list uses this adapter; a null list throws here.
            return mData.size();
        }
    }

    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are found only through mData and position; there is no item object or stable
            // id.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            // These maps are new for every row and captured only by this row's listeners, so
            // reusing the key num for every row cannot mix up rows.
            final Map<String, TextView> Btnmap = new HashMap<String, TextView>();
            final Map<String, TextView> Wordmap = new HashMap<String, TextView>();

            // Word rows are used for states 4, 5 and 10, and whenever whichstate is 0.
            if (choiceshowstate == 4 || choiceshowstate == 5 || whichstate == 0 || choiceshowstate == 10) {
                holder = new ViewHolder();

                view = mInflater.inflate(R.layout.info, null);

                holder.danci = (TextView) view.findViewById(R.id.danci);
                holder.yinbiao = (TextView) view.findViewById(R.id.yinbiao);
                holder.neirong = (TextView) view.findViewById(R.id.neirong);
                holder.viewBtn = (TextView) view.findViewById(R.id.viewBtn);
                holder.duicuo = (TextView) view.findViewById(R.id.duicuo);

                view.setTag(holder);
                holder.danci.setText((String) mData.get(position).get("danci"));
                holder.yinbiao.setText((String) mData.get(position).get("yinbiao"));
                holder.duicuo.setTag(mData.get(position).get("id"));
                if (whichstate == 0) {
                    holder.duicuo.setVisibility(View.GONE);
                } else {
                    holder.duicuo.setVisibility(View.VISIBLE);
                }
                holder.duicuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing id becomes the string "null" here.
                        choicefixword = v.getTag() + "";
                        showexitinfo();
                    }
                });
                // The tag marks whether the meaning is shown: 0 hidden, 1 shown; it is an Integer,
                // so equals(0) below matches it.
                holder.neirong.setTag(0);
                holder.viewBtn.setTag(num);
                Btnmap.put(num + "", holder.neirong);
                Wordmap.put(num + "", holder.danci);

                holder.danci.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String danci = ((TextView) v).getText().toString();//获取点击单词
                        OpenAssestsMp3.openAssestsMp3(v.getContext(), danci, mTextToSpeech);
                    }
                });

                holder.viewBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Look up views through the maps captured for this row, never through the
                        // shared holder field, which by click time points at whichever row was
                        // built last.
                        TextView item_holder_neirong = Btnmap.get(v.getTag() + "");
                        TextView item_holder_danci = Wordmap.get(v.getTag() + "");

                        s = wdall.search(item_holder_danci.getText().toString());
                        // When the dictionary has no entry, fall back to the row's "bak" text with
                        // an empty second part, so s is never null below.
                        if (s == null)
                            s = new String[]{mData.get(position).get("bak") + "", ""};
                        if (s != null) {
                            // The escaped break marker closes and reopens the red font, so every
                            // segment of the first part stays red; "&amp;" is shown as "/".
                            String stra = "<br/><font color='#FF0000'>" + s[0].replace("&lt;br&gt;", "</font><br/><br/><font color='#FF0000'>").replace("&amp;", "/") + "</font>";
                            String strb = "<br/>" + s[1];
                            // A null s[1] is concatenated as the text "null", which this check
                            // turns back into an empty line.
                            if (strb.equals("<br/>null")) {
                                strb = "<br/>";
                            }
                            // "/r/n" is literal text here, not an escape sequence.
                            stra = stra + "<br/>" + strb.replace("/r/n", "<br/><br/>").replace("&apos;", "'");
                            if (item_holder_neirong.getTag().equals(0)) {
                                item_holder_neirong.setTag(1);
                                item_holder_neirong.setText(Html.fromHtml(stra));
                                item_holder_neirong.setVisibility(View.VISIBLE);
                                ((TextView) v).setText("·");
                            } else {
                                item_holder_neirong.setVisibility(View.GONE);
                                item_holder_neirong.setTag(0);
                                ((TextView) v).setText("· · ·");
                            }
                        }
                    }
                });
            } else {
                view = convertView;
            }
            // This test is the exact complement of the one at the top, so exactly one branch
            // builds each row, every row is freshly inflated, and the convertView taken in the
            // else branch is always replaced here.
            if (whichstate != 0 && choiceshowstate != 5 && choiceshowstate != 4 && choiceshowstate != 10) {
                holder = new ViewHolder();

                view = mInflater.inflate(R.layout.info, null);

                holder.danci = (TextView) view.findViewById(R.id.danci);
                holder.yinbiao = (TextView) view.findViewById(R.id.yinbiao);
                holder.neirong = (TextView) view.findViewById(R.id.neirong);
                holder.viewBtn = (TextView) view.findViewById(R.id.viewBtn);
                holder.duicuo = (TextView) view.findViewById(R.id.duicuo);

                view.setTag(holder);

                holder.neirong.setVisibility(View.GONE);
                holder.viewBtn.setVisibility(View.GONE);
                if (choiceshowstate == 6) {
                    // States 6 to 9 list learning periods instead of words; riqi is the period
                    // number.
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "天");//第几天
                    if (supermode == 1) {
                        // The match is on exact strings, so riqi must hold the day number in the
                        // same form as LEARNDATA + "".
                        if (((String) mData.get(position).get("riqi")).equals(getplaninfo.getLEARNDATA() + "")) {//第几天和学习数对比
                            holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                            holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));
                            //可以取消置灰取消上面两行取消置灰
                        }
                    }
                }
                if (choiceshowstate == 7) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "周");//第几周
                    if (supermode == 1) {
                        // A week is 7 learning days, counted from 1: LEARNDATA 7 gives (6/7)+1 = 1
                        // and LEARNDATA 8 gives (7/7)+1 = 2.
                        if (((String) mData.get(position).get("riqi")).equals((getplaninfo.getLEARNDATA() - 1) / 7 + 1 + "")) {//第几周和学习数对比
                            holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                            holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));
                        }
                        //可以取消置灰取消上面两行取消置灰
                    }
                }
                if (choiceshowstate == 8) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "周");//第几周
                    if (supermode == 1) {
                        if (((String) mData.get(position).get("riqi")).equals((getplaninfo.getLEARNDATA() - 1) / 7 + 1 + "")) {//第几周和学习数对比
                            holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                            holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));
                        }
                        //可以取消置灰取消上面两行取消置灰
                    }
                }
                if (choiceshowstate == 9) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "月");//第几月
                    if (supermode == 1) {
                        // A month here is 28 learning days: LEARNDATA 28 gives 1 and LEARNDATA 29
                        // gives 2.
                        if (((String) mData.get(position).get("riqi")).equals((getplaninfo.getLEARNDATA() - 1) / 28 + 1 + "")) {//第几月和学习数对比
                            holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                            holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));
                        }
                        //可以取消置灰取消上面两行取消置灰
                    }
                }
                holder.yinbiao.setText("当前小节现有单词数" + (String) mData.get(position).get("zongshu") + "个");
                holder.danci.setTextSize(18);
                holder.duicuo.setTextSize(18);
                // Only whichstate -1 or 1 sets the count text; any other value keeps the layout's
                // text.
                if (whichstate == -1)
                    holder.duicuo.setText((String) mData.get(position).get("duishu") + "个");
                if (whichstate == 1)
                    holder.duicuo.setText((String) mData.get(position).get("cuoshu") + "个");
                holder.danci.setTag(mData.get(position).get("riqi"));
                if (whichstate == 0) {
                    holder.duicuo.setVisibility(View.GONE);
                } else {
                    holder.duicuo.setVisibility(View.VISIBLE);
                }
                holder.danci.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // This catches only failures from scheduling the task; an exception inside
                        // run(), such as a non-numeric tag in Integer.valueOf, is thrown on the
                        // pool thread instead.
                        try {
                            if (neadthread && choiceshowstate == 9) {
                                // Lists and counts are static and written on a pool thread; the
                                // handler reads them only after the message arrives, so the
                                // assignments must come before sendMessage.
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_week_of_month(v.getTag() + "");
                                        choicemonth = Integer.valueOf(v.getTag().toString());
                                        // The first getNum argument picks the grouping (8 for a
                                        // month, 6 for a week); 1 counts wrong words and -1 counts
                                        // right words.
                                        errorsize = getplaninfo.getDAO().getNum(8, 1, choicemonth + "");
                                        rightsize = getplaninfo.getDAO().getNum(8, -1, choicemonth + "");
                                        msg.what = 8;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                            // States 7 and 8 load the same day-of-week list and both report with
                            // what = 6.
                            if (neadthread && choiceshowstate == 8) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_day_of_week(v.getTag() + "");
                                        choiceweek = Integer.valueOf(v.getTag().toString());
                                        errorsize = getplaninfo.getDAO().getNum(6, 1, choiceweek + "");
                                        rightsize = getplaninfo.getDAO().getNum(6, -1, choiceweek + "");
                                        msg.what = 6;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                            if (neadthread && choiceshowstate == 7) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_day_of_week(v.getTag() + "");
                                        choiceweek = Integer.valueOf(v.getTag().toString());
                                        errorsize = getplaninfo.getDAO().getNum(6, 1, choiceweek + "");
                                        rightsize = getplaninfo.getDAO().getNum(6, -1, choiceweek + "");
                                        msg.what = 6;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                            if (neadthread && choiceshowstate == 6) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        // For day 5 this passes "4" and "6". With whichstate 0,
                                        // centerWordList keeps its previous contents.
                                        if (whichstate == -1)
                                            centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, Integer.valueOf(v.getTag().toString()) - 1 + "", Integer.valueOf(v.getTag().toString()) + 1 + "");//-1为正确单词,0为所有单词,1为错误单词
                                        if (whichstate == 1)
                                            centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, Integer.valueOf(v.getTag().toString()) - 1 + "", Integer.valueOf(v.getTag().toString()) + 1 + "");//-1为正确单词,0为所有单词,1为错误单词

                                        choiceday = Integer.valueOf(v.getTag().toString());
                                        msg.what = 5;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            throw new Error("Unable to search");
                        }
                    }

                });
            }
            return view;
        }
    }

    static List<Word> centerWordList = new ArrayList<Word>();
    static List<Word> choiceWordList = new ArrayList<Word>();
    static int size;
    static int choiceshowstate = 5;
    static String day_in_date = "LEARN_DATA";

    LinearLayout s1;
    static int supermode = 1;
}
