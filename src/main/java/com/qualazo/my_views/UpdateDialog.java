/*
 * Popup that shows update notes and reports the user's choice to a caller-supplied Handler, with
 * what=10 for accept and what=11 for decline, then dismisses itself. The notes are filled by
 * setinfo after construction.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualazo.once.tw.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateDialog extends BasePopupWindow  {

	/**
	 * Per instance, so setinfo writes to the view of this dialog.
	 */
	TextView updateinfo;
	TextView updateno;
	TextView updateyes;
	String info;
	ExecutorService cachedThreadPool;
	
	
	public UpdateDialog(final Context context, final Handler handler, int width,int height) {
		super(context, 0,width,height);
		View view=LayoutInflater.from(context).inflate(R.layout.update_layout, null);
		
		updateinfo=(TextView)view.findViewById(R.id.updateinfo);
		updateno=(TextView)view.findViewById(R.id.updateno);
		updateyes=(TextView)view.findViewById(R.id.updateyes);
		cachedThreadPool=Executors.newCachedThreadPool();
		updateno.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// handleMessage is called directly rather than through sendMessage, so the
						// handler runs synchronously on the click thread before dismiss.
						Message nmsg=Message.obtain();
						nmsg.what=11;
						handler.handleMessage(nmsg);
						dismiss();
					}
				});
		updateyes.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Message nmsg=Message.obtain();
								nmsg.what=10;
								handler.handleMessage(nmsg);
								dismiss();
							}
						});
		setContentView(view);
	}
	
	/**
	 * The text is parsed as HTML, so tags such as line breaks render as formatting instead of
	 * showing literally.
	 */
	public void setinfo(String info)
	{
		updateinfo.setText(Html.fromHtml(info));
	}

}
