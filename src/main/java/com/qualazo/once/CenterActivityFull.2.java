package com.qualazo.once;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.animation.EnterAnimLayout;
import com.qualazo.once.tw.R;
import com.qualazo.waterfall.MultiColumnListView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CenterActivityFull extends Activity implements SwipeRefreshLayout.OnRefreshListener  {
    /**
     * Static fields outlive the activity instance, so a recreated activity starts from the
     * previous state and view references.
     */
    static MyAdapter adapter;static MyAdapterPic adapter_pic;
    static BitmapDrawable  bd;
    static  ListView cenlist;
	static int color;
	static TextView d10,d11,d8,d9;
    static BitmapDrawable  db;
	static EnterAnimLayout el;
    static TextView error;
	static int errorsize;
	static  TextView last,last_s1;
    static List<Map<String,Object>> mData;
    private static SwipeRefreshLayout mSwipeLayout;
    static TextView mission;
    static MultiColumnListView mv;
    static int needliebiao;
    static int needpubu;
	static  TextView next,next_s1;
       static ImageView  none;
	static  TextView now;
    static ImageAdapter picadapter;
    static TextView right;
	static int rightsize;
       static int size ;
       /**
        * Tab marker: 0 at start, -1 after the right tab, 1 after the error tab. The mission tab
        * leaves it unchanged.
        */
       static int whichstate =0;        
              /**
               * View mode. Values used: 5 single day (the default), 6 single week, 7 week list, 8
               * single month. 4 and 10 are also tested. States 4, 5 and 10 load through getData
               * and may use the waterfall; the rest load through getData2.
               */
              static int choiceshowstate = 5;
       static List<Word> centerWordList = new ArrayList<Word>();
       /**
        * Order argument for getData, either 1 or -1. Pull-to-refresh flips it.
        */
       static int zf=1;
       /**
        * 0 selects the current-day view, which shows random trigrams instead of last/next and
        * unbracketed header labels.
        */
       static int choiceday = 0;
       static int choiceweek = 0;
       static int choicemonth = 0;
       // the eight trigrams, shown at random beside the list title
       static String[] bagua = {"\u2630", "\u2632", "\u2631", "\u2634", "\u2635", "\u2636", "\u2633", "\u2637"};
       static int dptag = 0;
       /**
        * Upper bound for day navigation. The week and month bounds are derived from it.
        */
       static int plan_max_day = 1000;
       static List<Word> piclist = new ArrayList<Word>();
	
	/**
	 * 1 gives white navigation text; any other value gives black.
	 */
	int ztlneed;
	
    /**
     * Bound to the Looper of the thread that constructs the activity. Each case switches tab or
     * list view by msg.what and logs its own exceptions, so a failing view update does not stop
     * the rest of the dispatch.
     */
    Handler handler = new Handler(){
		
        @Override
        public void handleMessage(Message msg) {           
            switch(msg.what){
            case 272:// pull-to-refresh: flip the sort order
            	try{
            	if (whichstate==0||choiceshowstate==4||choiceshowstate==5||choiceshowstate==10){
            		 // zf alternates between 1 and -1, so two pulls restore the first order. The
            		 // flip happens only before any right or error tab was chosen (whichstate 0)
            		 // or in states 4, 5 and 10. Otherwise the pull just stops the spinner.
            		 zf*=-1;
            		mData = getData(zf);
                    // The list adapter is notified only when needpubu and needliebiao are both 1.
                    // Every other combination notifies adapter_pic.
                    if(needpubu == 1){
                    	if(needliebiao == 1)
                    		adapter.notifyDataSetChanged();
                    	else
                    		adapter_pic.notifyDataSetChanged();                  	
                    	}
                    else
                    	adapter_pic.notifyDataSetChanged();
            		// The count is read after the reload, so d10 matches the list just loaded.
            		size = centerWordList.size();
                    d10.setText(""+size);
            	  }
            	// This stops the refresh indicator whether or not the order was flipped.
            	mSwipeLayout.setRefreshing(false);
            	} catch(Exception e){  e.printStackTrace();}
            	break;
        case 1:// right tab
        	try{
        		statechange();   		
        		none.setVisibility(View.INVISIBLE);
                if (choiceshowstate==5){
                	mData = getData(1);
             zf=1;
		       if (choiceday==0 ) {
		                 if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
		                    else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
		                // nextInt(8) yields 0 to 7, always a valid bagua index.
		                last.setText("  "+bagua[(int)(new Random().nextInt(8))]);  
		                next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
		                now.setText("   now℃");
		                   }     
		        size = centerWordList.size();
	            d10.setText(""+size);
              // Day 0 shows d9 between plain labels. Any chosen day hides d9 and wraps the count
              // in brackets.
              if (choiceday==0) { d8.setText("检查");d9.setVisibility(View.VISIBLE);
              d9.setTextColor(Color.parseColor("#333379") );
		      d11.setText("复习"); } 
              else {
		     	d8.setText("检查〔");
		    	d9.setVisibility(View.INVISIBLE);
		    	d11.setText("〕复习");	
		   		}
                }  
	 else 	{ if (choiceshowstate!=10&&choiceshowstate!=4){
    	 mData = getData2();
	      d10.setText(""+rightsize);
    	 }
    	 d8.setText("检查〔");
    	d9.setVisibility(View.INVISIBLE); d11.setText("〕复习");	}
                
                // For 4 and 10 the count and data come from getData(1). zf is reset to 1 so the
                // next pull flips to -1.
                if (choiceshowstate==4||choiceshowstate==10)    
                {
                	 size = centerWordList.size();
        		     d10.setText(""+size);
                	mData=getData(1);
                	zf=1;}
                // The waterfall (mv and el) replaces cenlist only when needpubu is 1 and the state
                // is 4, 5 or 10. Exactly one of the two is left visible.
                if(needpubu == 1) {
                if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10) {
                // Assignment shares the list object, not a copy, so piclist and centerWordList are
                // the same list from here on.
                piclist =centerWordList;cenlist.setVisibility(View.INVISIBLE);		    	     
		    	el.setVisibility(View.VISIBLE);
	        	mv.setVisibility(View.VISIBLE);
                mv.setAdapter(picadapter);
                } 
                else {
                	cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);
                }
                 } 
                else {  
                     el.setVisibility(View.INVISIBLE);
                 	mv.setVisibility(View.INVISIBLE);
                 	cenlist.setVisibility(View.VISIBLE);
                 }
                if(needpubu == 1&&needliebiao == 1) adapter.notifyDataSetChanged();
                else adapter_pic.notifyDataSetChanged();
                
                 // The tab is recorded as -1 for right and 1 for error. Later cases read it to
                 // pick labels, counts and the empty image.
                 whichstate=-1;
                 right.setBackgroundResource(R.drawable.whiteline);
                 right.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); 
                 mission.setBackgroundColor(color);
                 mission.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                 error.setBackgroundColor(color);
                 error.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));                    
            
                 // size is refreshed above only in states 4, 5 and 10, and the empty image is
                 // shown only for those states, so a stale count elsewhere never shows it.
                 if (size==0) {
                	 if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10){
	                	none.setImageBitmap(bd.getBitmap());
	                	none.setVisibility(View.VISIBLE);
	                }
                 }
			             else none.setVisibility(View.INVISIBLE);
        	}catch(Exception e){ e.printStackTrace();}
        // This is outside the try, so the scroll to top happens even if the update above threw. A
        // nonzero dptag keeps the scroll position.
        if (dptag==0) cenlist.setSelection(0);  
        break;
        
        case 7:// week list
           	try {
           		statechange();
           		d9.setVisibility(View.INVISIBLE);			
           		
       		el.setVisibility(View.INVISIBLE);
    	   mv.setVisibility(View.INVISIBLE);cenlist.setVisibility(View.VISIBLE);
           		none.setVisibility(View.INVISIBLE);if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
	                    else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
	                last.setText("  "+bagua[(int)(new Random().nextInt(8))]);  
	                next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");	                   
           		
            	  // The mode is stored so later right or error tab messages take the getData2 path
            	  // for this view.
            	  choiceshowstate=7; 
                  mData = getData2();
                 
                  if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
                  else adapter_pic.notifyDataSetChanged();               
				 
                  // With whichstate 0 neither branch runs, and the header labels keep their
                  // previous text.
                  if (whichstate==1) {
                     	                    d8.setText("重点〔");
                   			d11.setText("〕学习");
                   			d10.setText(""+errorsize);
                  }
                   if (whichstate==-1){ 
                    	 d8.setText("检查〔");
        				d11.setText("〕复习"); 
        				d10.setText(""+rightsize);}
                  now.setText("   周列表℃");
                 							
   			} catch (Exception e) {
   				e.printStackTrace();
   			}
           	             	
		  cenlist.setSelection(0); break;
          
        case 4:// review list
                             
           try {
        	   statechange();
        	d9.setVisibility(View.INVISIBLE);		
        	if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE) ;} 
             else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK); }; 
	          last.setText("  "+bagua[(int)(new Random().nextInt(8))]);   
	          next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
	           mData = getData(1);	    
                 if(needpubu == 1) {
                 if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10) {   			         
    			piclist =centerWordList;
    			el.setVisibility(View.VISIBLE);
    			mv.setVisibility(View.VISIBLE);
                mv.setAdapter(picadapter);
    			cenlist.setVisibility(View.INVISIBLE);
    			} else {
                	cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);
                }} else {   cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);}
    	    
   	      
	         if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
	         else adapter_pic.notifyDataSetChanged();
	         now.setText("   复习列表℃");
	           size = centerWordList.size();
               d10.setText(""+size); 
               none.setVisibility(View.INVISIBLE);
               if (whichstate==1) {d8.setText("重点〔");d11.setText("〕学习");}
	           if (whichstate==-1) {d8.setText("检查〔"); d11.setText("〕复习"); }
	         if (size==0&&(choiceshowstate==5||choiceshowstate==4||choiceshowstate==10)) {
	           // bd is the empty image for the right tab and db for the error tab. With whichstate
	           // 0 the image keeps its previous bitmap.
	           if (whichstate==-1) none.setImageBitmap(bd.getBitmap());
	           if (whichstate==1)  	none.setImageBitmap(db.getBitmap());
	     	         none.setVisibility(View.VISIBLE);
	                }
		
			} catch (Exception e) {
				e.printStackTrace();
			}
           if (dptag==0) cenlist.setSelection(0);break;
          
        case 6:// single week
            try {
            statechange();
            d9.setVisibility(View.INVISIBLE);
				
			el.setVisibility(View.INVISIBLE);
		   mv.setVisibility(View.INVISIBLE);cenlist.setVisibility(View.VISIBLE);
				 
			none.setVisibility(View.INVISIBLE);
            	
                last.setText(" « last"); 
              next.setText("next » ");
              if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
                  else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
              // With plan_max_day 1000 the last week is 999/7+1 = 143. At either end the button is
              // only greyed and stays visible.
              if (choiceweek==(plan_max_day-1)/7+1) next.setTextColor(android.graphics.Color.GRAY);
              if (choiceweek==1) 	last.setTextColor(android.graphics.Color.GRAY);
              
              next.setVisibility(View.VISIBLE);
              last.setVisibility(View.VISIBLE);
              choiceshowstate=6;
                  mData = getData2();
			 	               
                  if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
                  else adapter_pic.notifyDataSetChanged();
                  if (whichstate==1) {
                                d8.setText("重点〔");
        			d11.setText("〕学习");d10.setText(""+errorsize);
        		}                  
        			 if (whichstate==-1){ 
                  	 d8.setText("检查〔");
        			d11.setText("〕复习"); 
        			d10.setText(""+rightsize);   
        			}
        			 
        			// Integer division maps weeks to months of four weeks: week 10 gives 10/4+1 =
        			// 3, and week 3 gives 1.
        			choicemonth=choiceweek/4+1;
        			  now.setText("第"+choiceweek+"周");
        	     }catch(Exception e){e.printStackTrace();}
            		cenlist.setSelection(0);
            	
           
          break;
        case 8:// single month
            try {
            	statechange();
            	d9.setVisibility(View.INVISIBLE);
				
				el.setVisibility(View.INVISIBLE);
			   mv.setVisibility(View.INVISIBLE);cenlist.setVisibility(View.VISIBLE);
            	none.setVisibility(View.INVISIBLE);
            	
                last.setText(" « last"); 
              next.setText("next » ");
              if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
                  else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
              // Months are 28 days here: 999/28+1 = 36 months when plan_max_day is 1000.
              if (choicemonth==(plan_max_day-1)/28+1) next.setTextColor(android.graphics.Color.GRAY);
              if (choicemonth==1) last.setTextColor(android.graphics.Color.GRAY);
              
              next.setVisibility(View.VISIBLE);
              last.setVisibility(View.VISIBLE);
              choiceshowstate=8;
                  mData = getData2();
			 	               
                  if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
                  else adapter_pic.notifyDataSetChanged();
                
        			 now.setText("第"+choicemonth+"月");
			 	     		 if (whichstate==1) {	  d8.setText("重点〔");
			           		d11.setText("〕学习");d10.setText(""+errorsize);
			           		}
				           	if (whichstate==-1) { d8.setText("检查〔");
				           	d11.setText("〕复习"); 
				           	d10.setText(""+rightsize);}
			     	 
        							
        	     }catch(Exception e) {e.printStackTrace();}
           		cenlist.setSelection(0);
            	
          break;
        case 9:// month list
            try {
            	statechange();
            	d9.setVisibility(View.INVISIBLE);
				el.setVisibility(View.INVISIBLE);
			   mv.setVisibility(View.INVISIBLE);cenlist.setVisibility(View.VISIBLE);
            	none.setVisibility(View.INVISIBLE);
              if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
                  else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
	                last.setText("  "+bagua[(int)(new Random().nextInt(8))]);  
	                next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
                  mData = getData2();
			 	               
                  if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
                  else adapter_pic.notifyDataSetChanged();
			 	     		 if (whichstate==1) {	  d8.setText("重点〔");
			           		d11.setText("〕学习");d10.setText(""+errorsize);
			           		}
				           	if (whichstate==-1) { d8.setText("检查〔");
				           	d11.setText("〕复习"); 
				           	d10.setText(""+rightsize);}
                  now.setText("   月列表℃");
        	     }catch(Exception e) {e.printStackTrace();}
           		cenlist.setSelection(0);
          break;
        case 10:// top 100 list
           try {
        	   statechange();
        	d9.setVisibility(View.INVISIBLE);
        	none.setVisibility(View.INVISIBLE);
        	if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE) ;} 
             else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK); }
	          last.setText("  "+bagua[(int)(new Random().nextInt(8))]);   
	          next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
	           mData = getData(1);	    
                 if(needpubu == 1) {
                 if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10) {   			         
    			piclist =centerWordList;
    			el.setVisibility(View.VISIBLE);
    			mv.setVisibility(View.VISIBLE);
                mv.setAdapter(picadapter);
    			cenlist.setVisibility(View.INVISIBLE);
    			} else {
                	cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);
                }} else {   cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);}
	         if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
	         else adapter_pic.notifyDataSetChanged();
	         now.setText("   Top100℃");
	           size = centerWordList.size();
               d10.setText(""+size); 
    	   	                if (whichstate==1) {
    	   		d8.setText("重点〔");
    			d11.setText("〕学习");	
    			// A separate getData(1) call decides emptiness here rather than size, and only its
    			// count is used.
    			if(getData(1).size()==0) {
    				none.setImageBitmap(db.getBitmap());
    				none.setVisibility(View.VISIBLE);}
    			else none.setVisibility(View.INVISIBLE);	         	
    	   }
    	     if (whichstate==-1){
    	    	 d8.setText("检查〔");
 			d11.setText("〕复习");  
 			if(getData(1).size()==0) {
 				none.setImageBitmap(bd.getBitmap());
 				none.setVisibility(View.VISIBLE);}
    			else  none.setVisibility(View.INVISIBLE);
    	   }
			} catch (Exception e) {
				e.printStackTrace();
			}
           if (dptag==0) cenlist.setSelection(0);break;
        case 5:// single day of the plan
        	     try{
        	    statechange();
        	    d9.setVisibility(View.INVISIBLE);	
        	    none.setVisibility(View.INVISIBLE);
                last.setText(" « last"); 
                next.setText("next » ");
                if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
                     else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
                // Day numbers run from 1 to plan_max_day. Greying marks the ends but leaves both
                // buttons visible.
                if (choiceday==plan_max_day) next.setTextColor(android.graphics.Color.GRAY);
                if (choiceday==1) last.setTextColor(android.graphics.Color.GRAY);
                
                next.setVisibility(View.VISIBLE);
                last.setVisibility(View.VISIBLE);
                choiceshowstate=5;
                if (whichstate==-1){
                           	         mData=getData(1);
                           	         // zf follows the order just loaded (1 on the right tab, -1
                           	         // otherwise), so the first pull reverses what is shown.
                           	         zf=1;
                }       else {
                           		 mData=getData(-1);
                           		 zf=-1;
                }
                if (needpubu == 1) {   
                if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10) {
                piclist =centerWordList;
                el.setVisibility(View.VISIBLE);
                mv.setVisibility(View.VISIBLE);
                mv.setAdapter(picadapter);
                       cenlist.setVisibility(View.INVISIBLE);}
                else {
            	   cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);
                }} else {cenlist.setVisibility(View.VISIBLE);
            	el.setVisibility(View.INVISIBLE);
            	mv.setVisibility(View.INVISIBLE);}
                if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
                else adapter_pic.notifyDataSetChanged();
             
               now.setText("第"+choiceday+"天");	           
               size = centerWordList.size();
               d10.setText(""+size);                        
    	   	                if (whichstate==1) {
    	   		d8.setText("重点〔");
    			d11.setText("〕学习");	
    			if(getData(1).size()==0) {
    				none.setImageBitmap(db.getBitmap());
    				none.setVisibility(View.VISIBLE);}
    			else none.setVisibility(View.INVISIBLE);	         	
    	   }
    	     if (whichstate==-1){
    	    	 d8.setText("检查〔");
 			d11.setText("〕复习");  
 			if(getData(1).size()==0) {
 				none.setImageBitmap(bd.getBitmap());
 				none.setVisibility(View.VISIBLE);}
    			else  none.setVisibility(View.INVISIBLE);
    	   }
        	}catch(Exception e){e.printStackTrace();
        	}
         
         if (dptag==0) cenlist.setSelection(0);
         break;

        case 2:// mission tab
        	  
            try {
            	// whichstate is not changed here, so pull-to-refresh still depends on the last
            	// right or error tab.
            	statechange();
            	 last_s1.setText("  "+bagua[(int)(new Random().nextInt(8))]);   
                 next_s1.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
                 d9.setVisibility(View.VISIBLE);			
        	    none.setVisibility(View.INVISIBLE);
        	    	
				
				 right.setBackgroundColor(color);
                 right.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); 
				 mission.setBackgroundResource(R.drawable.whiteline);
                 mission.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                 error.setBackgroundColor(color);
                 error.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					
				 
	         d8.setText("开始");
	    	size = centerWordList.size();
        d10.setText(""+size); 
        	d11.setText("记忆");
        	// A finished mission switches the header from 开始/记忆 to 温故/知新.
        	if (mission_is_ok()) { d8.setText("温故");d11.setText("知新"); 	
            }        
	    	mData = getData(1);
	    	zf=1;
	    piclist =centerWordList;
	    	// The mission tab uses the waterfall whenever needpubu is 1, regardless of
	    	// choiceshowstate.
	    	if (needpubu == 1) {   
	        	el.setVisibility(View.VISIBLE);
	       mv.setVisibility(View.VISIBLE);
	       mv.setAdapter(picadapter);
    	   cenlist.setVisibility(View.INVISIBLE);
	         } else {
	        	el.setVisibility(View.INVISIBLE);
	        	mv.setVisibility(View.INVISIBLE);
	        	cenlist.setVisibility(View.VISIBLE);
	         }
	    	
	         if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
	         else adapter_pic.notifyDataSetChanged();
	        if (dptag==0) cenlist.setSelection(0);
	        } catch (Exception e) {
   				e.printStackTrace();
   			}
	    	 break;
            
        case 3:// error tab
        	            try {
    	   	    		statechange();
    	   	    			none.setVisibility(View.INVISIBLE); 
    	   	     if (choiceshowstate==5){   
    	   	        	mData = getData(-1);
    	 zf=-1;
    	 
	    	    if (choiceday==0) { 
	                  if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
	                     else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
	                 last.setText("  "+bagua[(int)(new Random().nextInt(8))]);   
	                 next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
	                    now.setText("   now℃");
	                    }
		        size = centerWordList.size();
	            d10.setText(""+size);
             if (choiceday==0) {		d8.setText("重点");d9.setVisibility(View.VISIBLE);
             d9.setTextColor(Color.parseColor("#9F0033"));
		d11.setText("学习"); }
             else {
		     	d8.setText("重点〔");
		    	d9.setVisibility(View.INVISIBLE);
		    	d11.setText("〕学习");	
		   		} }     
    			 	           
    			 else 	{  if (choiceshowstate!=10&&choiceshowstate!=4)
       {
    	 mData=getData2();
	      d10.setText(""+errorsize);
       }
    	 d8.setText("重点〔");d9.setVisibility(View.INVISIBLE);d11.setText("〕学习");	}
    		     			           
    			  if (choiceshowstate==4||choiceshowstate==10) 	
    			    {
    				   
    			    	 size = centerWordList.size();
 	    	    		 d10.setText(""+size);
    			    	mData=getData(1);
            	zf=1;}
    	    if (needpubu == 1) {  
    	    	 if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10) {
    	    piclist =centerWordList;
    		if (choiceday==0&&choiceshowstate==5)
    		{		 
    		       // This reverses the list in place. Because piclist is the same object as
    		       // centerWordList, the center list is reversed too. It happens only for the
    		       // current-day view (choiceday 0) in state 5.
    		       Collections.reverse(piclist);
    		       }  
    			el.setVisibility(View.VISIBLE);    
    			mv.setVisibility(View.VISIBLE);
    	        mv.setAdapter(picadapter);
    			cenlist.setVisibility(View.INVISIBLE);
    		     } else {
    		    	 cenlist.setVisibility(View.VISIBLE);
    		    	el.setVisibility(View.INVISIBLE);
    		    	mv.setVisibility(View.INVISIBLE);
    		    }
    		     } else {cenlist.setVisibility(View.VISIBLE);
    		    	el.setVisibility(View.INVISIBLE);
    		    	mv.setVisibility(View.INVISIBLE);}
    			  if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
    			  else adapter_pic.notifyDataSetChanged();
    			 
     	             right.setBackgroundColor(color);
                     right.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); 
    	   	         mission.setBackgroundColor(color);
                     mission.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    	   	         whichstate=1;  
    		            error.setBackgroundResource(R.drawable.whiteline);
                        error.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));             
    		    if (size==0) {if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10)
                              	{ 	    	    		
                              		none.setImageBitmap(db.getBitmap());
                              		   none.setVisibility(View.VISIBLE);}
    		                  				}
    								else none.setVisibility(View.INVISIBLE);	 
    								 
    			
    		    } catch (Exception e) {
    				e.printStackTrace();
    			}
    	         if (dptag==0) cenlist.setSelection(0);
                break;
        // Codes 1000 to 1004 map to ceLue(0) to ceLue(4). Any other code is ignored.
        default:// strategy choices
            switch (msg.what) {
            case 1000: ceLue(0); break;
            case 1001: ceLue(1); break;
            case 1002: ceLue(2); break;
            case 1003: ceLue(3); break;
            case 1004: ceLue(4); break;
            default: break;
            }
            break;
               }
            // Reached after every case, including ignored codes.
            super.handleMessage(msg);
        }
    };
}
