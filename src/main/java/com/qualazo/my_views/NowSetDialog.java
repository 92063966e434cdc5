/*
 * Shows a popup with five selectable text options and a pulsing confirm button, and reports the
 * chosen option to a Handler supplied by the caller. Tapping an option clears every highlight,
 * highlights the tapped view and stores 1000 plus its array index in the field i. The confirm
 * button forwards that code as Message.what only when one was chosen, then dismisses. dismiss
 * clears the highlights and resets i to 0, so each opening starts with no pending choice unless
 * setchoiced preselects one.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.qualazo.once.tw.R;
import com.qualazo.tool.SharedPreferencesUtils;

public class NowSetDialog extends BasePopupWindow {

	TextView nowtextnow;
	TextView nowtextweek;
	TextView nowtextmonth;
	TextView nowtext100;
	TextView nowtextreview;
	TextView nowtextok,nowtextok0;
	SharedPreferencesUtils appconfig;
	int i;
	/**
	 * Resource ids in the same order as NOWTV. The constructor loop fills each NOWTV slot from the
	 * id at the same index, replacing the values copied in at field initialization, when those
	 * fields are still null.
	 */
	int[] nowt=new int[]{R.id.nowtext100,R.id.nowtextreview,R.id.nowtextnow,R.id.nowtextweek,R.id.nowtextmonth};
	TextView NOWTV[]=new TextView[]{nowtext100,nowtextreview,nowtextnow,nowtextweek,nowtextmonth};
	public NowSetDialog(final Context context, int ii, final Handler handler, int displayWidth, int displayHeight) {
		super(context, 0, displayWidth, displayHeight);
		final View contentView = LayoutInflater.from(context).inflate(R.layout.now_layout, null);
		nowtextok=(TextView) contentView.findViewById(R.id.nowtextok);
		nowtextok0=(TextView) contentView.findViewById(R.id.nowtextok0);
		nowtextok0.setVisibility(View.INVISIBLE);

     	for (int index = 0; index < 5; index++) {
			NOWTV[index] = (TextView) contentView.findViewById(nowt[index]);
			NOWTV[index].setTag(index);
			NOWTV[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clean();
					// The tag is the array index, so tapping nowtextnow (index 2) leaves i at
					// 1002.
					i=((int) view.getTag());

					if(i==0){i=1000;}
					if(i==1){i=1001;}
					if(i==2){i=1002;}
					if(i==3){i=1003;}
					if(i==4){i=1004;}
					view.setBackgroundColor(Color.parseColor("#88663366"));
				}
			});
		}

		startword();
		// Maps the caller's ii code to an option index (4 to 1, 5 to 2, 7 to 3, 9 to 4, 10 to 0)
		// and clears that option's background. setchoiced uses the same mapping to highlight it.
		if (ii==4){
			NOWTV[1].setBackgroundColor(Color.parseColor("#00663366"));}
		if (ii==5){
			NOWTV[2].setBackgroundColor(Color.parseColor("#00663366"));}
		if (ii==7){
			NOWTV[3].setBackgroundColor(Color.parseColor("#00663366"));}
		if (ii==9){
			NOWTV[4].setBackgroundColor(Color.parseColor("#00663366"));}
		if (ii==10){
			NOWTV[0].setBackgroundColor(Color.parseColor("#00663366"));}



		nowtextok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// i stays 0 until an option is tapped or setchoiced with type 5 sets 1002.
				// handleMessage is called directly, so the handler runs synchronously inside this
				// click.
				if(i>999){
					Message msg=Message.obtain();
					msg.what=i;
					handler.handleMessage(msg);
				}
				dismiss();
			}
		});
		setContentView(contentView);
	}

	public void clean() {
		for (int i = 0; i < 5; i++) {
			NOWTV[i].setBackgroundColor(Color.parseColor("#00663366"));
		}
	}

	public void setchoiced(int ii,int type) {
		if (ii==4){
			NOWTV[1].setBackgroundColor(Color.parseColor("#88663366"));}
		if (ii==5){
			NOWTV[2].setBackgroundColor(Color.parseColor("#88663366"));}
		if (ii==7){
			NOWTV[3].setBackgroundColor(Color.parseColor("#88663366"));}
		if (ii==9){
			NOWTV[4].setBackgroundColor(Color.parseColor("#88663366"));}
		if (ii==10){
			NOWTV[0].setBackgroundColor(Color.parseColor("#88663366"));}

		if (type==5){
			this.i=1002;
		}

	}

	public void startword() {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation =new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		scaleAnimation.setRepeatCount(-1);

		scaleAnimation.setRepeatMode(Animation.REVERSE);

		scaleAnimation.setDuration(700);

		animationSet.addAnimation(scaleAnimation);
		nowtextok.startAnimation(animationSet);
	}

	@Override
	public void dismiss() {
		clean();
		i = 0;
		super.dismiss();
	}

}
