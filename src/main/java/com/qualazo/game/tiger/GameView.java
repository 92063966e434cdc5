/*
 * Runs a vertical scrolling word quiz on a SurfaceView. Clouds carrying words rise from the
 * bottom, the cat falls under gravity unless it stands on one, and arrows and a shield pickup rise
 * past it. A thread started in surfaceCreated loops in run, where each pass moves the objects,
 * creates clouds and arrows, checks collisions and draws, then sleeps to hold a frame of about 36
 * ms. Outcomes are posted as Message codes to the Handler passed to the constructor, and the owner
 * steers play through setGameState, setErrormode, the cat movement methods and the speed methods.
 */
package com.qualazo.game.tiger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.tool.GetWordListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameView extends SurfaceView implements Runnable,SurfaceHolder.Callback {
	public enum Game_State {
		PAUSE,RUNNING,STOP
	}
	/**
	 * Written both by the game thread, on deaths and falls, and by outside callers through
	 * setGameState.
	 */
	public Game_State myGameState = Game_State.RUNNING;
	Cloud nowcloud;//用于记录打错的云
	static GetWordListInfo getwordlistinfo;
    /**
     * Shared by every GameView. creatChoicewords fills it so that the current word sits at index
     * whichside and a distractor sits at the other index.
     */
    static List<Word> choicewords = new ArrayList<Word>();
    static List<Word> LearnWordList = null;
    static List<Word> LearnWordListbak = null;
    private int catx_moveSpeed = 1;
	private int caty_moveSpeed = 0;
    
    private int cloudhasMove = 0;//表示云已经转换过的距离
    /**
     * The constructor replaces this with 72dp. A new cloud appears once the rising clouds have
     * travelled more than that distance since the last one.
     */
    private int cloudneedMove = 45;//当云转换的距离大于这个值开始生成新的
    private SurfaceHolder surfaceHolder;
    private Cat cat;//猫
    private Cloud touch_cloud;
    
    /**
     * CopyOnWriteArrayList loops run over a snapshot, so adding or removing clouds while a loop is
     * under way does not throw.
     */
    private List<Cloud> clouds = new CopyOnWriteArrayList<Cloud>();// 云，内容
    private List<Cloud> clouds_delete = new CopyOnWriteArrayList<Cloud>();// 用于删云时候的临时数组
    private List<Arrow> arrows = new ArrayList<Arrow>();//需要闪现的箭头贴图，和内容
    private List<Arrow> arrows_delete = new ArrayList<Arrow>();// 用于删arrow时候的临时数组
    private int cloudnum = 0;
    private int catx = 0;
    private int caty = 0;
    /**
     * Set to 0 or 1 by creatChoicewords. It selects the correct word in choicewords and, through
     * randxs, the column that word's cloud is placed in.
     */
    private int whichside=0;
    int wordnum = 0;
    /**
     * Starts at 1 and goes into arg1 of each what=5 message before it increments, so the first
     * death reports 1.
     */
    int deadnum = 1;
    int errormode = 0;
    int fixnum = 0;
    int sleeptime = 36;//sleeptime是用于控制游戏刷新速度的
    private Canvas gameCanvas;
    Handler tigerhandler;
    private int game_width;
    private int game_height;
    private int cloud_hight;//云朵高度
	private int cloud_width;//云朵宽度
	private int arrow_hight;//闪现的箭头高度
	private int arrow_width;//闪现的箭头宽度
	int isshilian = 0;
	int catshilianlevel = 1;
	Context context;//本来上下文
	
	/**
	 * createCloud sets this to 1 for about one new cloud in three (nextInt(3)==1). creatArrow
	 * clears it after spawning a batch.
	 */
	int needarrowshow = 0;
	private volatile boolean isrun;//游戏是否正在运行
	FlyInfo flyinfo;//板子上显示的信息
	Buff buff;//闪电补给品
	private Thread gamethread;//游戏主线程
	private int cloudupSpeed;//云朵上升速度
	/**
	 * When this is not 1, no new arrows spawn and the shield pickup is never spawned, checked or
	 * drawn. Arrows already on screen still rise and can still hit.
	 */
	int needkunnan = 1;
	int cathudun = 0;
	/**
	 * Holds the two column x positions, left and right, in an order shuffled once in the
	 * constructor. Indices line up with choicewords.
	 */
	ArrayList<Integer> randxs = null;
	private CatBackground catbackground;//游戏背景板外观
	int needshowbuff = 0;
	/**
	 * A value of 0 makes the pickup drift right and 1 makes it drift left. buff_move_up flips it
	 * at the screen edges.
	 */
	int bufffangxiang = 0;
	private boolean catisClick;


    public GameView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;

        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);

        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        if (Build.VERSION.SDK_INT < 11) {
            this.getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
        }
        // All sizes are converted from dp once, so the layout scales with screen density.
        cloud_hight = Util.dp2px(context, 28);
		cloud_width = Util.dp2px(context, 94);
		arrow_hight = Util.dp2px(context , 160);
		arrow_width = Util.dp2px(context , 18);
		cloudhasMove = 0;
		cloudneedMove =  Util.dp2px(getContext(), 72);
		cloudupSpeed =  Util.dp2px(getContext(), 2);
		catx_moveSpeed = Util.dp2px(context,1);
		caty_moveSpeed = Util.dp2px(context,1);
    }
    /**
     * Seeds two fixed starting clouds, one per column, at the height a new cloud reaches after
     * cloudneedMove. The pickup is placed at three of its heights above the top, beyond both the
     * -2 height bound used for drawing and moving, so it stays hidden until createCloud spawns it.
     */
    public GameView(Context context,int w,int h,Handler handler,int isshilian,int catleve) {
        this(context,null);
		this.isshilian = isshilian;
		this.catshilianlevel = catleve;
        this.tigerhandler = handler;
        game_width = w;
        game_height = h;
        Word common = new Word();
        common.setId(0);
        common.setEnglish("加油");
        common.setmean("加油");
        Cloud cloudone = new Cloud(getContext(), game_height ,common,-1);
        cloudone.setX(cloud_width/2);
        cloudone.setY(game_height-cloudneedMove);
        clouds.add(cloudone);
        common.setEnglish("努力");
        common.setmean("努力");
        Cloud cloudtwo = new Cloud(getContext(), game_height,common,-1);
        // The right column is game_width - 1.5*cloud_width. For example, with width 1080 and cloud
        // 282, the left x is 141 and the right x is 657.
        cloudtwo.setX(game_width - 2*cloud_width + cloud_width/2);
        cloudtwo.setY(game_height-cloudneedMove);
        clouds.add(cloudtwo);

        cat = new Cat(context,game_height,game_width);
        flyinfo = new FlyInfo(context);
        flyinfo.setX(game_width/2);
        flyinfo.setY(game_height/2);

    
        buff = new Buff(context,game_height,game_width);
        buff.setX(game_width/2);
        buff.setY(-3*(buff.getbuffheight()));
		randxs = new ArrayList<Integer>();
		// Chooses at random which column is index 0, so the correct word's side is not fixed to
		// one column.
		if (new Random().nextInt(2) == 0) {
			randxs.add(cloud_width/2);
			randxs.add(game_width - 2*cloud_width + cloud_width/2);
		} else {
			randxs.add(game_width - 2*cloud_width + cloud_width/2);
			randxs.add(cloud_width/2);
		}
		
        catbackground = new CatBackground(context,game_width,game_height);
    }
    /**
     * Must be called before the surface starts. createCloud reads choicewords by index from its
     * very first generated cloud, and creatChoicewords fills that list from info.
     */
    public void setGetwordlistinfo(GetWordListInfo info){
        getwordlistinfo = info;
        creatChoicewords();
    }

    public void run() {

        // Spins for as long as the surface exists. Only RUNNING draws collisions and new arrows.
        // STOP keeps the scene scrolling while the cat falls, and PAUSE only redraws.
        while(isrun){
        	if (myGameState == Game_State.RUNNING) {
        		gameOndraw();
                flyinfo_move_up();
                cloud_move_up();
                createCloud();
                // Only spawning and the pickup's motion depend on needkunnan.
                if (needkunnan==1) {
                	creatArrow();
                	buff_move_up();
                }
                arrow_move_up();
                // Clouds drift sideways only after setErrormode(1).
                if (errormode == 1) {
                	cloud_move_LR();
                }
			}
        	// The states are tested one after another. A switch to STOP inside the RUNNING branch
        	// therefore lets the STOP branch run in the same pass.
        	if (myGameState == Game_State.STOP) {
        		buff_move_up();
        		flyinfo_move_up();
                arrow_move_up();
        		cloud_move_up();
                createCloud();
        		gameStopdraw();
			}
        	if (myGameState == Game_State.PAUSE) {
        		gamePausedraw();
			}
        }
    }
    
    /**
     * Each call drops at most one arrow, the first found fully above the top edge. When flagged,
     * it then spawns up to three arrows, each with probability one half, over the left, centre and
     * right columns.
     */
    public void creatArrow() {
    	for (Arrow arrowone : arrows) {
			if (arrowone.getY() < 0 - arrowone.getHeight()) {
				arrows_delete.add(arrowone);
				break;
			}
		}
    	arrows.removeAll(arrows_delete);
        arrows_delete.clear();
    	if (needarrowshow == 1) {
    		// With width 1080, cloud 282 and arrow 54, the three bases are 255, 513 and 771. Each
    		// is then shifted by nextInt(282)-141, a value from -141 to 140.
    		int leftarrow = cloud_width - arrow_width/2;
    		int midarrow = game_width/2 -  arrow_width/2;
    		int rightarrow = game_width - 2 * cloud_width + cloud_width - arrow_width/2;
    		if (new Random().nextBoolean()) {
    			Arrow arrowone = new Arrow(context);
    			arrowone.setX(leftarrow + new Random().nextInt(cloud_width) - cloud_width/2);
    			// Starting from 0 to 1.5*arrow_hight-1 px below the bottom edge staggers when the
    			// arrows enter view.
    			arrowone.setY(game_height + new Random().nextInt(arrow_hight*3/2));
    			// Speed is 5 to 8 dp per frame, subtracted from y by arrow_move_up.
    			arrowone.setArrowspeed(Util.dp2px(getContext(),new Random().nextInt(4)+5));
				arrows.add(arrowone);
			}
    		if (new Random().nextBoolean()) {
    			Arrow arrowone = new Arrow(context);
    			arrowone.setX(midarrow + new Random().nextInt(cloud_width) - cloud_width/2);
    			arrowone.setY(game_height + new Random().nextInt(arrow_hight*3/2));
    			arrowone.setArrowspeed(Util.dp2px(getContext(),new Random().nextInt(4)+5));
				arrows.add(arrowone);
			}
    		if (new Random().nextBoolean()) {
    			Arrow arrowone = new Arrow(context);
    			arrowone.setX(rightarrow + new Random().nextInt(cloud_width) - cloud_width/2);
    			arrowone.setY(game_height + new Random().nextInt(arrow_hight*3/2));
    			arrowone.setArrowspeed(Util.dp2px(getContext(),new Random().nextInt(4)+5));
				arrows.add(arrowone);
			}
			needarrowshow = 0;
    	}

    }

    
    public void createCloud() {
    	/***先清理run过的云*****/
    	for (Cloud item : clouds) {
	        // Only the first cloud found above the top is removed per call. A question cloud
	        // leaving untouched (haschoiceed 0) posts what=4 with its word and wordnum.
	        if(item.getY() < 0 - item.getHeight()){
	            clouds_delete.add(item);
				if (item.getNeedquestion() == 1 && item.getHaschoiceed() == 0) {
					Message message = new Message();
					message.what = 4;
					message.obj = item.getShowword();
					message.arg2 = item.getWordnum();
					tigerhandler.sendMessage(message);
				}
	            break;
	        }
	    }
	    clouds.removeAll(clouds_delete);
	    clouds_delete.clear();
	    
	    /***再生成云朵和闪现的箭头*****/
        if(cloudhasMove > cloudneedMove){// 当云朵转换得超过了需要转换的，就是就删除超出屏幕的该云，并且添加一个新云
            if (new Random().nextInt(3)==1) {
            	needarrowshow = 1;
			}
            Word forshowword = new Word();
            int x_position;
            Word content;
            // Odd and even counts take opposite indices. Both clouds after each question cloud
            // (counts 1 and 2, then 4 and 5) therefore carry the two choices, one per column, with
            // each word staying on its randxs side.
            if (cloudnum%2 != 0) {
            	x_position = randxs.get(whichside);
            	content = choicewords.get(whichside);
            }else{
            	if (whichside==0) {
            		x_position = randxs.get(1);
                	content = choicewords.get(1);
				}else {
					x_position = randxs.get(0);
                	content = choicewords.get(0);
				}
			}
            int flag = -1;//用于判断壁虎应该在左边还是在右边
            // The left column gets -1 and the right gets 1. cloud_move_LR moves -1 clouds right
            // and 1 clouds left, so a drifting cloud heads toward the other column.
            if (x_position == cloud_width/2) {
            	flag = -1;
			}else {
				flag = 1;
			}

            int cloudtype;//表示是否是需要答的
            // Every third cloud (counts 0, 3, 6, and so on) is a centred question cloud, at x 399
            // for width 1080 and cloud 282. It fetches the next word and then rebuilds choicewords
            // for the following pair.
            if(cloudnum == 0 || cloudnum%3==0){
            	x_position = (game_width - cloud_width)/2;
            	if (isshilian == 1) {
            		getwordlistinfo.getCatshilianNextWord();
                	content = getwordlistinfo.getCatshilianWord();
                	// creatChoicewords repeats this check, so one question can post what=7 twice.
                	if (getwordlistinfo.getCatshilianshownum()==2) {
    					Message message = new Message();
    					message.what = 7;
    					tigerhandler.sendMessage(message);
					}
				} else {
					getwordlistinfo.getNextWord();
	            	content = getwordlistinfo.getNowword();
	            	// If the new word has an empty meaning and the list is empty, the list is
	            	// refilled through fixList and the word is fetched once more.
	            	if (content.getmean() == null ||content.getmean().equals("")) {
	            		if (getwordlistinfo.getListSize() == 0) {
	            			getwordlistinfo.fixList();
	            			getwordlistinfo.getNextWord();
	            			content = getwordlistinfo.getNowword();
						}
					}
            	}
            	creatChoicewords();
                cloudtype = 1;
            }else{
                cloudtype = 0;
            }
            ///闪电补给品生成代码////
            if (needkunnan == 1) {
				// The check runs before cloudnum increments. The pickup therefore first appears
				// with the tenth generated cloud and then again at counts 27, 54, 81 and so on.
				if (cloudnum == 9) {//////////////刚开始出现位置
					buff.setX(new Random().nextInt(game_width));
					buff.setY(game_height + buff.getbuffheight());
					needshowbuff = 1;
					bufffangxiang = new Random().nextInt(2);
				}
				if (cloudnum>9 && cloudnum%27 == 0) {
					buff.setX(new Random().nextInt(game_width));
					buff.setY(game_height + buff.getbuffheight());
					needshowbuff = 1;
					bufffangxiang = new Random().nextInt(2);
				}
			}
            ///闪电补给品生成代码////
            wordnum++;
            Cloud forshow = new Cloud(getContext(),game_height,content,cloudtype);
            forshow.setX(x_position);
            forshow.setwordnum(wordnum);
            forshow.setLeftorright(flag);
            forshow.setY(game_height);
            clouds.add(forshow);
            // The counter restarts from zero and any overshoot is dropped. For example, with a
            // threshold of 216 and a speed of 6, a new cloud comes every 37 frames, at 222.
            cloudhasMove = 0;
            cloudnum++;
        }
        // Leaving the top of the screen ends the run as STOP, so the falling animation plays.
        // Leaving the bottom goes straight to PAUSE. A death while RUNNING reports what=5 with the
        // death count, and the bottom case also reports what=6.
        if (cat.getY() < 0 && myGameState == Game_State.RUNNING) {
			myGameState = Game_State.STOP;
			Message message = new Message();
        	message.what = 5;
        	message.arg1 = deadnum;
			deadnum++;
			tigerhandler.sendMessage(message);
        }
        if (cat.getY() > game_height) {
        	if (myGameState == Game_State.RUNNING) {
        		Message message = new Message();
        		message.what = 5;
        		message.arg1 = deadnum;
        		deadnum++;
        		tigerhandler.sendMessage(message);
        	}
        	myGameState = Game_State.PAUSE;
			Message messagetwo = new Message();
        	messagetwo.what = 6;
        	tigerhandler.sendMessage(messagetwo);
		}
    }
    
    
    private void arrow_move_up() {
    	for (Arrow item : arrows) {
    		item.setY(item.getY() - item.getArrowspeed());
		}
	}
    
    /**
     * Adding up the rise here is what lets createCloud decide when the next cloud is due.
     */
    private void cloud_move_up(){
    	for (Cloud item : clouds) {
    		item.setY(item.getY() - cloudupSpeed);
		}
        cloudhasMove += cloudupSpeed;
    }
    
    /**
     * The board rises with the clouds until it is 10 px past its own height above the top. Drawing
     * uses the same bound.
     */
    private void flyinfo_move_up(){
    	if (flyinfo.getY() > -flyinfo.getHeight()-10) {
    		flyinfo.setY(flyinfo.getY() - cloudupSpeed);
		}
    }
    private void buff_move_up() {
    	if (buff.getY() > -2*buff.getbuffheight()) {
    		// The pickup rises at 1.5 times the cloud speed and moves sideways at the cloud speed.
    		// A speed of 5 gives 7 px up (integer 15/2) and 5 px across.
    		buff.setY(buff.getY() - 3*cloudupSpeed/2);
    		if (buff.getX() < buff.getbuffwidth()) {
				bufffangxiang = 0;
			}
    		if (buff.getX() > game_width - buff.getbuffwidth()) {
				bufffangxiang = 1;
			}
    		if (bufffangxiang == 0) {
				buff.setX(buff.getX() + cloudupSpeed);
			}else {
				buff.setX(buff.getX() - cloudupSpeed);
			}
		}
	}
    
    //云朵左右移动
    private void cloud_move_LR(){
    	// Edges reverse the direction. Only clouds whose getNeedquestion() is 0 move, so question
    	// clouds stay centred.
    	for (Cloud item : clouds) {
    		if (item.getX()<cloud_width/2) {
    			item.setLeftorright(-1);
			}
    		if (item.getX() > game_width - 2*cloud_width + cloud_width/2) {
				item.setLeftorright(1);
			}
    		if (item.getNeedquestion() == 0) {
				if (item.getLeftorright() == -1) {
					item.Xgoright();
				}
				if (item.getLeftorright() == 1) {
					item.Xgoleft();
				}
			}
		}
    }
    
    /* 通知所有云朵猫是否在移动
     * */
    public void catismove(int moving){
        for(Cloud item : clouds){
            item.setCatismove(moving);
        }
    }
    
    public void catgoleft(){
        if(cat!=null){
            cat.setCatfangxiang(-1);
            // Each call moves only catx_moveSpeed, 1dp, so callers repeat it for continuous
            // motion.
            cat.setX(cat.getX()-catx_moveSpeed);
         }
    }
    public void catgoright(){
        if(cat!=null){
            cat.setCatfangxiang(1);
            cat.setX(cat.getX()+catx_moveSpeed);
        }
    }
    public void catgocenter(){
        if(cat!=null){
            cat.setCatfangxiang(0);
        }
    }
    public void gameOndraw() {
        long startTime = System.currentTimeMillis();//用于控制刷新频率
        gameCanvas = surfaceHolder.lockCanvas();
        catisClick = false;
        if (gameCanvas != null) {
            Paint paint = new Paint();
            // The CLEAR mode wipes every pixel of the previous frame, alpha included, before the
            // layers are redrawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            gameCanvas.drawPaint(paint);
            //背景板画图
            catbackground.draw(gameCanvas);
            //板上信息画图
            if (flyinfo.getY() > -flyinfo.getHeight()-10) {
				flyinfo.draw(gameCanvas);
				
			}
            for(Arrow item:arrows){
    			// Clearing isharm means an arrow can hurt only once, even if it overlaps the cat
    			// over several frames. A shield point absorbs the hit instead of ending the run.
    			if (pre_calcute_arrow(item) && item.getIsharm() == 1) {
    				item.setIsharm(0);

    				if (cat.getCathudun() > 0) {
    					cat.setCathudun(cat.getCathudun() - 1);
					} else {
						myGameState = Game_State.STOP;
						Message message = new Message();
						message.what = 5;
						message.arg1 = deadnum;
						deadnum++;
						tigerhandler.sendMessage(message);
					}
				}
    		}
            /////buff补给品碰撞检测////
            if (needkunnan == 1 && needshowbuff == 1) {
				if (pre_calcute_buff(buff)) {
					// A shield value below 7 gains 3 and anything higher is set to 9, so 5 becomes
					// 8 and both 7 and 8 become 9. The value never exceeds 9.
					if (cat.getCathudun() < 7) {
						cat.setCathudun(cat.getCathudun() + 3);
					} else {
						cat.setCathudun(9);
					}
					needshowbuff = 0;
					Message message = new Message();
					message.what = 0;
					tigerhandler.sendMessage(message);
				}
			}
            //云朵和箭头画图
            for(Cloud item:clouds){
    			// pre_calcute_pomb posts its message on every frame the overlap holds. touch_cloud
    			// keeps the last cloud touched so it can be released when the cat leaves it.
    			if (pre_calcute_pomb(item)) {
    				item.setWith(cat);
    	            item.draw(gameCanvas);
    	            touch_cloud = item;
    	            catisClick = true;
				}else {
	    			item.draw(gameCanvas);
				}
    		}
            for(Arrow item:arrows){
    			item.draw(gameCanvas);
    		}
            if(!catisClick){
                if(touch_cloud != null){
                    touch_cloud.setUnWith();
                }
                cat.trans_y(caty_moveSpeed);
                cat.draw(gameCanvas);
                // Landing resets the fall speed to 0. After that, each airborne frame adds 1 px
                // per frame up to 20, giving gravity-like acceleration.
                if (caty_moveSpeed < 20) {
                    caty_moveSpeed++;
				}
            }else{
                caty_moveSpeed = 0;
            }
            //buff闪现
            if (needkunnan ==1 && needshowbuff == 1 && buff.getY() > -2*buff.getbuffheight()) {
            	buff.draw(gameCanvas);
			}
            //提交画面
            if (gameCanvas != null)
                surfaceHolder.unlockCanvasAndPost(gameCanvas);
            catx = cat.getX();
            caty = cat.getY();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            // Sleeps for the rest of the 36 ms frame, so a 10 ms draw sleeps 26 ms. A negative
            // cost caused by a clock step, or a frame of 36 ms or longer, skips the sleep.
            if (costTime < 36 && costTime > -1) {
                try {
                    Thread.sleep(sleeptime - endTime + startTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }//end if(gameCanvas != null)
    }

    /**当游戏死亡了之后执行的操作  */
    private void gameStopdraw(){
    	// Once the cat is below the screen, nothing is drawn and no sleep happens here.
    	// createCloud or the branch below moves the state to PAUSE.
    	if (cat.getY() <=  game_height) {
	    	long startTime = System.currentTimeMillis();//用于控制刷新频率
	        gameCanvas = surfaceHolder.lockCanvas();
	        if (gameCanvas != null) {
	            Paint paint = new Paint();
	            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	            gameCanvas.drawPaint(paint);
	            //背景板画图
	            catbackground.draw(gameCanvas);
	            //板上信息画图
	            if (flyinfo.getY() > -flyinfo.getHeight()-10) {
					flyinfo.draw(gameCanvas);
					
				}
	            
	            //云朵和箭头画图
	            for(Cloud item:clouds){
	    			item.draw(gameCanvas);
	    		}
	            for(Arrow item:arrows){
	    			item.draw(gameCanvas);
	    		}
	            if(touch_cloud != null){
                    touch_cloud.setUnWith();
                }
	            
	            /////壁虎向下落
	            if (cat.getY() > game_height) {
					caty_moveSpeed = 0;
					myGameState = Game_State.PAUSE;
					Message message = new Message();
		        	message.what = 6;
		        	tigerhandler.sendMessage(message);
				}else {
					cat.trans_y(caty_moveSpeed);
		            cat.draw(gameCanvas);
		            caty_moveSpeed++;
				}
	            
	          //buff闪现
	            if (needkunnan ==1 && needshowbuff == 1 && buff.getY() > -2*buff.getbuffheight()) {
	            	buff.draw(gameCanvas);
				}
	            //提交画面
	            if (gameCanvas != null)
	                surfaceHolder.unlockCanvasAndPost(gameCanvas);
	            catx = cat.getX();
	            caty = cat.getY();
	            long endTime = System.currentTimeMillis();
	            long costTime = endTime - startTime;
	            if (costTime < 36 && costTime > -1) {
	                try {
	                    Thread.sleep(sleeptime - endTime + startTime);
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        }//end if(gameCanvas != null)
		}
    }
    /**
     * Redraws without moving anything. The cloud overlap test still runs, so messages 2 or 3 can
     * keep arriving while paused.
     */
    private void gamePausedraw(){
    	long startTime = System.currentTimeMillis();//用于控制刷新频率
        gameCanvas = surfaceHolder.lockCanvas();
        catisClick = false;
        if (gameCanvas != null) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            gameCanvas.drawPaint(paint);
            //背景板画图
            catbackground.draw(gameCanvas);
            //板上信息画图
            if (flyinfo.getY() > -flyinfo.getHeight()-10) {
				flyinfo.draw(gameCanvas);
				
			}
            for(Cloud item:clouds){
    			if (pre_calcute_pomb(item)) {
    				item.setWith(cat);
    	            item.draw(gameCanvas);
    	            touch_cloud = item;
    	            catisClick = true;
				}else {
	    			item.draw(gameCanvas);
				}
    		}
            for(Arrow item:arrows){
    			item.draw(gameCanvas);
    		}
            //壁虎画图
            if(catisClick == false){
                if(touch_cloud != null){
                    touch_cloud.setUnWith();
                }
                cat.draw(gameCanvas);
            }else{
                caty_moveSpeed = 0;
            }
            //buff闪现
            if (needkunnan ==1 && needshowbuff == 1 && buff.getY() > -2*buff.getbuffheight()) {
            	buff.draw(gameCanvas);
			}
            //提交画面
            if (gameCanvas != null)
                surfaceHolder.unlockCanvasAndPost(gameCanvas);
            catx = cat.getX();
            caty = cat.getY();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime < 36 && costTime > -1) {
                try {
                    Thread.sleep(sleeptime - endTime + startTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }//end if(gameCanvas != null)
    }

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		isrun = true;
		// Restores the position saved on the last drawn frame. A saved x or y of exactly 0 is
		// treated as unset.
		if (catx != 0 && caty != 0) {
			cat.setX(catx);
			cat.setY(caty);
		}
		caty_moveSpeed = 0;
		// A new thread starts only when none is alive, so recreating the surface never runs two
		// loops.
		if (gamethread == null || !gamethread.isAlive()) {
			gamethread = new Thread(this);
			gamethread.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		
	}
	
	@Override  
    protected void onSizeChanged(int w,int h,int oldw,int oldh){  
        super.onSizeChanged(w,h,oldw,oldh);  
    }

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Clearing the volatile flag ends the loop. join then blocks the caller until the current
		// frame finishes, so no frame touches the destroyed surface.
		isrun = false;
		if (gamethread != null) {
			try {
				gamethread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	private boolean pre_calcute_buff(Buff buffitem) {
		// Inclusive box overlap, so boxes that merely touch at an edge count as a pickup.
		if (buffitem.getX() + buffitem.getbuffwidth() >= cat.getX() 
		        && cat.getX() + cat.getCatwidth() >= buffitem.getX() 
		        && buffitem.getY() + buffitem.getbuffheight() >= cat.getY()
		        && buffitem.getY() <= cat.getY() + cat.getCatheight()) {
			return true;
		}
		return false;
	}
	private boolean pre_calcute_arrow(Arrow arrowitem) {
		// Only the middle third of the arrow's width counts, and the last 9 px of its height are
		// ignored, giving a narrower hit area than the image.
		if (arrowitem.getX() + 2*arrow_width/3 >= cat.getX() 
		        && cat.getX() + cat.getCatwidth() >= arrowitem.getX() + arrow_width/3 
		        && arrowitem.getY() + arrow_hight - 9 >= cat.getY()
		        && arrowitem.getY() <= cat.getY() + cat.getCatheight()) {
			return true;
		}
		return false;
	}
	
	  /**猫与云朵的碰撞检测，碰撞时通知handler
	  * @return boolean
	  * */
    private boolean pre_calcute_pomb(Cloud item){
        // The probe point lies at 3/4 of the cat's width and must be strictly inside the cloud.
        // The cat's top must lie between one cat height above the cloud top and 2/3 down the
        // cloud.
        if(item.getX()< cat.getX()+cat.getCatwidth()*3/4 
            && item.getX()+item.getWidth() >cat.getX()+cat.getCatwidth()*3/4
            && item.getY()-cat.getCatheight() <= cat.getY()
            && item.getY()+item.getHeight()*2/3 >=cat.getY()){
            int wordtrue = item.getNeedquestion();
            // Touching a question cloud marks it chosen, which stops createCloud from reporting it
            // with what=4 later. Touching any other cloud records it in nowcloud for setErrormode.
            if(wordtrue == 1){
                item.setHaschoiceed(1);
                Message m = new Message();
                m.what = 2;
                m.obj = item.getShowword();
                m.arg1 = wordtrue;
                m.arg2 = item.getWordnum();
                tigerhandler.sendMessage(m);
            }
            if(wordtrue == 0){
            	nowcloud = item;
                Message m = new Message();
                m.what = 3;
                m.obj = item.getShowword();
                m.arg1 = wordtrue;
                m.arg2 = item.getWordnum();
                tigerhandler.sendMessage(m);
            }
            return true;
        }
        return false;
    }
    //清空游戏数据
    public void cleancat(){
    	// Clears the word source too, so setGetwordlistinfo must be called again before the next
    	// question cloud is generated.
    	clouds.clear();
        clouds_delete.clear();
        cloudnum=0;
        getwordlistinfo = null;
        LearnWordList = null;
        wordnum = 0;
        deadnum = 1;
        errormode = 0;
        fixnum = 0;
    }
    
    public Game_State getGameState(){
    	return myGameState;
    }
    public void setGameState(Game_State state) {
		myGameState = state;
	}
    
    public void setFixnum(int num) {
    	fixnum = num;
    }
    public void setErrormode(int num) {
    	// nowcloud is set only when the cat touches a cloud with getNeedquestion() 0, so calling
    	// with 1 before any such touch has no cloud to mark.
    	if (num == 1) {
    		nowcloud.setIserror(1);
		}
		errormode = num;
    }
    
    public int getWordnum(){
        return wordnum;
    }
    public void addCloudupSpeed(){
    	// Speed changes by 1 px per call, between the 2dp starting value and 9dp.
    	if (cloudupSpeed < Util.dp2px(getContext(), 9)) {
			cloudupSpeed++;
		} 
    }
    public void reduceCloudupSpeed(){
    	if (cloudupSpeed > Util.dp2px(getContext(), 2)) {
			cloudupSpeed--;
		}
    }

    public void creatChoicewords(){
		// Posts what=7 when getCatshilianshownum() is 2, before the choices are rebuilt.
		if (getwordlistinfo.getCatshilianshownum()==2) {
			Message message = new Message();
			message.what = 7;
			tigerhandler.sendMessage(message);
		}
		choicewords.clear();
		// The correct word lands at index whichside, which is why createCloud can read it with
		// choicewords.get(whichside).
		int chioce = new Random().nextInt(2);
		whichside = chioce;
		if (chioce == 0) {
			if (isshilian == 1) {
				choicewords.add(getwordlistinfo.getCatshilianWord());
				choicewords.add(getwordlistinfo.getCatshiliansuijiword());
			}else {
				choicewords.add(getwordlistinfo.getNowword());
				choicewords.add(getwordlistinfo.getRandomWord(getwordlistinfo.getNowword()));
			}
		}else {
			if (isshilian == 1) {
				choicewords.add(getwordlistinfo.getCatshiliansuijiword());
				choicewords.add(getwordlistinfo.getCatshilianWord());
			}else {
				choicewords.add(getwordlistinfo.getRandomWord(getwordlistinfo.getNowword()));
				choicewords.add(getwordlistinfo.getNowword());
			}
		}
	}
	public void setNeedkunnan(int need) {
		needkunnan = need;
	}
	public void setFlyinfo(String info) {
		flyinfo.setInfo(info);
	}
	public void tobetiger() {
		cat.tobetiger();
	}
	public void catharm() {
		// The shield count never drops below zero.
		if (cat.getCathudun() > 0) {
			cat.setCathudun(cat.getCathudun() - 1);
		}
	}
}
