/*
 * Runs a word-choice snake game inside a custom Android view drawn as a grid of GridSquare cells.
 * A caller loads a round with SetSnakeWordList, which lays out food cells that each carry a word,
 * and starts play with reStartGame, which launches GameMainThread the first time it runs. Each
 * step holds the view's lock while it moves the head, paints the body, trims the tail, checks the
 * body, props and food for collisions, and re-marks food and props; onDraw takes the same lock to
 * paint cells and labels. Eating the food whose text equals the answer grows the snake and adds to
 * the score; in spelling mode the answer's fragments must be eaten in order. Outcomes go to the
 * supplied Handler as numbered messages, and the thread sleeps between steps for a time derived
 * from mSpeed.
 */
package com.qualazo.game.snake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.tool.GetChineseMean;
import com.qualazo.tool.GetPlanInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SnakePanelView extends View
{

    private static final String TAG = "SnakePanelView";

    public static boolean DEBUG = true;
    /**
     * Cell grid indexed as [row][column], that is get(y).get(x); init fills mGridSizeY rows of
     * mGridSizeX squares, all starting as GRID. Every method in the class reads and writes cells
     * in this order, so swapping the indices would break drawing and collisions alike.
     */
    private List<List<GridSquare>> mGridSquare = new ArrayList<List<GridSquare>>();

    // 蛇头
    private GridPosition mSnakeHeader;
    // 蛇的身体
    private List<GridPosition> mSnakePositions = new ArrayList<GridPosition>();

    // 食物
    List<GridPosition> mFoodPositionluan = new ArrayList<GridPosition>();
    /**
     * Food cells in the same order as Snakewordlist: entry i shows word i. onDraw and refreshFood
     * use them only when the two sizes are equal, so a removal from one list has to be matched in
     * the other. mFoodPositionluan holds the unshuffled position objects that generateFood
     * permutes into this list.
     */
    List<GridPosition> mFoodPositions = new ArrayList<GridPosition>();
    /**
     * Reused position objects that generateFood moves in place with setX and setY. The food lists
     * hold references to them, so a new placement moves every list entry that points at them. The
     * differing start values keep them apart before the first placement.
     */
    private GridPosition mFoodPosition1 = new GridPosition(0, 0);
    private GridPosition mFoodPosition2 = new GridPosition(1, 1);
    private GridPosition mFoodPosition3 = new GridPosition(2, 2);
    private GridPosition mFoodPosition4 = new GridPosition(3, 3);
    // 空位置
    private List<GridPosition> kongPositions = new ArrayList<>();
    // 全位置
    private List<GridPosition> allPositions = new ArrayList<>();

    //道具
    private List<GridPosition> popePositions = new ArrayList<GridPosition>();
    /**
     * Reused prop positions, moved in place like the food positions and referenced from
     * popePositions. generateFood always adds prop1 first, so it is the one refreshFood can turn
     * into the cell with id -1 that toggles spelling mode.
     */
    private GridPosition prop1 = new GridPosition(4, 4);
    private GridPosition prop2 = new GridPosition(5, 5);

    // 4个词是所有排列情况
    int[] fourwhich = {1230, 1203, 1320, 1302, 1023, 1032, 2130, 2103, 2301, 2310, 2013, 2031, 3120, 3102, 3201, 3210,
            3012, 3021, 9123, 9132, 9231, 9213, 9321, 9312};

    // 分3个词
    int[] threewhich = {120, 102, 210, 201, 921, 912};

    // 道具符号
    String[] toolsword = {"\u271A", "\u2501", "\u2716","\u3013"};
    // 道具主题
    List<Integer> toolstheme = new ArrayList<Integer>();

    /**
     * Two distinct prop kinds in 0..3, drawn again on every refreshFood call while props are
     * enabled. A prop's kind is stored both in toolstheme and as the cell's word id, and
     * checkCollision reads it back from the cell.
     */
    int tool1;
    int tool2;

    // 定义SnakeView的副线程的引用
    GameMainThread thread;
    // 定义蛇的长度
    private int mSnakeLength = 3;
    // 游戏速度，线程每次休眠 10000 / mSpeed 毫秒
    private long mSpeed = 40;
    // 设定蛇的初始方向
    private int mSnakeDirection = 3;
    // 设置游戏开关标志
    private boolean GameStart = false;
    /**
     * Cell at which the two eye dots are drawn; moveSnake puts it one column left of the head
     * after every step.
     */
    GridPosition eye;
    /**
     * Default grid size; the constructors overwrite both values before init builds the grid.
     */
    int mGridSizeX = 21;
    // 定义游戏面板的表格数量变量
    int mGridSizeY = 23;
    // 游戏面板的每个表格的宽度和高度
    private int mRectSize;
    /**
     * Pixel origin of the grid; onMeasure sets both to one cell size, which leaves a one-cell
     * margin on the left. onDraw takes the vertical offset from shengyu instead of mStartY.
     */
    private int mStartX;
    private int mStartY;
    /**
     * Both paints are reset and set up again at the start of every onDraw, one for the cell fill
     * and one for the black outline.
     */
    private Paint mGridPaint = new Paint();
    private Paint mStrokePaint = new Paint();
    // 定义传递过来的Handler，用于控制游戏的生命周期

    Handler snakehandler;
    /**
     * Id of the target word, stored by SetSnakeWordList and used to test whether the supplied list
     * marks that word as an error word.
     */
    int wordid = -1;
    /**
     * 0 until the game thread has been started, and again once the view is detached.
     */
    int frist = 0;
    /**
     * Words currently shown as food, paired by index with mFoodPositions. In normal mode it is a
     * copy of Snakewordlistbak; in spelling mode it holds the fragments from getcutlist with the
     * progress slot last.
     */
    List<Word> Snakewordlist = new ArrayList<Word>();
    /**
     * Copy of the caller's list, used to refill Snakewordlist when spelling mode ends.
     */
    List<Word> Snakewordlistbak = new ArrayList<Word>();
    /**
     * Fragments of the target word in the order they must be eaten, followed by a progress slot
     * whose text grows as fragments are eaten.
     */
    List<Word> Snakewordcutlist = new ArrayList<Word>();
    /**
     * Extra pixels added to the measured height; onDraw shifts every row down by half of it, so
     * the grid sits centred in the extra space. With shengyu 60 and 40-pixel cells, row 0 spans y
     * 29 to 69.
     */
    int shengyu = 0;
    /**
     * Set to 1 after a wrong choice or a fatal self-collision and to 0 after a correct one;
     * refreshGridSquare paints the body SNAKEHARM while it is 1.
     */
    int harm = 0;
    /**
     * Direction of the latest move (1 left, 2 up, 3 right, 4 down); TextDraw uses it to lay out
     * the eye dots across or along the head.
     */
    int needrotate = 0;
    /**
     * 1 enables props, so they are drawn, placed into cells and collided with. The constructor
     * sets it from the learning day, and it is worked out again after every correct answer.
     */
    int needpope = 0;
    /**
     * Invincibility charges. While it is positive, each self-collision costs one charge instead of
     * ending the game, and refreshGridSquare paints that many cells at the head end as WUDI.
     */
    int wudi=0;
    /**
     * Score, counted only for correct answers outside error mode; together with plannum it decides
     * when the mode-switch prop appears.
     */
    int fenshu=0;
    /**
     * 0 for normal mode, where one whole word among three options is the answer; 1 for spelling
     * mode, where the target's fragments must be eaten in order. Only a prop with id -1 toggles
     * it.
     */
    int needpinxie=0;
    /**
     * Score period for the mode-switch prop, which appears when fenshu mod plannum is 0 or 1.
     * SetSnakeWordList replaces it; a value of 0 would make those modulo checks throw
     * ArithmeticException.
     */
    int plannum=36;
    int whichpinxie =0;
    /**
     * onlyword is the answer text that eaten cells are compared against. errormode 1 paints food
     * as FOOD2 and keeps correct answers from scoring. nowday is the learning day read at
     * construction; day 1 suppresses the mode-switch prop at scores 0 and 1.
     */
    String onlyword; int errormode=0; int nowday=0;
    /**
     * When 0, eating a speed or shorten prop has no effect in checkCollision; the invincibility
     * prop and the mode switch still act.
     */
    int needzidong=1;  //是否需要药丸
    /**
     * 1 labels food with the English text and 0 with the Chinese meaning taken from the word;
     * spelling mode always shows the English fragments.
     */
    int needchinese=1;  //是否需要汉语
    /**
     * Constructor without XML attributes; it and the next one both pass through to the last
     * constructor.
     */
    public SnakePanelView(Context context, int mGridSizeX, int mGridSizeY, int mRectSize, Handler
            snakehandler,int set)
    {
        this(context, null, mGridSizeX, mGridSizeY, mRectSize, snakehandler,set);
    }

    public SnakePanelView(Context context, AttributeSet attrs, int mGridSizeX, int
            mGridSizeY, int mRectSize, Handler snakehandler,int set)
    {
        this(context, attrs, 0, mGridSizeX, mGridSizeY, mRectSize, snakehandler,set);
    }

    /**
     * set is the extra height stored as shengyu. The grid dimensions and cell size have to be
     * right here, because init sizes the grid from them once and nothing rebuilds it.
     */
    public SnakePanelView(Context context, AttributeSet attrs, int defStyleAttr, int
            mGridSizeX, int mGridSizeY, int mRectSize, Handler snakehandler, int set)
    {

        super(context, attrs, defStyleAttr);
        this.mGridSizeX = mGridSizeX;
        this.mGridSizeY = mGridSizeY;
        this.mRectSize = mRectSize;
        this.snakehandler = snakehandler;
        this.shengyu=set;

        // Props start enabled only after the first learning day; on day 1 they stay off until a
        // correct answer turns them on.
        GetPlanInfo getPlanInfo=new GetPlanInfo(context.getApplicationContext());
      nowday=getPlanInfo.getLEARNDATA();
        if(nowday>1){
            needpope=1;}
        init();
    }

    /**
     * 设置游戏是否进行
     *
     * @param status
     */

    public void SetGameStart(boolean status)
    {
        // Only changes the flag the game thread checks; the thread keeps looping and skips steps
        // while the flag is false.
        this.GameStart = status;
    }
    /**
     * Returns the running flag as a boxed Boolean.
     */
    public Boolean   getGamestate(){
        return GameStart;
    }
    /**
     * Reports whether word labels use English text (1) or meanings (0).
     */
    public  int gethanyininfo(){
        return  needchinese;
    }


    /**
     * Appends four entries to Snakewordcutlist, or one for an empty string: three options cut from
     * s, then a progress slot with id ok and empty text. The caller clears the list beforehand.
     * For lengths above 2 the options are real fragments with id -1 that together make up s. For
     * length 1 all three options are s itself.
     */
    public void getcutlist(int ok, String s) {
        char[] chars = s.toCharArray();
        String[] chars1 = new String[chars.length];
        for (int i = 0; i < chars.length; i++) {
            chars1[i] = String.valueOf(chars[i]);
        }
        int wordlen = 0;
        int[] wordb = {1, 1, 1};
        Random randomInt = new Random();
        // A threewhich entry holds a permutation of 0..2 as decimal digits, with the lowest digit
        // read first. A hundreds digit of 9 is mapped to 0 below, because an int literal cannot
        // start with 0. So 210 gives indx1 0, indx2 1 and indx3 2, and 921 gives 1, 2 and 0.
        int num = randomInt.nextInt(6);
        int indx1 = threewhich[num] % 10;
        int indx2 = threewhich[num] % 100 / 10;
        int indx3 = threewhich[num] % 1000 / 100;
        if (indx3 == 9) {
            indx3 = 0;
        }
        int temp = 0;
        wordlen = chars1.length;
        if (wordlen > 2) {
            // The lengths are shang, shang and the remainder; indx1 and indx2 pick which of them
            // s1 and s2 get, and s3 takes whatever is left. For "example" (length 7) wordb is {2,
            // 2, 3}, and entry 120 gives "ex", "amp", "le".
            int shang = wordlen / 3;
            int yu = wordlen - shang * 2;
            wordb[0] = shang;
            wordb[1] = shang;
            wordb[2] = yu;
            String s1 = "";
            String s2 = "";
            String s3 = "";
            // Each of these loops ends its body with a break, so it runs once. The s2 and s3 loops
            // run only when s1 is non-empty, which holds here because every wordb entry is at
            // least 1.
            for (int j = 0; j < 2; j++) {
                temp = wordb[indx1];
                for (int i = 0; i < temp; i++) {
                    s1 = s1 + chars1[i];
                }
                break;
            }
            for (int j = 0; j < s1.length(); j++) {
                // temp becomes the end index of s2. With wordb {2, 2, 3} and indx2 2, temp goes
                // from 2 to 5, so s2 takes characters 2 to 4.
                temp = temp + wordb[indx2];
                for (int i = s1.length(); i < temp; i++) {
                    s2 = s2 + chars1[i];
                }
                break;
            }
            for (int j = 0; j < s1.length(); j++) {
                for (int i = temp; i < wordlen; i++) {
                    s3 = s3 + chars1[i];
                }
                break;
            }
            // Fragments get id -1 and only the progress slot carries the target id, so a food
            // cell's word id tells the slot apart from a fragment.
            Snakewordcutlist.add(new Word(-1, s1, "", "", 0, 0, 0, ""));
            Snakewordcutlist.add(new Word(-1, s2, "", "", 0, 0, 0, ""));
            Snakewordcutlist.add(new Word(-1, s3, "", "", 0, 0, 0, ""));
            Snakewordcutlist.add(new Word(ok, "", "", "", 0, 0, 0, ""));

        } else if (wordlen == 2) {
            String s1 = "";
            String s2 = "";
            String s3 = "";
            for (int j = 0; j < 2; j++) {
                temp = wordb[indx1];
                for (int i = 0; i < temp; i++) {
                    s1 = s1 + chars1[i];
                }
                break;
            }
            for (int j = 0; j < s1.length(); j++) {
                temp = temp + wordb[indx2];
                for (int i = s1.length(); i < temp; i++) {
                    s2 = s2 + chars1[i];
                }
                break;
            }
            Snakewordcutlist.add(new Word(-1, s1, "", "", 0, 0, 0, ""));
            Snakewordcutlist.add(new Word(-1, s2, "", "", 0, 0, 0, ""));
            if (randomInt.nextInt(100) < 50) {
                Snakewordcutlist.add(new Word(-1, s1, "", "", 0, 0, 0, ""));
            } else {
                Snakewordcutlist.add(new Word(-1, s2, "", "", 0, 0, 0, ""));
            }
            Snakewordcutlist.add(new Word(ok, "", "", "", 0, 0, 0, ""));
        } else if (wordlen == 1) {
            Snakewordcutlist.add(new Word(ok, s, "", "", 0, 0, 0, ""));
            Snakewordcutlist.add(new Word(ok, s, "", "", 0, 0, 0, ""));
            Snakewordcutlist.add(new Word(ok, s, "", "", 0, 0, 0, ""));
            Snakewordcutlist.add(new Word(ok, "", "", "", 0, 0, 0, ""));

        } else {
            Snakewordcutlist.add(new Word(ok, "", "", "", 0, 0, 0, ""));
        }
    }



    /**
     * Loads a new round: id and word name the answer, and set becomes plannum. It holds the view's
     * lock, the same lock the game thread takes for each step, so a step never sees the lists half
     * rebuilt. A correct answer is recognised only by cell text equal to word.
     */
    public synchronized void SetSnakeWordList(List<Word> list, int id, String word,int set) {
        wordid=id;plannum=set;onlyword=word;
        // All three lists are cleared before refilling, since getcutlist only appends.
        Snakewordlistbak.clear();
        Snakewordlist.clear();
        Snakewordcutlist.clear();

        for (int i = 0; i < list.size(); i++) {
            Snakewordlistbak.add(list.get(i));
        }
// errormode becomes 1 only if the list contains the answer id with ps "error". Every non-matching
// entry before that resets the flag to 0, and the break keeps a match from being overwritten.
for(int w=0;w<Snakewordlistbak.size();w++ ){
if(Snakewordlistbak.get(w).getPs().equals("error")&&Snakewordlistbak.get(w).getId()==wordid) {errormode=1;break;}
else {errormode=0;}
}




        for (int i = 0; i < Snakewordlistbak.size(); i++) {
            Snakewordlist.add(Snakewordlistbak.get(i));
        }

        // Normal mode lays out three cells, so the round needs three words for the size checks in
        // onDraw and refreshFood to pass. Spelling mode lays out four cells: three fragments plus
        // the slot.
        getcutlist(id, word);
        if (needpinxie == 0) {
            generateFood(3);
        } else {
            Snakewordlist.clear();
            for (int i = 0; i < Snakewordcutlist.size(); i++) {
                Snakewordlist.add(Snakewordcutlist.get(i));
            }
            generateFood(4);
        }
        // Copies the words onto the new food cells and rolls the prop kinds.
        refreshFood();


    }

    /**
     * Runs once, from the constructor. allPositions lists every cell row by row, so on a 21-column
     * grid index 21 is (0,1). The snake starts as one cell, and handleSnakeTail lets it grow until
     * it holds mSnakeLength cells.
     */
    private void init()
    {
        // 生成初始的格子表格
        for (int j = 0; j < mGridSizeY; j++)
        {
            List<GridSquare> gridsquareRows = new ArrayList<GridSquare>();
            for (int i = 0; i < mGridSizeX; i++)
            {
                gridsquareRows.add(new GridSquare(GameType.GRID));
            }
            mGridSquare.add(gridsquareRows);
        }
        for (int j = 0; j < mGridSizeY; j++)
        {
            for (int i = 0; i < mGridSizeX; i++)
            {
                allPositions.add(new GridPosition(i, j));
            }
        }
        // The eye starts one column left of the head, which is where moveSnake keeps it.
        eye = new GridPosition(9, 12);
        // 初始化蛇头
        mSnakeHeader = new GridPosition(10, 12);
        // 初始化蛇，长度为3
        mSnakePositions.add(new GridPosition(mSnakeHeader.getX(), mSnakeHeader.getY()));

        GameStart = false;
    }

    /**
     * Ignores the parent's constraints. It asks for the grid plus one cell of margin on each side
     * horizontally, and the grid plus shengyu vertically; 21 columns of 40 pixels give 920 pixels
     * of width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        mStartX = mRectSize;
        mStartY = mRectSize;

        int measureHeight;
        measureHeight = mGridSizeY * mRectSize + shengyu;


        this.setMeasuredDimension(2 * mRectSize + mGridSizeX * mRectSize, measureHeight);
    }

    /**
     * Runs on the UI thread and is synchronized with the game step, so it draws one consistent
     * state: cells first, then the eye, word labels and prop symbols on top.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        // 初始化画笔
        mGridPaint.reset();
        mGridPaint.setAntiAlias(true);
        mGridPaint.setStyle(Paint.Style.FILL);
        mGridPaint.setAntiAlias(true);

        mStrokePaint.reset();
        mStrokePaint.setColor(Color.BLACK);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setAntiAlias(true);

        for (int j = 0; j < mGridSizeY; j++)
        {
            for (int i = 0; i < mGridSizeX; i++)
            {
                // Each cell is outlined in black and then filled with the colour its GridSquare
                // reports for its type.
                float left = mStartX + i * mRectSize;
                float top = j * mRectSize+shengyu/2-1;
                float bottom = j * mRectSize + mRectSize+shengyu/2-1;
                float right = mStartX + i * mRectSize + mRectSize;

                canvas.drawRect(left, top, right, bottom, mStrokePaint);

                mGridPaint.setColor(mGridSquare.get(j).get(i).getColor());
                canvas.drawRect(left, top, right, bottom, mGridPaint);
            }
        }

        if (mSnakePositions.size() != 0) {


            // The eye is drawn only while the snake has cells. TextDraw places its drawing at
            // twice the coordinates it receives, so callers pass positions at half scale, column
            // times half a cell.
            TextDraw(":", eye.getX() * mRectSize / 2 + mRectSize-2,
                    (eye.getY() * mRectSize / 2)+shengyu/2-1, canvas, 2, 0);

        }
        // 游戏的最核心部分
        if (Snakewordlist.size() > 0) {
            // Labels are drawn only when every food cell has a word at the same index. While a
            // round is partly cleared, such as after a correct answer, nothing is labelled.
            if (mFoodPositions.size() == Snakewordlist.size()) {
                for (int i = 0; i < mFoodPositions.size(); i++) {
                    String outword;
                    if (needchinese == 1||needpinxie==1) {
                        outword = Snakewordlist.get(i).getEnglish();
                    } else {
                        outword = GetChineseMean.getonlychinese(Snakewordlist.get(i).getmean());
                    }

                    // Food in the right half of the grid has its label laid out to the left of the
                    // cell (flag 1), and other food to the right (flag 0), so labels extend toward
                    // the middle of the grid.
                    if (mFoodPositions.get(i).getX() > mGridSizeX / 2) {

                        // In spelling mode the last word is the progress slot, drawn with colour 1
                        // to set it apart from the fragments.
                        if(needpinxie==1&&i==Snakewordlist.size()-1){
                            TextDraw(outword, mFoodPositions.get(i).getX() * mRectSize / 2 +  mRectSize,
                                    (mFoodPositions.get(i).getY() * mRectSize / 2) + (mRectSize / 4 )+shengyu/2-1, canvas, 1, 1);
                        }else{
                            TextDraw(outword, mFoodPositions.get(i).getX() * mRectSize / 2 +  mRectSize,
                                    (mFoodPositions.get(i).getY() * mRectSize / 2) + (mRectSize / 4 )+shengyu/2-1, canvas, 1, 0);
                        }

                    } else {

                        if(needpinxie==1&&i==Snakewordlist.size()-1){
                            TextDraw(outword, mFoodPositions.get(i).getX() * mRectSize / 2 +  mRectSize,
                                    (mFoodPositions.get(i).getY() * mRectSize / 2) + (mRectSize / 4 )+shengyu/2-1, canvas, 0, 1);
                        }else{
                            TextDraw(outword, mFoodPositions.get(i).getX() * mRectSize / 2 +  mRectSize,
                                    (mFoodPositions.get(i).getY() * mRectSize / 2) + (mRectSize / 4 )+shengyu/2-1, canvas, 0, 0);
                        }
                    }




}

                // Spelling mode also marks the progress slot's cell with a white symbol placed at
                // the cell itself (flag -1).
                if(needpinxie==1){

                   TextDraw("\u21cb",
                            mFoodPositions.get(mFoodPositions.size()-1).getX() * mRectSize / 2 + mRectSize / 2 - mRectSize / 6,
                            (mFoodPositions.get(mFoodPositions.size()-1).getY() * mRectSize / 2) + (mRectSize / 4 )+shengyu/2-2, canvas, -1, 0);

                }
            }
        }

        // needcreat holds when the score modulo plannum is 0 or 1, except at scores 0 and 1 on
        // learning day 1; with plannum 36 that means scores 36, 37, 72 and so on. In that case the
        // first prop, which refreshFood made the mode switch, gets its own symbol, and the others
        // share the ordinary one.
        if (needpope==1) {
            int needcreat=0;
            if(fenshu%plannum==0||fenshu%plannum==1) {needcreat=1;}
            if(nowday==1&&(fenshu==0||fenshu==1)){needcreat=0;}
            if (popePositions.size() > 0&&needcreat==1) {
                TextDraw("\u2605", popePositions.get(0).getX() * mRectSize / 2 + mRectSize / 2 - mRectSize / 6,
                        (popePositions.get(0).getY() * mRectSize / 2) + (mRectSize / 4 )+shengyu/2-3, canvas, -1,0);
                for (int i = 1; i < popePositions.size(); i++) {
                    TextDraw("\u271A", popePositions.get(i).getX() * mRectSize / 2 + mRectSize / 2 - mRectSize / 6,
                            (popePositions.get(i).getY() * mRectSize / 2) + (mRectSize / 4 )+shengyu/2-3, canvas, -1,0);
                }

            } else {
                for (int i = 0; i < popePositions.size(); i++) {
                    TextDraw("\u271A", popePositions.get(i).getX() * mRectSize / 2 + mRectSize / 2 - mRectSize / 6,
                            (popePositions.get(i).getY() * mRectSize / 2) + (mRectSize / 4 )+shengyu/2-3, canvas, -1,0);
                }
            }}
    }

    /**
     * Draws s with a text size of one cell; flags -1 and 2 use white, and 0 and 1 use black, or
     * the second colour when color is 1. Each branch translates the canvas, draws at the same
     * offset and translates back, so the drawing lands at twice the translation. Flag 1 also
     * shifts left by the measured width, so its text ends before the anchor. Flag 2 draws two eye
     * dots instead of text. rectright is the vertical coordinate.
     */
    public void TextDraw(String s, int rectleft, int rectright, Canvas canvas, int flag, int color) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mRectSize);
        if (flag == -1) {
            paint.setColor(Color.WHITE);
            canvas.translate(rectleft + mRectSize / 6, rectright );

            canvas.drawText(s, rectleft + mRectSize / 6, rectright, paint);
            canvas.translate(-(rectleft + mRectSize / 6), -rectright);
        }
        if (flag == 0) {
            if (color ==1){paint.setColor(Color.parseColor("#000066"));}
            canvas.translate(rectleft + mRectSize / 6, rectright );

            canvas.drawText(s, rectleft + mRectSize / 6, rectright, paint);

            canvas.translate(-(rectleft + mRectSize / 6), -rectright);
        }
        // Example with 40-pixel cells: food at column 15 passes rectleft 340, and a 60-pixel label
        // translates by 340 - 30 - 20 - 6 = 284. The text therefore spans x 568 to 628 and ends 12
        // pixels before the cell's left edge at 640.
        if (flag == 1) {
            if (color ==1){paint.setColor(Color.parseColor("#000066"));}
            int length = (int) paint.measureText(s);
            canvas.translate(rectleft -( length/ 2)  - mRectSize / 2 - mRectSize / 6, rectright );
            canvas.drawText(s, rectleft - (length / 2) - mRectSize / 2 - mRectSize / 6, rectright, paint);

            canvas.translate(-(rectleft -( length/ 2)  - mRectSize / 2 - mRectSize / 6), -rectright);
        }
        // The eye dots use a stroke width of a fifth of a cell. For horizontal moves (1, 3) they
        // sit one above the other, half a cell apart; for vertical moves (2, 4) they sit side by
        // side.
        if (flag == 2) {
            paint.setColor(Color.WHITE);
            int length = (int) paint.measureText(s);
            canvas.translate(rectleft + mRectSize / 6, rectright );
            paint.setStrokeWidth(mRectSize / 5);
            if (needrotate == 3) {
                canvas.drawPoint(rectleft + mRectSize / 6+mRectSize / 3, rectright-mRectSize/5 , paint);
                canvas.drawPoint(rectleft + mRectSize / 6+mRectSize / 3, rectright+mRectSize/2-mRectSize/5 , paint);
                canvas.translate(-(rectleft + mRectSize / 6), -rectright);

            }
            if (needrotate == 1) {
                canvas.drawPoint(rectleft + mRectSize / 6+mRectSize / 3, rectright-mRectSize/5 , paint);
                canvas.drawPoint(rectleft + mRectSize / 6+mRectSize / 3, rectright-mRectSize/5+mRectSize/2 , paint);
                canvas.translate(-(rectleft + mRectSize / 6), -rectright);
            }
            if (needrotate == 2) {
                canvas.drawPoint(rectleft + mRectSize / 6+2, rectright, paint);
                canvas.drawPoint(rectleft + mRectSize / 6+mRectSize / 2, rectright, paint);
                canvas.translate(-(rectleft + mRectSize / 6), -rectright);
            }
            if (needrotate == 4) {
                canvas.drawPoint(rectleft + mRectSize / 6+2, rectright, paint);
                canvas.drawPoint(rectleft + mRectSize / 6+mRectSize / 2, rectright, paint);
                canvas.translate(-(rectleft + mRectSize / 6), -rectright);
            }
        }
    }

    /**
     * Places handnum food cells (3 or 4) and two prop cells, then rebuilds mFoodPositions in
     * shuffled order. Old prop cells are reset to GRID here, but old food cells are not.
     */
    private void generateFood(int handnum) {
        mFoodPositions.clear();
        mFoodPositionluan.clear();
// 清除旧道具
        for (int i = 0; i < popePositions.size(); i++) {
            int y = popePositions.get(i).getY();
            int x = popePositions.get(i).getX();
            mGridSquare.get(y).get(x).setType(GameType.GRID);
        }
        popePositions.clear();
        toolstheme.clear();
        // Random placement is used while the snake is shorter than a third of the grid minus one
        // row. With 21 by 23 cells that is 483 / 3 - 21 = 140 cells; longer snakes pick from the
        // candidate cells built below.
        if (mSnakePositions.size() < allPositions.size() / 3-mGridSizeX) {
            Random random = new Random();

//得到X值
            int X1 = random.nextInt(mGridSizeX - 1);
//得到Y值
            int Y1 = random.nextInt(mGridSizeY / handnum - 1);
            // On a clash the cell is drawn again and the scan restarts. The last list entry, the
            // head, is not compared by position; instead any cell in the head's row or column is
            // rejected. With a one-cell snake, as right after a restart, the loop body never runs
            // and no check applies.
            for (int i = 0; i < mSnakePositions.size() - 1; i++) {
                //防止生成在蛇身上面
                //X和y都相同
                if (X1 == mSnakePositions.get(i).getX() && Y1 == mSnakePositions.get(i).getY()) {
                    X1 = random.nextInt(mGridSizeX - 1);
                    Y1 = random.nextInt(mGridSizeY / handnum - 1);
                    i = 0;
                }
                //防止生成蛇头
                if (X1 == mSnakeHeader.getX() || Y1 == mSnakeHeader.getY()) {
                    X1 = random.nextInt(mGridSizeX - 1);
                    Y1 = random.nextInt(mGridSizeY / handnum - 1);
                    i = 0;
                }
            }
            mFoodPosition1.setX(X1);
            mFoodPosition1.setY(Y1);

//得到X值
            if (handnum > 1) {
                int X2 = random.nextInt(mGridSizeX - 1);
//得到Y值
                int Y2 = random.nextInt(2 * mGridSizeY / handnum - mGridSizeY / handnum - 1) + mGridSizeY / handnum;

                for (int i = 0; i < mSnakePositions.size() - 1; i++) {
                    //防止生成在蛇身上面
                    //X和y都相同
                    if (X2 == mSnakePositions.get(i).getX() && Y2 == mSnakePositions.get(i).getY()) {
                        X2 = random.nextInt(mGridSizeX - 1);
                        Y2 = random.nextInt(2 * mGridSizeY / handnum - mGridSizeY / handnum - 1) + mGridSizeY / handnum;
                        i = 0;
                    }
                    //防止生成蛇头
                    if (X2 == mSnakeHeader.getX() || Y2 == mSnakeHeader.getY()) {
                        X2 = random.nextInt(mGridSizeX - 1);
                        Y2 = random.nextInt(2 * mGridSizeY / handnum - mGridSizeY / handnum - 1) + mGridSizeY / handnum;
                        i = 0;
                    }

                }
                mFoodPosition2.setX(X2);
                mFoodPosition2.setY(Y2);
            }


            if (handnum > 2) {
                int X3 = random.nextInt(mGridSizeX - 1);
                int Y3 = random.nextInt(3 * mGridSizeY / handnum - 2 * mGridSizeY / handnum - 1) + 2 * mGridSizeY / handnum;
                for (int i = 0; i < mSnakePositions.size() - 1; i++) {
                    //防止生成在蛇身上面
                    //X和y都相同
                    if (X3 == mSnakePositions.get(i).getX() && Y3 == mSnakePositions.get(i).getY()) {
                        X3 = random.nextInt(mGridSizeX - 1);
                        Y3 = random.nextInt(3 * mGridSizeY / handnum - 2 * mGridSizeY / handnum - 1) + 2 * mGridSizeY / handnum;
                        i = 0;
                    }
                    //防止生成蛇头
                    if (X3 == mSnakeHeader.getX() || Y3 == mSnakeHeader.getY()) {
                        X3 = random.nextInt(mGridSizeX - 1);
                        Y3 = random.nextInt(3 * mGridSizeY / handnum - 2 * mGridSizeY / handnum - 1) + 2 * mGridSizeY / handnum;
                        i = 0;
                    }
                }

                mFoodPosition3.setX(X3);
                mFoodPosition3.setY(Y3);

            }
            if (handnum > 3) {
                int X4 = random.nextInt(mGridSizeX - 1);
                // Only reached with handnum 4. The fourth band starts at three quarters of the
                // grid, so with 23 rows Y4 falls in 17..21, below band three's 10..13.
                int Y4 = random.nextInt(mGridSizeY - 3 * mGridSizeY / 4 - 1) + 3 * mGridSizeY / 4;
                for (int i = 0; i < mSnakePositions.size() - 1; i++) {
                    //防止生成在蛇身上面
                    //X和y都相同
                    if (X4 == mSnakePositions.get(i).getX() && Y4 == mSnakePositions.get(i).getY()) {
                        X4 = random.nextInt(mGridSizeX - 1);
                        Y4 = random.nextInt(mGridSizeY - 3 * mGridSizeY / 4 - 1) + 3 * mGridSizeY / 4;
                        i = 0;
                    }
                    //防止生成蛇头
                    if (X4 == mSnakeHeader.getX() || Y4 == mSnakeHeader.getY()) {
                        X4 = random.nextInt(mGridSizeX - 1);
                        Y4 = random.nextInt(mGridSizeY - 3 * mGridSizeY / 4 - 1) + 3 * mGridSizeY / 4;
                        i = 0;
                    }
                }
                mFoodPosition4.setX(X4);
                mFoodPosition4.setY(Y4);
            }
            //第一个道具
            //得到X值
            int W1 = random.nextInt(mGridSizeX - 1);
//得到Y值
            int Z1 = random.nextInt(mGridSizeY / handnum - 1);
            for (int i = 0; i < mSnakePositions.size() - 1; i++) {
                //防止生成在蛇身上面
                //X和y都相同
                if (W1 == mSnakePositions.get(i).getX() && Z1 == mSnakePositions.get(i).getY()) {
                    W1 = random.nextInt(mGridSizeX - 1);
                    Z1 = random.nextInt(mGridSizeY - 1);
                    i = 0;
                }
                //防止生成在词语所在的行
                if (handnum == 4) {
                    if (Z1 == mFoodPosition1.getY() || Z1 == mFoodPosition2.getY() || Z1 == mFoodPosition3.getY() || Z1 == mFoodPosition4.getY()) {
                        Z1 = random.nextInt(mGridSizeY - 1);
                        i = 0;
                    }

                } else {
                    if (Z1 == mFoodPosition1.getY() || Z1 == mFoodPosition2.getY() || Z1 == mFoodPosition3.getY()) {
                        Z1 = random.nextInt(mGridSizeY - 1);
                        i = 0;
                    }
                }
                //防止生成蛇头
                if (W1 == mSnakeHeader.getX() || Z1 == mSnakeHeader.getY()) {
                    W1 = random.nextInt(mGridSizeX - 1);
                    Z1 = random.nextInt(mGridSizeY / handnum - 1);
                    i = 0;
                }
            }
            prop1.setX(W1);
            prop1.setY(Z1);
            popePositions.add(prop1);
//第二个道具
            //得到X值
            int W2 = random.nextInt(mGridSizeX - 1);
//得到Y值
            int Z2 = random.nextInt(mGridSizeY - 1);
            for (int i = 0; i < mSnakePositions.size() - 1; i++) {
                //防止生成在蛇身上面
                //X和y都相同
                if (W2 == mSnakePositions.get(i).getX() && Z2 == mSnakePositions.get(i).getY()) {
                    W2 = random.nextInt(mGridSizeX - 1);
                    Z2 = random.nextInt(mGridSizeY - 1);
                    i = 0;
                }
                //防止生成在词语所在的行
                if (handnum == 4) {
                    if (Z2 == mFoodPosition1.getY() || Z2 == mFoodPosition2.getY() || Z2 == mFoodPosition3.getY() || Z2 == mFoodPosition4.getY()) {
                        Z2 = random.nextInt(mGridSizeY - 1);
                        i = 0;
                    }

                } else {
                    if (Z2 == mFoodPosition1.getY() || Z2 == mFoodPosition2.getY() || Z2 == mFoodPosition3.getY()) {
                        Z2 = random.nextInt(mGridSizeY - 1);
                        i = 0;
                    }
                }
                //防止生成蛇头
                if (W2 == mSnakeHeader.getX() || Z2 == mSnakeHeader.getY()) {
                    W2 = random.nextInt(mGridSizeX - 1);
                    Z2 = random.nextInt(mGridSizeY / handnum - 1);
                    i = 0;
                }
            }
            prop2.setX(W2);
            prop2.setY(Z2);
            popePositions.add(prop2);

        } else{
            // For a long snake a cell is added once for each body cell that shares neither its row
            // nor its column, so the same cell can appear many times in the candidate list.
            kongPositions.clear();
            for (int i=0;i<allPositions.size();i++){
                for (int j = 0; j < mSnakePositions.size(); j++) {
                    if (allPositions.get(i).getX()!=mSnakePositions.get(j).getX()
                            &&allPositions.get(i).getY()!=mSnakePositions.get(j).getY()){
                        kongPositions.add(allPositions.get(i));
                    }
                }
            }
            // Six distinct indices are drawn: four for the food positions and two for the props.
            // If the list has no more than mGridSizeX entries, the game stops and message 4 is
            // sent instead.
            if(kongPositions.size()>mGridSizeX){
            List<Integer> list = new ArrayList<>();
            Random random = new Random();
            while (true){
                int i = random.nextInt(kongPositions.size());
                if (!list.contains(i)){
                    list.add(i);
                }
                if (list.size()>=6){
                    break;
                }
            }
            mFoodPosition1.setX(kongPositions.get(list.get(0)).getX());
            mFoodPosition1.setY(kongPositions.get(list.get(0)).getY());
            mFoodPosition2.setX(kongPositions.get(list.get(1)).getX());
            mFoodPosition2.setY(kongPositions.get(list.get(1)).getY());
            mFoodPosition3.setX(kongPositions.get(list.get(2)).getX());
            mFoodPosition3.setY(kongPositions.get(list.get(2)).getY());
            mFoodPosition4.setX(kongPositions.get(list.get(3)).getX());
            mFoodPosition4.setY(kongPositions.get(list.get(3)).getY());
            prop1.setX(kongPositions.get(list.get(4)).getX());
            prop1.setY(kongPositions.get(list.get(4)).getY());
            prop2.setX(kongPositions.get(list.get(5)).getX());
            prop2.setY(kongPositions.get(list.get(5)).getY());

            popePositions.add(prop1);
            popePositions.add(prop2);
        } else { GameStart = false;
                Message message = new Message();
                message.what = 4;
                snakehandler.sendMessage(message);}

        }

        Random randominge = new Random();
        // A fourwhich entry holds a permutation of 0..3 as decimal digits, lowest digit first,
        // with a thousands digit of 9 read as 0. 9123 puts positions 4, 3, 2 and 1 into slots 0 to
        // 3, so the word at index 0 lands in band four.
        if (handnum == 4) {
            // 随机打乱
            int indx1 = 0, indx2 = 0, indx3 = 0, indx4 = 0;
            int num;
            num = randominge.nextInt(24);
            indx1 = fourwhich[num] % 10;
            indx2 = fourwhich[num] % 100 / 10;
            indx3 = fourwhich[num] % 1000 / 100;
            indx4 = fourwhich[num] / 1000;
            if (indx4 == 9) {
                indx4 = 0;
            }
            mFoodPositionluan.add(mFoodPosition1);
            mFoodPositionluan.add(mFoodPosition2);
            mFoodPositionluan.add(mFoodPosition3);
            mFoodPositionluan.add(mFoodPosition4);
            mFoodPositions.add(mFoodPositionluan.get(indx1));
           mFoodPositions.add(mFoodPositionluan.get(indx2));
            mFoodPositions.add(mFoodPositionluan.get(indx3));
            mFoodPositions.add(mFoodPositionluan.get(indx4));
        } else {
            // Three-way shuffle read from threewhich in the same way as in getcutlist; 102 fills
            // the slots with positions 3, 1 and 2.
            int indx1 = 0, indx2 = 0, indx3 = 0;
            int num;
            num = randominge.nextInt(6);
            indx1 = threewhich[num] % 10;
            indx2 = threewhich[num] % 100 / 10;
            indx3 = threewhich[num] % 1000 / 100;
            if (indx3 == 9) {
                indx3 = 0;
            }
            mFoodPositionluan.add(mFoodPosition1);
            mFoodPositionluan.add(mFoodPosition2);
            mFoodPositionluan.add(mFoodPosition3);
            mFoodPositions.add(mFoodPositionluan.get(indx1));
            mFoodPositions.add(mFoodPositionluan.get(indx2));
            mFoodPositions.add(mFoodPositionluan.get(indx3));
        }
    }

    /**
     * Writes the current round into the grid. Each food cell gets type FOOD, or FOOD2 in error
     * mode, plus the id, English text and meaning of the word at the same index, which
     * checkCollision later reads back from the cell. It runs at the end of every game step as well
     * as after layout changes, so food cells get their type back each tick.
     */
    private void refreshFood()
    {
        if (Snakewordlist.size() > 0) {
            if (Snakewordlist.size() == mFoodPositions.size()) {
                for (int j = 0; j < mFoodPositions.size(); j++) {
                    if (errormode == 0) {
                        mGridSquare.get(mFoodPositions.get(j).getY())
                                .get(mFoodPositions.get(j).getX()).setType(GameType.FOOD);
                    } else {
                        mGridSquare.get(mFoodPositions.get(j).getY())
                                .get(mFoodPositions.get(j).getX()).setType(GameType.FOOD2);
                    }
                    mGridSquare.get(mFoodPositions.get(j).getY())
                            .get(mFoodPositions.get(j).getX()).setWordid(Snakewordlist.get(j).getId());
                    mGridSquare.get(mFoodPositions.get(j).getY())
                            .get(mFoodPositions.get(j).getX()).setWord(Snakewordlist.get(j).getEnglish());
                    mGridSquare.get(mFoodPositions.get(j).getY())
                            .get(mFoodPositions.get(j).getX()).setMean(Snakewordlist.get(j).getmean());
                }
            }
        }
          // Both prop kinds are drawn again on every call but only appended to toolstheme. After a
          // clear, the first two entries therefore decide the kinds, and a prop keeps its kind
          // until the props are cleared again.
          if(needpope==1){
        Random random1 = new Random();
              tool1 = random1.nextInt(4);
              tool2 = random1.nextInt(4);
        while (true) {
            if (tool2 != tool1) {
                break;
            }
            tool2 = random1.nextInt(4);
        }

        toolstheme.add(tool1);
        toolstheme.add(tool2);



       // A prop's cell type is its kind offset from GameType.PROP1, and its word id stores the
       // kind, 0 to 3, for checkCollision.
       for(int i=0;i<popePositions.size();i++){
            mGridSquare.get(popePositions.get(i).getY())
                    .get(popePositions.get(i).getX()).setType(toolstheme.get(i)+GameType.PROP1);
           mGridSquare.get(popePositions.get(i).getY())
                   .get(popePositions.get(i).getX()).setWordid(toolstheme.get(i));

        }
              // Using the same rule as onDraw, the first prop becomes a SNAKEHARM cell with word
              // id -1, which checkCollision treats as the mode switch.
              int needcreat=0;
              if(fenshu%plannum==0||fenshu%plannum==1) {needcreat=1;}
              if(nowday==1&&(fenshu==0||fenshu==1)){needcreat=0;}

              if (needcreat==1&&popePositions.size() > 0) {
                  mGridSquare.get(popePositions.get(0).getY())
                          .get(popePositions.get(0).getX()).setType(GameType.SNAKEHARM);
                  mGridSquare.get(popePositions.get(0).getY())
                          .get(popePositions.get(0).getX()).setWordid(-1);
              } }
        }

    /**
     * Accepted only while the game runs and the snake has at least three cells, since the checks
     * compare the two newest cells. A direct reversal is ignored, and so is a second turn before
     * the snake has moved once in its current direction. For example, when moving right, pressing
     * up and then left before the next step leaves direction 2 with the two newest cells on one
     * row, so left is dropped.
     */
    public void setSnakeDirection(int newDirection)
    {
        if (GameStart && mSnakePositions.size() > 2)
        {
            // 蛇头向左或者向右走时，坐标是x的变化，y是不变的，相反，蛇头向上或者向下时，坐标的x值是不变的，只发生y值得变化
            // 方向：1左，2上，3右，4下，不允许直接掉头
            if (mSnakeDirection == 3 && newDirection == 1)
                return;
            if (mSnakeDirection == 1 && newDirection == 3)
                return;
            if (mSnakeDirection == 2 && newDirection == 4)
                return;
            if (mSnakeDirection == 4 && newDirection == 2)
                return;

            boolean sameY = false;
            boolean sameX = false;
            if ((mSnakePositions.get(mSnakePositions.size() - 1).getY()) ==
                    (mSnakePositions.get(mSnakePositions.size() - 2).getY()))
                sameY = true;
            if ((mSnakePositions.get(mSnakePositions.size() - 1).getX()) ==
                    (mSnakePositions.get(mSnakePositions.size() - 2).getX()))
                sameX = true;

            // 方向为左右但最近一步x值未变，说明刚转向还没移动
            if (mSnakeDirection == 3 && sameX)
            {
                return;
            }
            if (mSnakeDirection == 1 && sameX)
            {
                return;
            }
            // 方向为上下但最近一步y值未变
            if (mSnakeDirection == 2 && sameY)
            {
                return;
            }
            if (mSnakeDirection == 4 && sameY)
            {
                return;
            }

            this.mSnakeDirection = newDirection;
        }
    }

    /**
     * Runs after the move and tail trim, with the head as the last list entry. It checks the body,
     * then the props, then the food. A fatal body hit and a correct answer return at once; other
     * outcomes fall through to the later checks. Messages sent: 4 game over, 5 prop with its kind,
     * 2 correct answer, 3 wrong choice, 6 correct fragment.
     */
    private void checkCollision() {
        GridPosition snakeHead = mSnakePositions.get(mSnakePositions.size() - 1);
        //checksnakebody
        for (int i = 0; i < mSnakePositions.size() - 2; i++) {
            GridPosition snakeBody = mSnakePositions.get(i);

            // head冲突body
            if (snakeHead.getX() == snakeBody.getX()
                    && snakeHead.getY() == snakeBody.getY())
            {
                if (wudi <= 0) {//涉及道具
                    harm = 1;
                    GameStart = false;
                    // Food cells are reset to GRID before refreshFood runs, and mSnakeLength
                    // returns to 3; reStartGame sets it again as well.
                    for (int j = 0; j < mFoodPositions.size(); j++) {
                        GridPosition foodPosition = mFoodPositions.get(j);
                        mGridSquare.get(foodPosition.getY()).get(foodPosition.getX()).setType(GameType.GRID);
                    }
                    refreshFood();
                    Message message = new Message();
                    message.what = 4;
                    snakehandler.sendMessage(message);
                    mSnakeLength = 3;
                    return;
                } else {
                    wudi -= 1;}
            }
        }



        // 蛇头是否与道具重合
        if(needpope==1) {
            for (int k = 0; k < popePositions.size(); k++) {
                if (snakeHead.getX() == popePositions.get(k).getX()
                        && snakeHead.getY() == popePositions.get(k).getY())
                {

                    // The kind comes from the cell's word id, which refreshFood set to 0..3, or to
                    // -1 for the mode switch.
                    int x = snakeHead.getX();
                    int y = snakeHead.getY();
                    int which = mGridSquare.get(y).get(x).getWordid();
                    // Kind 0 raises mSpeed by 30, which shortens the sleep: 40 becomes 70, and a
                    // step drops from 250 to 142 ms. Kind 1 lowers mSpeed by 7 only while it is
                    // above 24, so it stops somewhere between 18 and 24.
                    if (needzidong == 1 && which == 0) {
                        mSpeed += 30;}
                    if (needzidong == 1 && which == 1&&mSpeed>24) {
                        mSpeed -= 7;}
//无敌
                    if (which == 2) {
                        wudi += 1; }
//缩短蛇身
                    if (needzidong == 1 && which == 3) {

                        if (mSnakeLength > 5) {
                            mSnakeLength /= 2;
                        } else if (mSnakeLength > 3) {
                            mSnakeLength -= 1;
                        }
                    }


                    // The mode switch clears all props and food and toggles needpinxie. Entering
                    // spelling mode shows the fragments in four cells; leaving it restores the
                    // backup words in three cells and reports kind -2.
                    if (which == -1) {

                        popePositions.remove(k);
                        toolstheme.remove(k);//同步删除
                        for (int j = 0; j < popePositions.size(); j++) {
                            GridPosition foodPosition = popePositions.get(j);
                            mGridSquare.get(foodPosition.getY()).get(foodPosition.getX()).setType(GameType.GRID);
                        }
                        popePositions.clear();
                        toolstheme.clear();
                        // 删除所有食物
                        for (int j = 0; j < mFoodPositions.size(); j++) {
                            GridPosition foodPosition = mFoodPositions.get(j);
                            mGridSquare.get(foodPosition.getY()).get(foodPosition.getX()).setType(GameType.GRID);
                        }
                        if (needpinxie == 0) {
                            needpinxie = 1;
                            Snakewordlist.clear();
                            for (int i = 0; i < Snakewordcutlist.size(); i++) {
                                Snakewordlist.add(Snakewordcutlist.get(i));

                            }
                            generateFood(4);
                        } else {
                            needpinxie = 0;
                            // The progress slot is the same Word object in Snakewordlist and
                            // Snakewordcutlist, so its text is cleared here, with the fragment
                            // index, before normal mode reuses the backup list.
                            Snakewordcutlist.get(Snakewordcutlist.size() - 1).setEnglish("");
                            whichpinxie = 0;
                            Snakewordlist.clear();
                            for (int j = 0; j < Snakewordlistbak.size(); j++) {
                                Snakewordlist.add(Snakewordlistbak.get(j));
                            }
                            generateFood(3);
                            which = -2;//什么也没吃到
                        }
                    } else {
                        // Any other prop clears every prop, so eating one also removes the other.
                        popePositions.remove(k);
                        toolstheme.remove(k);//同步删除
                        for (int j = 0; j < popePositions.size(); j++) {
                            GridPosition foodPosition = popePositions.get(j);
                            mGridSquare.get(foodPosition.getY()).get(foodPosition.getX()).setType(GameType.GRID);
                        }
                        popePositions.clear();
                        toolstheme.clear();
                    }
                    // Re-marks the grid for the new state, then reports the prop kind as message
                    // 5.
                    refreshFood();
                    Message message = new Message();
                    message.what = 5;
                    message.obj = which;
                    snakehandler.sendMessage(message);

                }
            }
        }

        // 蛇头是否与食物重合
        for (int i = 0; i < mFoodPositions.size(); i++)
        {
            if (snakeHead.getX() == mFoodPositions.get(i).getX()
                    && snakeHead.getY() == mFoodPositions.get(i).getY())
            {
                int x = snakeHead.getX();
                int y = snakeHead.getY();
                // refreshFood copied the eaten cell's id, text and meaning there; the text alone
                // decides whether the answer is right.
                int which = mGridSquare.get(y).get(x).getWordid();
                String first = mGridSquare.get(y).get(x).getWord();
                String chinese = mGridSquare.get(y).get(x).getMean();
                // In spelling mode the slot's text equals onlyword only after the last fragment.
                // For "example" cut into "ex", "amp", "le" it reads "ex", then "examp", then
                // "example", and eating the slot then lands here.
                if (first.equals(onlyword)) {
                    // A correct answer reduces mSpeed by 5 when it is above 40, never going below
                    // 40: 70 becomes 65 and 43 becomes 40.
                    if (mSpeed > 40) {
                        mSpeed -= 5;
                        if (mSpeed < 40) {
                            mSpeed = 40;
                        }
                    }
                    harm = 0;
                    mSnakeLength++;
                    if(errormode==0){
                    fenshu++;}
                    GridPosition foodPosition = mFoodPositions.get(i);
                    if (wudi > 0) {
                        mGridSquare.get(foodPosition.getY()).get(foodPosition.getX()).setType(GameType.WUDI);
                    } else {
                        mGridSquare.get(foodPosition.getY()).get(foodPosition.getX()).setType(GameType.SNAKE);
                    }
                    // The eaten food is removed and Snakewordlist emptied, so refreshFood marks no
                    // food and onDraw labels nothing. The round's other options and both props are
                    // reset to GRID.
                    mFoodPositions.remove(i);
                    Snakewordlist.clear();
                    for (int j = 0; j < mFoodPositions.size(); j++) {
                        GridPosition foodPosition1 = mFoodPositions.get(j);
                        mGridSquare.get(foodPosition1.getY()).get(foodPosition1.getX()).setType(GameType.GRID);
                    }
                    for (int j = 0; j < popePositions.size(); j++) {
                        GridPosition foodPosition2 = popePositions.get(j);
                        mGridSquare.get(foodPosition2.getY()).get(foodPosition2.getX()).setType(GameType.GRID);
                    }
                    popePositions.clear();toolstheme.clear();
                    whichpinxie = 0;
                    refreshFood();
                    // 决定下一轮是否生成道具
                    int needcreat=0;
                    if(fenshu%plannum==0||fenshu%plannum==1) {needcreat=1;}
                    if(nowday==1&&(fenshu==0||fenshu==1)){needcreat=0;}
                    if(fenshu%5==0 ||needcreat==1){
                        needpope=1;
                    }else{needpope=0;}

                    // Message 2 carries errormode in arg1 and the eaten word and meaning in obj.
                    Message message = new Message();
                    message.what = 2;
                    message.arg1=errormode;
                    String[] messages = {first, chinese};
                    message.obj = messages;
                    snakehandler.sendMessage(message);
                    return;
                } else {

//普通模式还是拼写模式
                    if (needpinxie == 0) {
                                // A wrong word in normal mode marks the snake as hurt and speeds
                                // it up by 10. That option is dropped from both lists, so the
                                // remaining food and words stay paired by index.
                                harm = 1;
                        mSpeed += 10;
                        if (Snakewordlist.size() > 0) {
                            mFoodPositions.remove(i);
                        }
                        for (int j = 0; j < Snakewordlist.size(); j++) {
                            if (first.equals(Snakewordlist.get(j).getEnglish())) {
                                Snakewordlist.remove(j);
                                break;
                            }
                        }
                        refreshFood();
                        Message message = new Message();
                        message.what = 3;
                        String[] messages = {which + "", first, chinese};
                        message.obj = messages;
                        snakehandler.sendMessage(message);

                    }else{
                        // A fragment counts only if its text matches the fragment expected next.
                        // The progress slot then shows the fragments eaten so far, and the third
                        // fragment writes the whole word into it.
                        if (first.equals(Snakewordcutlist.get(whichpinxie).getEnglish())){
                            harm = 0;
                            if (Snakewordlist.size() > 0) {
                                if (whichpinxie == 0) {
                                    Snakewordlist.get(Snakewordlist.size() - 1).setEnglish(Snakewordcutlist.get(0).getEnglish());
                                }
                                if (whichpinxie == 1) {


                                    Snakewordlist.get(Snakewordlist.size() - 1).setEnglish(Snakewordcutlist.get(0).getEnglish() + Snakewordcutlist.get(1).getEnglish());


                                }
                                if(whichpinxie==2){
                                    Snakewordlist.get(Snakewordlist.size() - 1).setEnglish(onlyword);

                                }
                                whichpinxie++;
                                mFoodPositions.remove(i);

                            }

                            for (int j = 0; j < Snakewordlist.size(); j++) {
                                if (first.equals(Snakewordlist.get(j).getEnglish())) {
                                    Snakewordlist.remove(j);
                                    break;
                                }
                            }
                            refreshFood();
                            Message message = new Message();
                            // Message 6 carries no data.
                            message.what = 6;

                            snakehandler.sendMessage(message);

                    }else{//选错了
                            // A wrong fragment empties the slot, clears the remaining options and
                            // lays all fragments out again in new cells, starting over from the
                            // first fragment.
                            harm = 1;
                            //选项作废
                            Snakewordlist.get(Snakewordlist.size() - 1).setEnglish("");

                            mFoodPositions.remove(i);
                            for (int j = 0; j < mFoodPositions.size(); j++) {
                                GridPosition foodPosition = mFoodPositions.get(j);
                                mGridSquare.get(foodPosition.getY()).get(foodPosition.getX()).setType(GameType.GRID);
                            }

                            Snakewordlist.clear();
                            for (int j = 0; j < Snakewordcutlist.size(); j++) {
                                Snakewordlist.add(Snakewordcutlist.get(j));
                            }
                            generateFood(4);
                            generateFood(4);
                            whichpinxie=0;
                            refreshFood();
                            Message message = new Message();
                            message.what = 3;
                            // Here message 3 carries the answer word and a fixed text, where
                            // normal mode sends the eaten word and its meaning.
                            String[] messages = {which + "", onlyword, "选错啦"};
                            message.obj = messages;
                            snakehandler.sendMessage(message);
                        }

                    }

                }
            }
        }
    }

    /**
     * Moves the head one cell in the given direction, wrapping at the edges, so moving right from
     * column 20 of 21 leads to column 0. It appends a new position object rather than mSnakeHeader
     * itself, so later head moves leave stored body cells unchanged. A value outside 1..4 moves
     * nothing.
     */
    private void moveSnake(int needrotae)
    {
        // Kept for TextDraw, which lays out the eye dots by direction.
        needrotate=needrotae;

        switch (needrotate)
        {
            case 2: // 上
                int y = mSnakeHeader.getY() - 1;
                if (y < 0)
                {
                    mSnakeHeader.setY(mGridSizeY - 1);
                } else
                {
                    mSnakeHeader.setY(mSnakeHeader.getY() - 1);
                }
                eye.setX(mSnakeHeader.getX() - 1);
                eye.setY(mSnakeHeader.getY());


                mSnakePositions.add(new
                        GridPosition(mSnakeHeader.getX(), mSnakeHeader.getY()));
                break;
            case 3: // 右
                int x = mSnakeHeader.getX() + 1;
                if (x >= mGridSizeX)
                {
                    mSnakeHeader.setX(0);
                } else
                {
                    mSnakeHeader.setX(mSnakeHeader.getX() + 1);
                }
                eye.setX(mSnakeHeader.getX() - 1);
                eye.setY(mSnakeHeader.getY());


                mSnakePositions.add(new
                        GridPosition(mSnakeHeader.getX(), mSnakeHeader.getY()));
                break;
            case 4: // 下
                int y1 = mSnakeHeader.getY() + 1;
                if (y1 >= mGridSizeY)
                {
                    mSnakeHeader.setY(0);
                } else
                {
                    mSnakeHeader.setY(mSnakeHeader.getY() + 1);
                }
                eye.setX(mSnakeHeader.getX() - 1);
                eye.setY(mSnakeHeader.getY());
                mSnakePositions.add(new
                        GridPosition(mSnakeHeader.getX(), mSnakeHeader.getY()));
                break;

            case 1: // 左
                int x1 = mSnakeHeader.getX() - 1;
                if (x1 < 0)
                {
                    mSnakeHeader.setX(mGridSizeX - 1);
                } else
                {
                    mSnakeHeader.setX(mSnakeHeader.getX() - 1);
                }
                eye.setX(mSnakeHeader.getX() - 1);
                eye.setY(mSnakeHeader.getY());
                mSnakePositions.add(new
                        GridPosition(mSnakeHeader.getX(), mSnakeHeader.getY()));
                break;


        }
    }

    /**
     * Paints every stored snake cell: the newest wudi cells as WUDI, and the rest as SNAKE or
     * SNAKEHARM according to harm. With 5 cells and 2 charges, indexes 3 and 4 get WUDI. It runs
     * before handleSnakeTail, so the cell about to be dropped is painted first and then reset.
     */
    private void refreshGridSquare()
    {
        int gredstype;
        if (harm == 0) {
            gredstype = GameType.SNAKE;
        } else {
            gredstype = GameType.SNAKEHARM;
        }

        for (int i = 0; i < mSnakePositions.size(); i++)
        {
            if (mSnakePositions.size()-i-1 < wudi) {
                mGridSquare.get(mSnakePositions.get(i).getY()).
                        get(mSnakePositions.get(i).getX()).setType(GameType.WUDI);
            } else {
                mGridSquare.get(mSnakePositions.get(i).getY()).
                        get(mSnakePositions.get(i).getX()).setType(gredstype);
            }

        }
    }

    /**
     * Keeps the newest mSnakeLength positions and drops older ones. A dropped cell is reset to
     * GRID unless a kept cell shares its square, as when an invincible snake crosses itself. With
     * length 3 and 4 stored cells, index 0 is reset and removed; after a shorten from 8 to 4, four
     * old cells go in one step.
     */
    private void handleSnakeTail() {
        int needRemoveSnakeSquareNum = mSnakeLength;
        // 一旦发现重叠，后续的尾部格子也不再清除
        boolean needRemove = true;
        for (int i = mSnakePositions.size() - 1; i >= 0; i--) {
            if (!(needRemoveSnakeSquareNum > 0)) {
                GridPosition shouldRemoveSquare = mSnakePositions.get(i);
                for (int k = 0; k < mSnakeLength; k++) {
                    GridPosition keptSquare = mSnakePositions.get(mSnakePositions.size() - 1 - k);
                    if (shouldRemoveSquare.getY() == keptSquare.getY() && shouldRemoveSquare.getX() == keptSquare.getX()) {
                        needRemove = false;
                        break;
                    }
                }
                if (needRemove) {
                    mGridSquare.get(shouldRemoveSquare.getY())
                            .get(shouldRemoveSquare.getX()).setType(GameType.GRID);
                }
            } else {
                needRemoveSnakeSquareNum--;
            }
        }

        // A second pass removes the same older entries from the list, walking downward so each
        // removal leaves the indexes still to visit unchanged.
        needRemoveSnakeSquareNum = mSnakeLength;
        for (int i = mSnakePositions.size() - 1; i >= 0; i--) {
            if (needRemoveSnakeSquareNum > 0) {
                needRemoveSnakeSquareNum--;
            } else {
                mSnakePositions.remove(i);
            }
        }
    }

    /**
     * Clears the whole grid and puts a one-cell snake at (11,11) heading right; it grows to 3
     * cells as it moves. The thread loops until the view is detached and only works while
     * GameStart is true, so it is started once, on the first restart after attaching.
     */
    public void reStartGame()
    {
        // 清除上一条蛇死之前生成在界面中的食物
        mFoodPositions.clear();
        // Every cell is reset, which also wipes food and prop marks. popePositions is kept, so
        // refreshFood marks the props again on the next step, while food only returns after a new
        // layout.
        for (List<GridSquare> gridsquareRows : mGridSquare)
        {
            for (GridSquare rect : gridsquareRows)
            {
                rect.setType(GameType.GRID);
            }
        }


        if (mSnakeHeader != null)
        {
            // The head is moved in place, so the same object stays in use.
            mSnakeHeader.setX(11);
            mSnakeHeader.setY(11);
        } else
        {
            mSnakeHeader = new GridPosition(11, 11);
        }
        mSnakePositions.clear();
        // 初始化蛇，长度为3
        mSnakePositions.add(new GridPosition(mSnakeHeader.getX(), mSnakeHeader.getY()));
        mSnakeLength = 3;
        mSnakeDirection = 3;
        GameStart = true;
        if(frist==0){
            // 开启副线程，从而能够通知UI主线程更新游戏界面
            thread = new GameMainThread();
            thread.start();
            frist=1;
        }
        // 使主线程通知Activity更新相关的按钮状态和文字
        Message message = new Message();
        // Message 1 reports the restart.
        message.what = 1;
        snakehandler.sendMessage(message);

    }
// 1加速,2减速,3缩短蛇身
    public void setDaoJu(int which) {
        if (which==1)
        {
            mSpeed += 30;
        }
        if (which==2&&mSpeed>24) {
            mSpeed -= 7;
        }
//缩短蛇身
        if (which==3) {

            if (mSnakeLength > 5) {
                mSnakeLength /= 2;
            } else if (mSnakeLength > 3) {
                mSnakeLength -= 1;
            }


        }
    }

    /**
     * Sets needzidong; 0 stops eaten speed and shorten props from acting in checkCollision.
     */
    public void  setZiDong(int set) {
        needzidong=set;

    }
    /**
     * Switches labels between English text (1) and meanings (0); onDraw reads it on the next
     * frame.
     */
    public void  setChinese(int set) {
        needchinese=set;

    }


    /**
     * Interrupts the game thread and clears frist, so the next reStartGame starts a fresh thread.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (thread != null) {
            thread.interrupt();
            frist = 0;
        }
    }

    /**
     * Number of food cells still on the grid; it is 0 after a correct answer until the next
     * layout.
     */
    public int getmFoodPositionsLength() {
        int mFoodPositionsLength = mFoodPositions.size();
        return mFoodPositionsLength;

    }

    /**
     * <ul>
     * <li>游戏核心之一的线程类，主要作用是控制蛇的移动、休眠时间的控制
     * <li>当然最主要的还是对线程和游戏状态的控制了
     * </ul>
     */
    private class GameMainThread extends Thread
    {

        /**
         * Loops until interrupted. While the game runs it requests a redraw, performs one step
         * under the view's lock and then sleeps; while paused it keeps looping without stepping.
         */
        public void run()
        {

            while (!isInterrupted())
            {
                // 在游戏进行的过程中
                if (GameStart)
                {
                    // postInvalidate only schedules onDraw on the UI thread. Because onDraw takes
                    // the same lock, it draws before or after the step, never during it.
                    postInvalidate();
                    // The step holds the view's lock, so onDraw and SetSnakeWordList on the UI
                    // thread never see the lists halfway changed.
                    synchronized (SnakePanelView.this) {
                        // 每次刷新UI，先移动蛇
                        moveSnake(mSnakeDirection);
                        // 然后根据新构成的蛇的位置，重新刷新格子（不同的格子对应不同的类型）
                        refreshGridSquare();
                        // 在每次刷新完格子之后，去掉蛇尾
                        handleSnakeTail();
                        // 在每次刷新完格子之后，判断移动之后的蛇是不是与自身、道具、食物有冲突（碰撞）
                        checkCollision();
                        // 所有事件处理完毕之后，刷新一下食物和道具的格子
                        refreshFood();
                    }
                    // 每刷新一次，线程休眠一定时间
                    handleSpeed();
                }
            }
        }

        /**
         * Sleeps 10000 / mSpeed ms using integer division: 250 ms at the starting 40, 142 ms at
         * 70.
         */
        private void handleSpeed()
        {
            try
            {
                sleep(10000 / mSpeed);
            } catch (InterruptedException e)
            {
                // Catching the exception clears the interrupt flag, so it is set again for the
                // loop condition to see and end the thread.
                interrupt();
            }
        }
    }


    /**
     * Converts density-independent pixels to pixels using the display metrics and truncates the
     * fraction; 10 dp at density 2.0 gives 20.
     */
    public static int dp2px(Context context, float dpValue)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

}
