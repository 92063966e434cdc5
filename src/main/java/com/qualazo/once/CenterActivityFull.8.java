package com.qualazo.once;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.my_views.ScaleImageView;
import com.qualazo.once.tw.R;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.SDFileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid screen whose ImageAdapter binds piclist into tiles. The static fields are shared by every
 * instance of this activity and read directly from adapter callbacks.
 */
public class CenterActivityFull extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    static TextView d9;
    static int needwushuang;
    static TextView now;
    static int size;
    static String todaydata;
    static TextView yixuedanci;
    static int whichstate = 0;
    static String[] s = new String[2];
    static List<Word> piclist = new ArrayList<>();
    int bqyneed;
    Intent detailsintent;
    NetworkStatus nisok;
    SDFileUtils sd;
    SharedPreferences sharedPreferences_picset;
    GetPicAddress thewordaddress;

    public final class ViewHolderChoice
    {
        public ImageView list_pic;
        public LinearLayout info_pic;
        public TextView duicuo;
        public TextView danci;
        public TextView duicuo_pic;
        public TextView danci_pic;
        public TextView neirong;
        public TextView neirong_pic;
        public TextView yinbiao;
        public TextView yinbiao_pic;
        public TextView viewBtn;
        public TextView viewBtn_pic;
        public TextView f5view;

    }

    public final class ViewHolder
    {
        public ImageView list_pic;
        public LinearLayout info_pic;
        public TextView duicuo;
        public TextView danci;
        public TextView duicuo_pic_part;
        public TextView duicuo_pic;
        public TextView danci_pic;
        public TextView neirong;
        public TextView neirong_pic;
        public TextView yinbiao;
        public TextView yinbiao_pic;
        public TextView viewBtn;
        public TextView viewBtn_pic;
        public TextView f5view;

    }
    ViewHolder holder = null;

    public class MyAdapterPic extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

    class ImageAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return piclist.size();
        }

        @Override
        public Object getItem(int position) {
            return piclist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            final ViewPicHolder picholder;
            // Standard view recycling: a new row is inflated only when no convertView is given,
            // and its child views are cached in a ViewPicHolder stored as the view's tag.
            if (convertView == null) {
                view = LayoutInflater.from(CenterActivityFull.this)
                        .inflate(R.layout.custom_grid_view_item, null);
                picholder = new ViewPicHolder();
                picholder.image = (ScaleImageView) view.findViewById(R.id.gradimageView);
                picholder.text = (MyMarqueeTextView) view.findViewById(R.id.gradtextView);
                picholder.gradlayout=(FrameLayout)view.findViewById(R.id.gradlayout);
                picholder.gradbut=(TextView)view.findViewById(R.id.gradbutView);
                view.setTag(picholder);

            } else {
                view = convertView;
                picholder = (ViewPicHolder) view.getTag();
            }
            // There is no else branch, so any needwushuang value other than 0 keeps the text size
            // from the layout.
            if(needwushuang==0){
                picholder.text.setTextSize(16);
            }

            if(bqyneed==0){//白色主题

                picholder.text.setBackgroundResource(R.drawable.textbackgroundwhite);
                picholder.text.setTextColor(0xff000000);
                picholder.gradlayout.setBackgroundColor(Color.parseColor("#e9e9e9"));
            }

            final String url;
            /**
             * 先找本地图
             */
            if( sharedPreferences_picset.getInt("whichpics",Integer.parseInt(getResources().getString(R.string.mrtp)))==2){

                // A file named after the word is accepted with or without ".jpg". When both exist,
                // the ".jpg" file wins.
                if( sd.isFileExist("bbt/picture/local/"+piclist.get(position).getEnglish())||
                        sd.isFileExist("bbt/picture/local/"+piclist.get(position).getEnglish()+".jpg")
                ){
                    //本地有该图
                    if( sd.isFileExist("bbt/picture/local/"+piclist.get(position).getEnglish()+".jpg")){
                        url= ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() +
                                (  "/bbt/picture/local/"+piclist.get(position).getEnglish()+".jpg"));
                    }
                    else{
                        url= ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() +
                                (  "/bbt/picture/local/"+piclist.get(position).getEnglish()));
                    }

                }
                else{//本地没图


                    // This fallback is keyed by id % 100, e.g. id 1234 gives "34.jpg". That name
                    // is looked up first under external storage and then under assets/moren.
                    if(sd.isFileExist("bbt/picture/local/"+piclist.get(position).getId()%100+".jpg")){ //读自带图片
                        url= ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() +
                                (  "/bbt/picture/local/"+piclist.get(position).getId()%100+".jpg"));
                    }
                    else{//读assets中的图片
                        url="assets://moren/"+piclist.get(position).getId()%100+".jpg";
                    }



                }

            }
            else if( sharedPreferences_picset.getInt("whichpics",Integer.parseInt(getResources().getString(R.string.mrtp)))==0){
                /**
                 * 网图
                 */
                url=thewordaddress.getthepicaddress(piclist.get(position).getEnglish());
            }
            else{
                url="";
            }

            // The image tag holds the url last bound to this view. A recycled view already showing
            // this url skips the relabel and reload, which avoids reloading and flicker; it also
            // keeps any visible refresh button.
            if (!url.equals(picholder.image.getTag())) {
                picholder.gradbut.setVisibility(View.GONE);//初始图标隐藏
                changeLight(picholder.image,0);
                picholder.text.setText(piclist.get(position).getEnglish());
                // The word is kept on the text view so that the failure callbacks look up the
                // alternate address for whatever word this view is bound to when they run.
                picholder.text.setTag((piclist.get(position).getEnglish()));
                // Both marker checks write the same text, so a word gets a single "• " prefix even
                // when both conditions hold.
                if(d9.getVisibility()==View.VISIBLE){
                    if(!piclist.get(position).getIs_choiced().equals(todaydata)){
                        picholder.text.setText("• "+piclist.get(position).getEnglish());
                    }
                }
                if(now.getText().equals("   复习列表℃")){

                    if(!yixuedanci.getText().equals("K.O")){

                        if(!piclist.get(position).getIs_choiced().equals(todaydata)){
                            picholder.text.setText("• "+piclist.get(position).getEnglish());
                        }

                    }
                }

                // The tag is set before loading so the recycle check above and the refresh button
                // both see this url.
                picholder.image.setTag(url);

                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap
                // memory. The Handler is created on the thread running getView, and callbacks are
                // posted to it.
                DisplayImageOptions options = new DisplayImageOptions.Builder()

                        .showImageOnLoading(R.drawable.picback)

                        .showImageForEmptyUri(R.drawable.picback)

                        .showImageOnFail(R.drawable.picback)

                        .resetViewBeforeLoading(false)

                        .cacheInMemory(true)

                        .cacheOnDisk(true)

                        .considerExifParams(false)

                        .bitmapConfig(Bitmap.Config.RGB_565)

                        .handler(new Handler())

                        .build();


                ImageLoader.getInstance().displayImage(url, picholder.image, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // The fallback chain runs from the primary url to
                        // getthepicaddress_other(word) and then to one fixed web image. The tag is
                        // updated to whichever source is being shown, so the refresh button clears
                        // that cache entry.
                        final String xinurl=thewordaddress.getthepicaddress_other(picholder.text.getTag().toString());
                        ImageLoader.getInstance().displayImage(xinurl, picholder.image, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                // The tag is set before the display call, so the refresh button
                                // targets the fixed image even if this load is still running.
                                picholder.image.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", picholder.image, options);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                picholder.image.setTag(xinurl);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }
                });



            }


            // Listeners are reattached on every bind, including the skipped-reload case, so each
            // click captures the current position.
            picholder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the refresh button is showing, a tap on the image is forwarded to that
                    // button instead of opening details.
                    if(picholder.gradbut.getVisibility()==View.GONE){
                        Bundle bundle = new Bundle();
                        // When whichstate is 0, the fixed "   now℃" label is sent rather than the
                        // current label text.
                        if(whichstate==0){
                            bundle.putString("now", "   now℃");
                        }
                        else{
                            bundle.putString("now", now.getText().toString());
                        }
                        bundle.putString("word",piclist.get(position).getEnglish());
                        bundle.putString("todaydata",todaydata);
                        bundle.putInt("whichstate",whichstate);
                        bundle.putInt("position",position);
                        // detailsintent is reused across clicks, so putExtras overwrites the same
                        // keys each time.
                        detailsintent.putExtras(bundle);
                        startActivity(detailsintent);
                        overridePendingTransition(R.anim.enter_scale, 0);
                    }
                    else{
                        picholder.gradbut.performClick();
                    }
                }
            });
            // A long press darkens the image and shows the refresh button. Every path that hides
            // the button calls changeLight with 0. Returning true consumes the press so no click
            // follows.
            picholder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    changeLight(picholder.image,-56);
                    picholder.gradbut.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            picholder.gradbut.setShadowLayer(30, 0, 0, 0xff000000);
            picholder.gradbut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picholder.gradbut.setVisibility(View.GONE);
                    changeLight(picholder.image,0);
                    // Refresh is possible only with a network connection. The url is removed from
                    // both disk and memory caches so displayImage downloads it again rather than
                    // serving the cached copy.
                    if(nisok.isNetworkAvailable()){
                        String     uri = (String) picholder.image.getTag();
                        DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
                        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
                        // No options argument is passed, so the loader's configured defaults apply
                        // here instead of the picback placeholders set above.
                        ImageLoader.getInstance().displayImage( uri, picholder.image, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                final String xinurl=  thewordaddress.getthepicaddress_other(picholder.text.getTag().toString());
                                ImageLoader.getInstance().displayImage( xinurl, picholder.image, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        picholder.image.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                        ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", picholder.image);
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                        picholder.image.setTag(xinurl);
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
                        // The toast appears as soon as the reload is requested, before the load
                        // finishes or fails.
                        MyToastUtils.showinfo(CenterActivityFull.this,"图片刷新",0,0);

                    }
                    else{
                        MyToastUtils.showinfo(CenterActivityFull.this,"请联网后重试",0,0);
                    }

                }
            });
            return view;
        }
    }//ImageAdapter


    /**
     * Static, so holders keep no reference to the enclosing activity.
     */
    private static class ViewPicHolder{
        ScaleImageView image;
        MyMarqueeTextView text;
        FrameLayout gradlayout;
        TextView gradbut;
    }

}
