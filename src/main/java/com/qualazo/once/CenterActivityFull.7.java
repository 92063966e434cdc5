package com.qualazo.once;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.OpenAssestsMp3;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * This activity lists words or per-period summaries, each with a thumbnail. The static fields are
 * shared between the adapter's pool jobs and the message handler that consumes their results.
 */
public class CenterActivityFull extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    static ExecutorService cachedThreadPool;
    static GetPlanInfo getplaninfo;
    static int rightsize;
    static int errorsize;
    static TextView now;
    /**
     * Passed as the first argument to the right and wrong day queries.
     */
    static String day_in_date="LEARN_DATA";
    /**
     * 0 hides the duicuo control and fixes the "now" value. -1 selects right counts and 1 selects
     * wrong counts.
     */
    static int whichstate=0;
    /**
     * 4, 5 and 10 build word rows. 6, 7, 8 and 9 build day, week and month summaries. The default
     * is 5.
     */
    static int choiceshowstate=5;
    Intent detailsintent;
    static List<Word> centerWordList =new ArrayList<Word>();
    static List<Word> choiceWordList =new ArrayList<Word>();
    static List<Map<String,Object>> mData;
    /**
     * s holds the result of the last dictionary lookup. s[0] is the meaning shown in red and s[1]
     * is the reminder text.
     */
    static String[] s = new String[2];
    TextToSpeech mTextToSpeech;
    static  WordDao wdall;
    String choicefixword;
    static int choiceday=0;
    static int choiceweek=0;
    static int choicemonth=0;
    /**
     * All four period click jobs run only while this is true.
     */
    static  Boolean neadthread=true;
    /**
     * Shading of the current period happens only when this is 1.
     */
    static int supermode=1;
    static String todaydata;
    NetworkStatus nisok;
    LinearLayout s1;
    GetPicAddress thewordaddress;
    ViewHolder holder = null;
    /**
     * Holds one row's views from the info_pic layout. A new holder is built for every row.
     */
    public final class ViewHolder{
        public TextView danci;
        public TextView yinbiao;
        public TextView neirong;
        public TextView duicuo;
        public TextView duicuo_pic;
        public TextView viewBtn;
        public TextView danci_pic;
        public TextView yinbiao_pic;
        public TextView neirong_pic;
        public TextView duicuo_pic_part;
        public TextView viewBtn_pic;
        public ImageView list_pic;
        public TextView f5view;
        public LinearLayout info_pic;

    }
    int num=0;
    /**
     * Builds each row from mData at the given position, choosing the layout by choiceshowstate and
     * whichstate.
     */
    public class MyAdapterPic extends  BaseAdapter{
        private LayoutInflater mInflater_pic;
        public View getView(final int position, View convertView, ViewGroup parent){
            // This condition and the one before the second block are exact opposites, so exactly
            // one block builds the row. A word row is built when choiceshowstate is 4, 5 or 10, or
            // whichstate is 0. Otherwise a period summary row is built. convertView is always
            // inflated fresh, so nothing from a recycled row carries over.
            if (choiceshowstate==4||choiceshowstate==5||whichstate==0||choiceshowstate==10) {
                convertView = mInflater_pic.inflate(R.layout.info_pic, null);
                holder = new ViewHolder();
                final Map<String, TextView> Wordmap = new HashMap<String, TextView>();
                final Map<String, TextView> Btnmap = new HashMap<String, TextView>();
                final Map<String, TextView> f5viewmap = new HashMap<String, TextView>();
                final Map<String, ImageView> pic = new HashMap<String, ImageView>();
                holder.list_pic = convertView.findViewById(R.id.list_pic);
                holder.list_pic.setTag(0);
                holder.f5view = convertView.findViewById(R.id.f5View);
                // The refresh overlay stays hidden until a long press on the image.
                holder.f5view.setVisibility(View.GONE);
                holder.danci_pic = convertView.findViewById(R.id.danci_pic);
                holder.yinbiao_pic = convertView.findViewById(R.id.yinbiao_pic);
                holder.neirong_pic = convertView.findViewById(R.id.neirong_pic);
                holder.viewBtn_pic = convertView.findViewById(R.id.viewBtn_pic);
                holder.duicuo_pic = convertView.findViewById(R.id.duicuo_pic);
                convertView.setTag(holder);

                // The image tag holds the URL last requested for this view. A new load is started
                // only when that URL differs.
                if (!holder.list_pic.getTag().toString().equals(getPurl((String) mData.get(position).get("danci")))) {
                   {
                   ImageLoader.getInstance().displayImage(getPurl((String) mData.get(position).get("danci")), holder.list_pic,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                    // If the primary address fails, the alternate address for the
                                    // same word is tried. If that also fails, a fixed image is
                                    // shown and its URL is stored on the tag.
                                    final String xinurl=thewordaddress.getthepicaddress_other((String) mData.get(position).get("danci"));
                                    ImageLoader.getInstance().displayImage(xinurl, holder.list_pic,new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {
                                            holder.list_pic.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                            ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", holder.list_pic);
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {
                                            holder.list_pic.setTag(xinurl);
                                              }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {

                                        }
                                    });
                                    }
                     
                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                    // The tag is set to the primary URL as soon as the load starts. The fallback
                    // listeners later replace it with the alternate or the fixed URL. The refresh
                    // handler clears and reloads whatever URL the tag holds at that moment.
                    holder.list_pic.setTag(getPurl((String) mData.get(position).get("danci")));
                   }
                    // Keeps the word on yinbiao_pic so the refresh handler can find it later.
                    holder.yinbiao_pic.setTag(mData.get(position).get("danci"));
                }
                holder.list_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // When whichstate is 0, a fixed "now" string is passed instead of reading
                        // the shared "now" TextView.
                        if(whichstate==0) {
                            bundle.putString("now","   now℃");
                        }
                        else
                        {
                            bundle.putString("now",now.getText().toString());
                        }
                        bundle.putString("word", (String) mData.get(position).get("danci"));
                        bundle.putString("todaydata", todaydata);
                        bundle.putInt("whichstate", whichstate);
                        bundle.putInt("position", position);
                        detailsintent.putExtras(bundle);
                        startActivity(detailsintent);

                    }
                });
                holder.danci_pic.setText((String) mData.get(position).get("danci"));
                ;
                holder.yinbiao_pic.setText((String) mData.get(position).get("yinbiao"));
                ;
                holder.duicuo_pic.setTag(mData.get(position).get("id"));
                // The duicuo control is hidden when whichstate is 0 and shown for the other
                // states.
                if (whichstate == 0) holder.duicuo_pic.setVisibility(View.GONE);
                else holder.duicuo_pic.setVisibility(View.VISIBLE);
                holder.duicuo_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // The id stored on the view's tag is turned into a string before
                        // showexitinfo runs.
                        choicefixword = v.getTag() + "";
                        showexitinfo();
                    }
                });
                // Every word row starts collapsed, with zero height and tag 0.
                holder.neirong_pic.setHeight(0);
                holder.neirong_pic.setTag(0);
                // The maps are created fresh on every getView call and are keyed by viewBtn_pic's
                // tag. The long-press and refresh handlers must read that same tag to find this
                // row's views.
                holder.viewBtn_pic.setTag(num);
                Btnmap.put(num + "", holder.neirong_pic);
                Wordmap.put(num + "", holder.danci_pic);
                f5viewmap.put(num + "", holder.f5view);
                pic.put(num + "", holder.list_pic);


                holder.danci_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        OpenAssestsMp3.openAssestsMp3(v.getContext(), ((TextView) v).getText().toString(), mTextToSpeech);

                    }
                });
                holder.list_pic.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        final TextView infofive = f5viewmap.get("" + holder.viewBtn_pic.getTag());
                        // changeLight is called with -56 when the refresh overlay is shown, and
                        // with 0 when the overlay is tapped away. Keep the two calls paired.
                        changeLight((ImageView) v, -56);
                        infofive.setVisibility(View.VISIBLE);
                        return true;
                    }
                });
                holder.f5view.setShadowLayer(30, 0, 0, Color.BLACK);

                holder.f5view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                        final ImageView picc = pic.get("" + holder.viewBtn_pic.getTag());
                        changeLight(picc, 0);
                        if (nisok.isNetworkAvailable()) {
                            String xxurl = (String) picc.getTag();
                            // The URL is removed from both the disk and the memory cache. Without
                            // this, ImageLoader would serve the cached bitmap instead of fetching
                            // it again.
                            DiskCacheUtils.removeFromCache(xxurl, ImageLoader.getInstance().getDiskCache());
                            MemoryCacheUtils.removeFromCache(xxurl, ImageLoader.getInstance().getMemoryCache());
                            ImageLoader.getInstance().displayImage(xxurl, picc,new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                    // This reads the word that was stored on yinbiao_pic's tag
                                    // when the row was built, and uses it to compute the alternate
                                    // image address.
                                    final String xinurl=thewordaddress.getthepicaddress_other(holder.yinbiao_pic.getTag().toString());
                                    ImageLoader.getInstance().displayImage(xinurl, holder.list_pic,new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {
                                            picc.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                            ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", holder.list_pic);
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {
                                            picc.setTag(xinurl);
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {

                                        }
                                    });
                                }
  
  
                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                            // The toast appears as soon as the reload starts, not when it
                            // finishes.
                            MyToastUtils.showinfo(CenterActivityFull.this, "正在刷新", 0, 0);
                        } else
                            MyToastUtils.showinfo(CenterActivityFull.this, "请联网后重试", 0, 0);
                    }
                });
                holder.viewBtn_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        TextView neirong_pic = Btnmap.get("" + v.getTag());
                        TextView danci_pic = Wordmap.get("" + v.getTag());
                        s = wdall.search(danci_pic.getText().toString());
                        // If the dictionary has no entry, the row's "bak" value is shown as the
                        // meaning with an empty reminder. After this, s is never null, so the
                        // check below always passes.
                        if (s == null)
                        {   s = new String[2];
                            s[0]=""+mData.get(position).get("bak");
                            s[1]="";
                        }


                        if (s != null) {
                            // Each encoded break marker in s[0] starts a new red paragraph, and
                            // "&amp;" becomes "/". For example, "a&lt;br&gt;b" becomes "<br/><font
                            // color='#FF0000'>a</font><br/><br/><font color='#FF0000'>b</font>".
                            String temp = "<br/><font color='#FF0000'>" + s[0].replace("&lt;br&gt;", "</font><br/><br/><font color='#FF0000'>").replace("&amp;", "/") + "</font>";
                            String wordremind = "<br/>" + s[1];
                            // String concatenation turns a null s[1] into the text "null". This
                            // strips it so the reminder shows as an empty line.
                            if (wordremind.equals("<br/>null"))
                                wordremind = "<br/>";
                            // This matches the literal text "/r/n" (slashes, not escape
                            // characters) and turns it into a blank line.
                            String set = temp + "<br/>" + wordremind.replace("/r/n", "<br/><br/>").replace("&apos;", "'");
                            // neirong_pic's tag records its state: 0 means collapsed at zero
                            // height, 1 means expanded. The tag must be set back together with the
                            // height or the toggle gets out of step.
                            if (neirong_pic.getTag().equals(0)) {
                                neirong_pic.setText(Html.fromHtml(set));
                                // The expanded height is line height times line count. For
                                // example, 4 lines of 40 px give 160 px.
                                neirong_pic.setHeight(neirong_pic.getLineHeight() * neirong_pic.getLineCount());
                                neirong_pic.setTag(1);
                                ((TextView) v).setText("Ⓓ");
                            } else {
                                neirong_pic.setHeight(0);
                                neirong_pic.setTag(0);
                                ((TextView) v).setText("+");
                            }
                        }
                    }
                });

            }
            if(whichstate!=0&&choiceshowstate!=5&&choiceshowstate!=4&&choiceshowstate!=10){
                convertView=  mInflater_pic.inflate(R.layout.info_pic, null);
                holder = new ViewHolder();
                Map<String, ImageView> pic = new HashMap<String, ImageView>();
                Map<String, TextView> f5viewmap = new HashMap<String, TextView>();
                holder.info_pic = (LinearLayout) convertView.findViewById(R.id.info_pic);
                holder.list_pic = convertView.findViewById(R.id.list_pic);
                holder.f5view = convertView.findViewById(R.id.f5View);
                holder.list_pic.setTag(0);
                holder.danci_pic = convertView.findViewById(R.id.danci_pic);
                holder.yinbiao_pic = convertView.findViewById(R.id.yinbiao_pic);
                holder.neirong_pic = convertView.findViewById(R.id.neirong_pic);
                holder.viewBtn_pic = convertView.findViewById(R.id.viewBtn_pic);
                holder.duicuo_pic = convertView.findViewById(R.id.duicuo_pic);
                convertView.setTag(holder);
                // Period rows have no detail text, so the expand button and the detail area are
                // hidden.
                holder.neirong_pic.setVisibility(View.GONE);
                holder.viewBtn_pic.setVisibility(View.GONE);
                // A period row's thumbnail is the first word of that period, taken from the old
                // DAO for the current choiceshowstate.
                final String thatword=getplaninfo.getOldDAO().getFristWord(choiceshowstate,(String) mData.get(position).get("riqi"));
                if (!holder.list_pic.getTag().toString().equals(getPurl(thatword))) {
                    holder.f5view.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(getPurl(thatword), holder.list_pic,new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            // The same fallback chain as word rows, but keyed by the period's
                            // first word.
                            final String xinurl=thewordaddress.getthepicaddress_other(thatword);
                            ImageLoader.getInstance().displayImage(xinurl, holder.list_pic,new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {

                                    holder.list_pic.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                    ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", holder.list_pic);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    holder.list_pic.setTag(xinurl);
                                }
 

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
 

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    holder.list_pic.setTag(getPurl(thatword));


                    // Stores the thumbnail word so a refresh fallback can compute the alternate
                    // address again.
                    holder.yinbiao_pic.setTag(thatword);
                }
                // The period rows are labelled as follows: 6 means days, 7 and 8 mean weeks, and 9
                // means months. When supermode is 1, the current period is shaded.
                if(choiceshowstate==6){
                    holder.danci_pic.setText("第"+(String) mData.get(position).get("riqi")+"天");
                    if(supermode==1&&((String) mData.get(position).get("riqi")).equals(getplaninfo.getLEARNDATA()+""))
                    {
                        holder.info_pic.setBackgroundColor(Color.parseColor("#cccccc"));
                    }

                }
                if(choiceshowstate==7){
                    holder.danci_pic.setText("第"+(String) mData.get(position).get("riqi")+"周");
                    // The current week is 1+(LEARNDATA-1)/7 in integer division. Days 1 to 7 give
                    // week 1 and day 8 gives week 2. The row's riqi must match this as a string,
                    // so "02" would not match.
                    if(supermode==1&&((String) mData.get(position).get("riqi")).equals((1+(getplaninfo.getLEARNDATA()-1)/7)+""))

                        holder.info_pic.setBackgroundColor(Color.parseColor("#cccccc"));

                }
                if(choiceshowstate==8){
                    holder.danci_pic.setText("第"+(String) mData.get(position).get("riqi")+"周");
                    if(supermode==1&&((String) mData.get(position).get("riqi")).equals((1+(getplaninfo.getLEARNDATA()-1)/7)+""))
                        holder.info_pic.setBackgroundColor(Color.parseColor("#cccccc"));

                }
                if(choiceshowstate==9){
                    holder.danci_pic.setText("第"+(String) mData.get(position).get("riqi")+"月");
                    // Months count as 28 days here. Days 1 to 28 give month 1 and day 29 gives
                    // month 2.
                    if(supermode==1&&((String) mData.get(position).get("riqi")).equals((1+(getplaninfo.getLEARNDATA()-1)/28)+""))
                        holder.info_pic.setBackgroundColor(Color.parseColor("#cccccc"));

                }
                holder.yinbiao_pic.setText("现有单词数"+(String) mData.get(position).get("zongshu")+"个");

                // whichstate -1 shows the "duishu" count and 1 shows the "cuoshu" count. This
                // matches getNum, where -1 fills rightsize and 1 fills errorsize.
                if(whichstate==-1)
                    holder.duicuo_pic.setText((String) mData.get(position).get("duishu")+"个");
                if(whichstate==1)
                    holder.duicuo_pic.setText((String) mData.get(position).get("cuoshu")+"个");

                holder.danci_pic.setTag(mData.get(position).get("riqi"));
                // The click handler reads riqi back from this tag and passes it to the DAO
                // queries.
                holder.info_pic.setTag(mData.get(position).get("riqi"));
                // viewBtn_pic is hidden in period rows, but its tag is still the key that the
                // long-press and refresh handlers use to look up the maps.
                holder.viewBtn_pic.setTag(num);
                f5viewmap.put(num+"", holder.f5view);
                pic.put(num+"", holder.list_pic);


                if(whichstate==0) holder.duicuo_pic.setVisibility(View.GONE);
                else holder.duicuo_pic.setVisibility(View.VISIBLE);
                holder.info_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
   
                            // The try below only wraps handing each job to the pool. A failure
                            // inside run(), such as Integer.valueOf on a non-numeric tag, happens
                            // on a pool thread and is not caught here. Each job writes the static
                            // fields first and sends its message last, so the handler sees the new
                            // values.
                            if (neadthread&&choiceshowstate==9) {
                                cachedThreadPool.execute(new Runnable() {
                                    public void run() {
                                        Message msg = new Message();
                                        // A month click lists that month's words grouped by week
                                        // and sends message 8. A week click, for state 7 or 8,
                                        // lists the words by day and sends message 6. A day click
                                        // sends message 5.
                                        choiceWordList = getplaninfo.getDAO().show_week_of_month("" + v.getTag());//按周显示所选中月的单词列表，
                                        choicemonth=Integer.valueOf(v.getTag().toString());
                                        errorsize=getplaninfo.getDAO().getNum(8, 1,""+choicemonth);
                                        rightsize=getplaninfo.getDAO().getNum(8, -1, ""+choicemonth);
                                        msg.what = 8;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                             if (neadthread&&choiceshowstate==8) {
                                cachedThreadPool.execute(new Runnable() {
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_day_of_week("" + v.getTag());
                                        choiceweek=Integer.valueOf(v.getTag().toString());
                                        errorsize=getplaninfo.getDAO().getNum(6, 1,""+choiceweek);
                                        rightsize=getplaninfo.getDAO().getNum(6, -1, ""+choiceweek);
                                        msg.what = 6;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                             if (neadthread&&choiceshowstate==7) {
                                cachedThreadPool.execute(new Runnable() {
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_day_of_week("" + v.getTag());//按天显示所选中周单词列表，
                                         choiceweek=Integer.valueOf(v.getTag().toString());
                                        errorsize=getplaninfo.getDAO().getNum(6, 1,""+choiceweek);
                                        rightsize=getplaninfo.getDAO().getNum(6, -1, ""+choiceweek);
                                        msg.what = 6;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                           if (neadthread&&choiceshowstate==6) {
                                cachedThreadPool.execute(new Runnable() {
                                    public void run() {
                                        Message msg = new Message();
                                        // A day query passes the neighbouring day numbers as its
                                        // two bounds. For example, tag "5" sends "4" and "6". If
                                        // whichstate is neither -1 nor 1, centerWordList is left
                                        // unchanged, but message 5 is still sent.
                                        if (whichstate==-1)centerWordList = getplaninfo.getDAO()
                                                .show_of_which_right(day_in_date,""+(Integer.valueOf(v.getTag().toString())-1),""+(Integer.valueOf(v.getTag().toString())+1));//按天显示所选中的所有正确单词，
                                           if (whichstate==1)centerWordList = getplaninfo.getDAO()
                                                .show_of_which_error(day_in_date,""+(Integer.valueOf(v.getTag().toString())-1),""+(Integer.valueOf(v.getTag().toString())+1));//按天显示所选中的所有错误单词，
                                       choiceday=Integer.valueOf(v.getTag().toString());
                                        msg.what = 5;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception raised while submitting the job is turned into an
                            // Error.
                            throw new Error("Unable to search");
                        }
                    }
                });
                    //显示单词长按的提示（刷新按钮）
                    holder.list_pic.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            final TextView infofive = f5viewmap.get("" + holder.viewBtn_pic.getTag());
                            changeLight((ImageView) v, -56);
                            infofive.setVisibility(View.VISIBLE);
                            return true;
                        }
                    });
                    holder.f5view.setShadowLayer(30, 0, 0, Color.BLACK);

                    holder.f5view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setVisibility(View.GONE);
                            final ImageView picc = pic.get("" + holder.viewBtn_pic.getTag());
                            changeLight(picc, 0);
                            if (nisok.isNetworkAvailable()) {
                                String xxurl = (String) picc.getTag();
                                DiskCacheUtils.removeFromCache(xxurl, ImageLoader.getInstance().getDiskCache());
                                MemoryCacheUtils.removeFromCache(xxurl, ImageLoader.getInstance().getMemoryCache());
                                ImageLoader.getInstance().displayImage(xxurl, picc,new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view,
                                                                FailReason failReason) {
                                        final String xinurl=thewordaddress.getthepicaddress_other(holder.yinbiao_pic.getTag().toString());
                                        ImageLoader.getInstance().displayImage(xinurl, picc,new ImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {

                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view,
                                                                        FailReason failReason) {
                                                picc.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                                ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", picc);
                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view,
                                                                          Bitmap loadedImage) {
                                                picc.setTag(xinurl);
                                            }

                                            @Override
                                            public void onLoadingCancelled(String imageUri, View view) {

                                            }
                                        });
                                    }
  
  
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                                  Bitmap loadedImage) {
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                      });
                                MyToastUtils.showinfo(CenterActivityFull.this, "图片刷新", 0, 0);
                            } else
                                MyToastUtils.showinfo(CenterActivityFull.this, "请联网后重试", 0, 0);
                        }
                    });
                }
            return convertView;
        }
    }
}
