/*
 * A popup that shows an image whose address is stored under the preference key image, along with a
 * link text and two pulsing side texts. The image is loaded through WXHLImageLoader with rounded
 * corners and memory and disk caching, and a bundled asset is used when nothing is stored. Closing
 * the popup always stores reedbox 4. The link opens a web page through WebViewActivity only while
 * NetworkStatus reports a connection; otherwise it shows a toast.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.once.tw.R;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.WXHLImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class NowInfoDialog extends BasePopupWindow{

    SharedPreferences sharedPreferences_news;
    SharedPreferences.Editor editor;

    ImageView nowinfo_image;
    TextView moreinfo_text;
    TextView moreinfo_textleft;
    TextView moreinfo_textright;

    NetworkStatus nisok;

    /**
     * Every dismissal commits reedbox 4; the link tap writes it and then dismisses, so on that
     * path the value is committed twice.
     */
    public void dismiss(){
        super.dismiss();
        editor.putInt("reedbox",4).commit();
    }

    /**
     * This scales the view between 90% and 100% around its center, 700 ms each way, and reverses
     * forever until another animation replaces it.
     */
    public void startwordflash(View v){
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f,0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(700);
        animationSet.addAnimation(animation);
        v.startAnimation(animationSet);
    }

    public NowInfoDialog(final Context context, int width, int height){
        super(context,0, width, height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            sharedPreferences_news = context.getSharedPreferences("to", Context.MODE_MULTI_PROCESS);
        }else{
            sharedPreferences_news = context.getSharedPreferences("to", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
        }
        editor=sharedPreferences_news.edit();

        View view = LayoutInflater.from(context).inflate(R.layout.nowinfo_layout,null);
        String nowinfo_file = sharedPreferences_news.getString("image","assets://fristinfo.jpg");
        nowinfo_image=view.findViewById(R.id.nowinfo_image);

        moreinfo_text=view.findViewById(R.id.moreinfo_text);
        moreinfo_textleft=view.findViewById(R.id.moreinfo_textleft);
        moreinfo_textright=view.findViewById(R.id.moreinfo_textright);
        startwordflash(moreinfo_textleft);
        startwordflash(moreinfo_textright);

        nisok = new NetworkStatus(context);

        // The theme background is used while loading, for an empty uri and on failure. RGB_565
        // uses half the memory of ARGB_8888 but has no alpha, and the corners are rounded with
        // radius 10. new Handler() binds to the looper of the thread that builds the dialog, so
        // that thread must have one.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.theme_background)
                .showImageForEmptyUri(R.drawable.theme_background)
                .showImageOnFail(R.drawable.theme_background)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(10))
                .handler(new Handler())
                .build();
        new WXHLImageLoader().displayImage(nowinfo_file,nowinfo_image,options);

        moreinfo_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("reedbox",4).commit();
                // The network check runs at tap time, so connecting while the popup is open still
                // lets the link work.
                if (nisok.isNetworkAvailable()==true) {
                    WebViewActivity showHelp = new WebViewActivity();
                    // Flag 0 here contrasts with 1 for the bundled help page in LastInfoDialog;
                    // WebViewActivity.skip decides what the flag selects.
                    showHelp.skip(view.getContext(), "https://www.taptap.com/topic/19436108", 0);
                }else{
                    Toast.makeText(context,"请联网后重试", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });

        setContentView(view);
    }
}
