/*
 * Popup for picking one of two voice modes, stored under "voicemode" as the tapped view's index.
 * The chosen option gets a tinted background. On construction the stored mode is read back,
 * defaulting to 0, and highlighted.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.once.tw.R;
import com.qualazo.tool.SharedPreferencesUtils;

public class VoiceDialog extends BasePopupWindow {

	TextView voicetext1,voicetext2;
	/**
	 * Starts as two nulls; the constructor loop replaces them with the views found by the ids in
	 * pt.
	 */
	TextView[] TV={voicetext1,voicetext2};
	int[] pt={R.id.voicetext1,R.id.voicetext2};
	SharedPreferencesUtils appconfig;
	public VoiceDialog(final Context context,int width,int height) {
		super(context, 0,width,height);
		View view=LayoutInflater.from(context).inflate(R.layout.voice_layout, null);
		for(int i=0;i<2;i++)
		{
			TV[i]=(TextView)view.findViewById(pt[i]);
			TV[i].setTag(i);
			TV[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clean();

					int id=(Integer)v.getTag();
					appconfig.put(context, "voicemode", id);
					Toast.makeText(context, "语音模式已更新",Toast.LENGTH_SHORT).show();
					// Tinting after clean leaves only the tapped option highlighted.
					v.setBackgroundColor(Color.parseColor("#88663366"));
				}
			});
		}
		
		// The stored value indexes TV, so it must be 0 or 1.
		int mod=(Integer)appconfig.get(context, "voicemode", 0);
		clean();
		TV[mod].setBackgroundColor(Color.parseColor("#88663366"));	
		setContentView(view);
	}
	public void clean()
	{
		for(int i=0;i<2;i++)
		{
			TV[i].setBackgroundColor(Color.parseColor("#00663366"));
		}
	}

}
