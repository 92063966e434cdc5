/*
 * A popup built on BasePopupWindow with three tappable texts. One starts WelcomeLockActivity and
 * stores a lock flag of 1 under two preference keys. One hands a message with what 10 to the
 * handler the caller passed in. The third opens a bundled help page through WebViewActivity.skip.
 * Only the first two close the popup.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualazo.once.WelcomeLockActivity;
import com.qualazo.once.tw.R;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.SharedPreferencesUtils;

public class LastInfoDialog extends BasePopupWindow{

    SharedPreferencesUtils appconfig;

    TextView open_last;

    TextView yes;

    TextView no;

    public void dismiss(){
        super.dismiss();
    }

    public LastInfoDialog(final Context context, final Handler handler, int width, int height){
        super(context,0, width, height);
        View view = LayoutInflater.from(context).inflate(R.layout.lastinfo_layout,null);
        yes=view.findViewById(R.id.yes_last);
        no=view.findViewById(R.id.no_last);
        open_last=view.findViewById(R.id.open_last);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the Context passed in
                // is not an Activity.
                Intent intent = new Intent(context, WelcomeLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                appconfig.put(context,"is_lock",1);
                AppPrefs.putSharedInt(context, "suo", 1);
                dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // handleMessage is called directly rather than through the handler's queue, so the
                // caller's code for 10 runs synchronously on this click before dismiss.
                Message m = Message.obtain();
                m.what=10;
                handler.handleMessage(m);
                dismiss();
            }
        });

        open_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes flag 1 to skip, where NowInfoDialog passes 0 for its page; the popup
                // stays open after this tap.
                WebViewActivity showHelp=new WebViewActivity();
                showHelp.skip(context,"file:///android_asset/help/last.html",1);
            }
        });

        setContentView(view);
    }
}
