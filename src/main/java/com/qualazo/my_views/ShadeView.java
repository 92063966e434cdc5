/*
 * Draws a filled, tapering trail behind a single finger and turns that finger's gestures into
 * snake game input. Each move adds a sample point to a short rolling list, and onDraw builds side
 * points from the samples through calcVertexs and fills the outline between them. On release, the
 * start and end points pick a direction for the panel view, and taps, early diagonal moves and
 * releases post numbered messages to the handler. The panel view and the last tap time are static,
 * so all instances share them.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.qualazo.game.snake.SnakeMainActivity;
import com.qualazo.game.snake.SnakePanelView;
import com.qualazo.service.OtherMusicServer;

import java.util.ArrayList;
import java.util.List;

public class ShadeView extends View{

	//10表示最多10个点的阴影效果
    final static int MAX_POINTS_NUM = 10;
    private static final int MIN_TIME_INTERVAL = 10;
    int x3;
	int y3;
	int x1;
	int y1;
	int x2;
	int y2;
	static SnakePanelView mSnakePanelView;
	
	final static float CENTER_RATIO = 0.5f;
	final static float SHAPE_RATIO = 0.02f;
	
    //两次点击之间的时间间隔
    private static final long CLICK_INTERVAL_TIME = 300;
	private static final int alpha_full = 255;
	private static final int alpha = 220;
	private final static int gestureColor = Color.rgb(00, 00, 153);
	private static long lastClickTime = 0;
	/**
	 * Side points built by calcVertexs, one per pair of distinct neighbouring samples; both lists
	 * are rebuilt on every draw.
	 */
	List<Vertex> leftVertexs = new ArrayList<Vertex>(MAX_POINTS_NUM);
	List<Vertex> rightVertexs = new ArrayList<Vertex>(MAX_POINTS_NUM);
	List<Vertex> sampleVertexs = new ArrayList<Vertex>(MAX_POINTS_NUM);
	private Paint paint;
	static private long last_time;
	float shape_width = 10;
	Handler shadehandler;
	Intent othermusicintent;
	
	public ShadeView(Context context,SnakePanelView mSnakePanelView ,Handler shadehandler) {
		super(context);
		this.shadehandler = shadehandler;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		ShadeView.mSnakePanelView = mSnakePanelView;
		othermusicintent=new Intent(context, OtherMusicServer.class);
		DisplayMetrics dm = new DisplayMetrics();  
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);  
		// The trail's half-width is 2% of the screen width, so a 1080 px wide screen gives 21.6
		// px.
		shape_width = dm.widthPixels*SHAPE_RATIO;
	}
	
    /**
     * 计算绘图采样点两边的偏移点
     */
    private void calcVertexs() {
        // Each segment's midpoint is pushed sideways by an offset that grows toward the newest
        // sample, so the trail tapers toward the oldest end.
        int length = sampleVertexs.size();
        leftVertexs.clear();
        rightVertexs.clear();
        for (int i = 1; i < length; i++) {
            Vertex cur = sampleVertexs.get(i);
            Vertex pre = sampleVertexs.get(i - 1);
            // Identical neighbours are skipped because the slope below would be 0/0, giving NaN; a
            // vertical segment gives an infinite slope instead, whose atan of ±π/2 still works.
            if (cur.x == pre.x && cur.y == pre.y) {
                continue;
            }
            
            // 计算中间点
            Vertex middle = new Vertex();
            float value = (cur.x - pre.x) * CENTER_RATIO;
            middle.x = cur.x - value;
            value = (cur.y - pre.y) * CENTER_RATIO;
            middle.y = cur.y - value;
            
            // cosA holds the segment's angle from atan, in the range -π/2 to π/2.
            float k = (cur.y - pre.y) / (cur.x - pre.x);
            // 计算角度
            double cosA = Math.atan(k);
            // 中间点偏移
            Vertex left = new Vertex();
            Vertex right = new Vertex();
            // With 5 samples, i=1 gives width/5, i=3 (length-2) is forced to the full width, and
            // i=4 gives 4/5 of the width.
            float offset = shape_width * i / length;
            if (i == length - 2)
            {
                offset = shape_width;
            }
            
            // atan loses the direction of travel, so left and right are swapped when the segment
            // runs toward smaller x, keeping each list on one side of the stroke.
            if (cur.x > pre.x)
            {
                left.x = (float) (middle.x + (offset * Math.sin(cosA)));
                left.y = (float) (middle.y - (offset * Math.cos(cosA)));
                
                right.x = (float) (middle.x - (offset * Math.sin(cosA)));
                right.y = (float) (middle.y + (offset * Math.cos(cosA)));
            }
            else
            {
                right.x = (float) (middle.x + (offset * Math.sin(cosA)));
                right.y = (float) (middle.y - (offset * Math.cos(cosA)));
                
                left.x = (float) (middle.x - (offset * Math.sin(cosA)));
                left.y = (float) (middle.y + (offset * Math.cos(cosA)));
            }
            leftVertexs.add(left);
            rightVertexs.add(right);
        }
    }
	
    @Override
    public void onDraw(Canvas canvas) {
    	Path path = new Path();
        if (sampleVertexs.size() > 1)
        {
            calcVertexs();
            Vertex first = sampleVertexs.get(0);
            Vertex last = sampleVertexs.get(sampleVertexs.size() - 1);
            // The outline runs from the oldest sample along the left points to the newest sample,
            // then back along the right points; filling closes it.
            path.moveTo(first.x, first.y);
            for (int i = 0; i < leftVertexs.size(); i++) {
                Vertex vec = leftVertexs.get(i);
                path.lineTo(vec.x, vec.y);
            }
            path.lineTo(last.x, last.y);
            for (int i = rightVertexs.size() - 1; i > 0; i--) {
                Vertex vec = rightVertexs.get(i);
                path.lineTo(vec.x, vec.y);
            }
            paint.setColor(Color.parseColor("#303F9F"));
            // setColor also sets alpha, so the alpha must be applied after it.
            paint.setAlpha(alpha_full);
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getPointerCount() == 1) {
			// 处理单点触摸
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				// 触点按下
				leftVertexs.clear();
				rightVertexs.clear();
				sampleVertexs.clear();
				x1 = (int) event.getX();
				y1 = (int) event.getY();
			} 
			else if (MotionEvent.ACTION_MOVE == action ) {
				// 记录采样时刻
				last_time = event.getEventTime();
				// 如果大于允许的最大采样点个数，删除最旧的采样点
				if (sampleVertexs.size() > MAX_POINTS_NUM) {
					sampleVertexs.remove(0);
				}
				// 添加新采样点
				Vertex vec = new Vertex(event.getX(), event.getY());
				sampleVertexs.add(vec);
				x2 = (int) event.getX();
				y2 = (int) event.getY();
				if(SnakeMainActivity.getAaa()==1){	
					 // Message 19 is sent once the finger has moved more than 20 px on both axes
					 // from the down point; clearing the flag stops repeats.
					 if(Math.abs(x2-x1)>20&&Math.abs(y2-y1)>20)
					 {
					   SnakeMainActivity.setaaa(0);
					   Message msg = new Message();
				       msg.what = 19;
					   shadehandler.sendMessage(msg);
					 }
				}
			} else if (MotionEvent.ACTION_UP == action) {
				if(SnakeMainActivity.getAaa()==1){
					SnakeMainActivity.setaaa(1);
					Message msg = new Message();
				    msg.what = 20;
					shadehandler.sendMessage(msg);
				}
				leftVertexs.clear();
				rightVertexs.clear();
				sampleVertexs.clear();
				x3 = (int) event.getX();
				y3 = (int) event.getY();
			
				//根据水平或竖直方向上较大的位移判断手势方向
				if(Math.abs(x3-x1)>Math.abs(y3-y1)){
					if(x1-x3>80)
					{
					 mSnakePanelView.setSnakeDirection(1);
					}
					if(x3-x1>80)
					{
					 mSnakePanelView.setSnakeDirection(3);
					}
				}
				else{
					if(y1-y3>80)
					{
					 mSnakePanelView.setSnakeDirection(2);
					}
					if(y3-y1>80)
					{
					 mSnakePanelView.setSnakeDirection(4);
					}
				}		
				// A tap moves under 15 px on both axes; a tap within 300 ms of the previous tap
				// sends message 18, and every tap resets the timer.
				if (Math.abs(x3 - x1) < 15 && Math.abs(y3 - y1) < 15) {
					 // short click, check up time interval
				    long lastTime = SystemClock.uptimeMillis();
				    if (lastTime - lastClickTime < CLICK_INTERVAL_TIME) {
				    	Message msg = new Message();
				        msg.what = 18;
					    shadehandler.sendMessage(msg);
				    }
				    lastClickTime = lastTime;
			    }
		  }
			// redraw
			invalidate();
		}
		// Consuming every event keeps the move and up events coming after a down.
		return true;
	}
	
    static class Vertex{
        public float x;
        public float y;
        
        public Vertex(){
            
        }
        
        public Vertex(float x, float y){
            this.x = x;
            this.y = y;
        }
    }


}
