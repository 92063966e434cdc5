/*
 * Runs a quiz session over a list of English words. getLearnWordList loads the queue, and
 * getNextWord picks the word to ask plus two other words from a backup copy. getNinecutlist splits
 * those three words into pieces and shuffles them into a nine-piece grid. updateERbook,
 * updateright and updateerror sort each answer into RightWordList or ErrorWordList and write it to
 * the database on a thread pool; missed words come back after a few new ones, and an empty queue
 * starts a new round while endpiont counts down. List and session state is static and shared by
 * every instance, while firstread and the counters belong to each instance.
 */
package com.qualazo.tool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qualazo.DB_WR_Util.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetWordListInfo {

    /**
     * LearnWordList is the queue still to ask. LearnWordListbak is a copy of the loaded words,
     * used for refills and for drawing the other words. ErrorWordList and RightWordList collect
     * the current round's answers.
     */
    static List<Word> LearnWordList;
    static List<Word> LearnWordListbak = new ArrayList<Word>();
    static List<Word> ErrorWordList = new ArrayList<Word>();
    static List<Word> RightWordList = new ArrayList<Word>();
    static List<Word> therequiredWordList = new ArrayList<Word>();
    static List<Word> therequiredWordcutList = new ArrayList<Word>();

    static Word nowword = new Word();
    static Word shilianword = new Word();

    /**
     * loopmark counts the new words left before misses are reviewed. endpiont counts rounds down
     * from 4 and the constructor never resets it, so it carries over between instances unless
     * setEndpiont is called.
     */
    static int loopmark = 1;
    static int endpiont = 4;
    static int loopwordnums;
    static SharedPreferencesUtils appconfig;

    SharedPreferences sharedPreferences_picset;
    Context thecontext;

    static String now = "";
    static int whichstate;
    static int whichwhich;
    static int allisok;
    static String todaydata;
    static String level;
    public List<Word> theshowWordcutList = new ArrayList<Word>();
    public List<Word> catshilianshowWord = new ArrayList<Word>();


    /**
     * Overwrites the static fields left by any earlier instance. whichwhich keeps whichstate and
     * later decides which DAO call records a miss.
     */
    public GetWordListInfo(Intent intent) {

        now = intent.getStringExtra("now");
        whichstate = intent.getIntExtra("whichstate", 0);
        allisok = intent.getIntExtra("all_is_ok", 0);
        todaydata = intent.getStringExtra("todaydata");
        level = intent.getStringExtra("level");
        whichwhich = whichstate;
        cachedThreadPool = Executors.newCachedThreadPool();

    }

    /**
     * thecontext is set only by getCatshilianshowWord or getLearnWordList, so one of them must run
     * first.
     */
    public int getallwordsum() {

        return new GetPicLearnList(thecontext).getallwordsum();
    }

    public void getCatshilianshowWord(Context context,int catID) {
        thecontext = context;
        catshilianshowWord = new GetPicLearnList(context).getLearnWordBook(catID);
    }

    public int getCatshilianshownum() {

        return catshilianshowWord.size();
    }

    /**
     * Returns the head without removing it; getCatshilianNextWord advances the list. Both fail on
     * an empty list, and so does getCatshiliansuijiword, because nextInt(0) throws.
     */
    public Word getCatshilianWord() {
        shilianword =  catshilianshowWord.get(0);
        return shilianword;
    }

    public void getCatshilianNextWord() {
        catshilianshowWord.remove(0);
    }
    public Word getCatshiliansuijiword() {
        Word word = new Word();
        word= catshilianshowWord.get(new Random().nextInt(catshilianshowWord.size()));
        return word;
    }
    /**
     * A null now is replaced by a fixed default string before the query.
     */
    public void getLearnWordList(Context context) {
        thecontext = context;
        if (now == null) {
            now = "   now℃";
        }

         LearnWordList = new GetPicLearnList(context).getlearnlist(now, whichstate, allisok);
    }
    public List<Word> getLearnWordList() {

        return LearnWordList;
    }
    public List<Word> getLearnWordListbak() {

        return LearnWordListbak;
    }
    public Word getShowWord() {
        int suiji = new Random().nextInt(LearnWordList.size());
        Word showword = LearnWordList.get(suiji);
        return showword;
    }

    int firstread = 0;
    int learnnum = 0;
    int learnnumbak = 0;
    int onlyeatnum = 0;

    int[] fourwhich = {1230, 1203, 1320, 1302, 1023, 1032, 2130, 2103, 2301, 2310, 2013, 2031, 3120, 3102, 3201, 3210, 3012, 3021, 9123, 9132, 9231, 9213, 9321, 9312};
    /**
     * Each entry encodes a chunk order for getcutlist. Its units, tens and hundreds digits index
     * which[] for the first, second and third chunk, and a 9 in the hundreds place stands for 0.
     */
    int[] threewhich = {120, 102, 210, 201, 921, 912};
    boolean neadthread = true;
    int shifoucuoguo = 0;//知道对错 下一个取词
    String lastword = "";
    int errormode = 0;
    ExecutorService cachedThreadPool;

    public void getNextWord(){
        Word thecurrentword = new Word();
        Word randomword1 = new Word();
        Word randomword2 = new Word();
        // Runs once per instance. It records the list size and builds LearnWordListbak. Lists of
        // one or two words are padded to three entries by repeating words, so the distractor step
        // below, which needs more than two entries, still runs; for example [A,B] becomes [A,B,B].
        if (firstread == 0) {
            if (LearnWordList != null) {
                learnnum = LearnWordList.size();
                learnnumbak= LearnWordList.size();
                LearnWordListbak.clear();
                ErrorWordList.clear();
                RightWordList.clear();
                if(LearnWordList.size()<3&&LearnWordList.size()>0){
                    if(LearnWordList.size()==2){
                        LearnWordListbak.add(LearnWordList.get(0));
                        LearnWordListbak.add(LearnWordList.get(1));
                        LearnWordListbak.add(LearnWordList.get(1));
                    }
                    if(LearnWordList.size()==1){
                        LearnWordListbak.add(LearnWordList.get(0));
                        LearnWordListbak.add(LearnWordList.get(0));
                        LearnWordListbak.add(LearnWordList.get(0));
                    }
                }else{
                    LearnWordListbak.addAll(LearnWordList);
                }
                firstread = 1;
            }
        }

        if (LearnWordList.size() > 0) {

            // loopmark counts down only while misses are waiting. For example, with loopmark 1 and
            // one miss, this call takes a new word and drops loopmark to 0, so the next call
            // reviews.
            if (loopmark != 0) {
                //正，常规模式
                thecurrentword = LearnWordList.get(0);
                LearnWordList.remove(0);
                if (ErrorWordList.size() > 0) {
                    loopmark = loopmark - 1;
                }
            } else {
                // loopwordnums is recomputed on every call and is nonzero whenever ErrorWordList
                // has entries. Review therefore keeps drawing misses until that list is empty;
                // then one new word is taken and loopmark is reset to a random value from 6 to 9.
                if (ErrorWordList.size() < 4) {
                    loopwordnums = ErrorWordList.size();
                } else {
                    loopwordnums = new Random().nextInt(3) + 2;
                }
                if (loopwordnums != 0) {
                    thecurrentword = ErrorWordList.get(0);
                    ErrorWordList.remove(0);
                    loopwordnums = loopwordnums - 1;
                } else {
                    //单词表下一个新单词
                    thecurrentword = LearnWordList.get(0);
                    LearnWordList.remove(0);
                    loopmark = new Random().nextInt(4) + 6;
                }
            }


        } else {
            // The queue is exhausted. With no answers recorded, the backup is replayed; otherwise
            // the right words and then the misses are requeued. Either way endpiont loses one
            // round and learnnum grows by the loaded count; for example, 5 words gives 10 after
            // the first round.
            if(ErrorWordList.size()==0&&RightWordList.size()==0){
                LearnWordList.addAll(LearnWordListbak);
                thecurrentword = LearnWordList.get(0);
                LearnWordList.remove(0);
                --endpiont;
                learnnum=learnnum+learnnumbak;
            }else{
                RightWordList.addAll(ErrorWordList);
                LearnWordList.addAll(RightWordList);
                ErrorWordList.clear();
                RightWordList.clear();
                thecurrentword = LearnWordList.get(0);
                LearnWordList.remove(0);
                --endpiont;
                learnnum=learnnum+learnnumbak;
            }

        }

            // Finds the current word in the backup by id, using index 0 if it is absent. It
            // removes that entry and one random pick, draws a second random pick, then re-adds the
            // two removed words at the end. The backup keeps its size, and both picks come from
            // other positions; for a one-word list all three are the same word.
            if(LearnWordListbak.size()>2){
                int minus =0 ;
                for(int a =0 ; a < LearnWordListbak.size() ; a++){
                    if( LearnWordListbak.get(a).getId() == thecurrentword.getId()){
                        minus = a ;
                        break;
                    }
                }
                LearnWordListbak.remove(minus);
                int whichonehave1 = new Random().nextInt(LearnWordListbak.size());
                randomword1 = LearnWordListbak.get(whichonehave1);
                LearnWordListbak.remove(whichonehave1);
                int whichonehave2=new Random().nextInt(LearnWordListbak.size());
                randomword2 = LearnWordListbak.get(whichonehave2);
                LearnWordListbak.add(thecurrentword);
                LearnWordListbak.add(randomword1);
                therequiredWordList.clear();
                // The current word lands at index 0, 1 or 2 of therequiredWordList.
                int nowwhichlist=new Random().nextInt(3);
                if(nowwhichlist == 0){

                    therequiredWordList.add(thecurrentword);therequiredWordList.add(randomword1);therequiredWordList.add(randomword2);
                }
                if(nowwhichlist == 1){ therequiredWordList.add(randomword1); therequiredWordList.add(thecurrentword);therequiredWordList.add(randomword2);}
                if(nowwhichlist == 2){ therequiredWordList.add(randomword2);therequiredWordList.add(randomword1); therequiredWordList.add(thecurrentword); }

                nowword = thecurrentword;

                lastword = thecurrentword.getEnglish();

                // errormode is 1 when the word now asked was marked as an error by an earlier
                // miss.
                if(nowword.getSentence_en()!=null&&nowword.getSentence_en().equals("error")){
                    errormode = 1;
                }else {
                    errormode = 0;
                }
         }
    }


    /**
     * Picks a random backup word and retries at most twice while its id equals the id of aword, so
     * a match can still be returned. When one word or none was loaded, it returns aword.
     */
    public Word getRandomWord(Word aword){
        if(learnnumbak>1){
        Word thecurrentword = new Word();
        Random theshowwordnum = new Random();
        int n = theshowwordnum.nextInt(LearnWordListbak.size());
        thecurrentword = LearnWordListbak.get(n);
        for (int i = 2; i > 0; i--) {
            if (thecurrentword.getId() == aword.getId()) {
                n = theshowwordnum.nextInt(LearnWordListbak.size());
                thecurrentword = LearnWordListbak.get(n);
            } else {
                break;
            }
        }
            return thecurrentword;
        }else {
            return aword;
        }
    }

    /**
     * Splits a into three chunks: two of length/3 characters and one holding the rest, in an order
     * taken from threewhich. For example, apple gives which {1,1,3}; entry 120 cuts it into
     * a|ppl|e and entry 912 into app|l|e. Pieces are appended without clearing the list, because
     * getNinecutlist drains it each time.
     */
    public void getcutlist(String a) {
        char[] theworcheck = a.toCharArray();
        String[] thewords = new String[theworcheck.length];
        for (int i = 0; i < theworcheck.length; i++) {
            thewords[i] = String.valueOf(theworcheck[i]);
        }

        int[] which = new int[3];
        if (thewords.length > 2) {
            //which[0]先拿 which[1]第二拿 which[2]是剩的
            which[0] = thewords.length / 3;
            which[1] = which[0];
            which[2] = thewords.length - which[0] * 2;

            String neworder = "";
            String neworder1 = "";
            String neworder2 = "";

            int whichlist = new Random().nextInt(6);
            int onelist = threewhich[whichlist] % 10;
            int twolist = threewhich[whichlist] % 100 / 10;
            //这里是拿3个数，百位的9代表0
            int threelist = threewhich[whichlist] % 1000 / 100;
            if (threelist == 9) {
                threelist = 0;
            }
            int onenum = which[onelist];
            int twonum = which[twolist];
            int threenum = which[threelist];

            for (int i = 0; i < onenum; i++) {
                neworder = neworder + thewords[i];
            }
            for (int i = onenum; i < onenum + twonum; i++) {
                neworder1 = neworder1 + thewords[i];
            }
            for (int i = onenum + twonum; i < thewords.length; i++) {
                neworder2 = neworder2 + thewords[i];
            }

            //全是新建的，ID为-1
            therequiredWordcutList.add(new Word(-1, neworder, "", "", 0, 0, 0, ""));
            therequiredWordcutList.add(new Word(-1, neworder1, "", "", 0, 0, 0, ""));
            therequiredWordcutList.add(new Word(-1, neworder2, "", "", 0, 0, 0, ""));
        } else {
            // One letter yields three copies, and two letters yield both letters plus one of them
            // repeated at random, so each word normally gives three pieces. An empty string adds
            // none.
            if (thewords.length == 1) {
                therequiredWordcutList.add(new Word(-1, a, "", "", 0, 0, 0, ""));
                therequiredWordcutList.add(new Word(-1, a, "", "", 0, 0, 0, ""));
                therequiredWordcutList.add(new Word(-1, a, "", "", 0, 0, 0, ""));
            }
            if (thewords.length == 2) {
                therequiredWordcutList.add(new Word(-1, thewords[0], "", "", 0, 0, 0, ""));
                therequiredWordcutList.add(new Word(-1, thewords[1], "", "", 0, 0, 0, ""));
                if (new Random().nextInt(100)<50) {
                    therequiredWordcutList.add(new Word(-1, thewords[0], "", "", 0, 0, 0, ""));
                } else {
                    therequiredWordcutList.add(new Word(-1, thewords[1], "", "", 0, 0, 0, ""));
                }
            }
        }

    }
    /**
     * Advances to the next word and cuts it and its two other words into up to nine pieces. It
     * then moves the pieces in random order into theshowWordcutList, leaving
     * therequiredWordcutList empty. The returned list is the same field every time and is cleared
     * on the next call.
     */
    public List<Word> getNinecutlist() {
        //取出三个单词，各自拆分后随机打乱组成九宫格

        theshowWordcutList.clear();

        getNextWord();
        for (int i = 0; i < therequiredWordList.size(); i++) {
            getcutlist(therequiredWordList.get(i).getEnglish());
        }
       while (therequiredWordcutList.size()>0){

            int wordcutnum = new Random().nextInt(therequiredWordcutList.size());
            theshowWordcutList.add(therequiredWordcutList.get(wordcutnum));
            therequiredWordcutList.remove(wordcutnum);
        }
        return theshowWordcutList;
    }
    public Word getNowword() {
        return nowword;
    }
    public int getEndpiont() {
        return endpiont;
    }
    public int getErrormode() {
        return errormode;
    }

    public void setEndpiont(int endpiont) {
        GetWordListInfo.endpiont = endpiont ;
    }
    public void setShifoucuoguo(int i) {
        shifoucuoguo = i;
    }

    public void setNeadthread(Boolean aBoolean) {
        neadthread = aBoolean;
    }
    public void setErrormode(int i) {
        this.errormode = i;
    }

    public int getLearnnum() {
        return learnnum;
    }
    public int getLearnnumbak() {
        return learnnumbak;
    }

    /**
     * shifoucuoguo 0 records nowword as right; any other value records a miss and resets the flag.
     * The mark written to Sentence_en is what getNextWord reads into errormode, and the list
     * chosen decides where the word is requeued. The id is captured as a string before the
     * background task, which relies on thecontext.
     */
    public void updateERbook() {
        final String id =""+ nowword.getId();
        if(shifoucuoguo==0){
            nowword.setSentence_en("right");
            RightWordList.add(nowword);
                cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    new GetPlanInfo(thecontext).getOldDAO().update_right_time(id);
                    new GetPlanInfo(thecontext).getOldDAO().update_is_choiced(todaydata,id);
                }
            });
        }else {
            shifoucuoguo=0;
            nowword.setSentence_en("error");
            ErrorWordList.add(nowword);
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // When whichwhich is -1, a miss goes to export_right on getDAO instead of
                    // update_error_time.
                    if(whichwhich!=-1) {
                        new GetPlanInfo(thecontext).getOldDAO().update_error_time(id);
                    }else{
                        new GetPlanInfo(thecontext).getDAO().export_right(id,todaydata);
                    }
                    new GetPlanInfo(thecontext).getOldDAO().update_is_choiced(todaydata,id);
                }
            });
        }
    }
    /**
     * Works like the right branch of updateERbook, but for a given word and without touching
     * shifoucuoguo. theword aliases thecurrentword, so the caller's object is marked.
     */
    public void updateright(Word thecurrentword) {
        Word theword = new Word();
        theword = thecurrentword;
        theword.setSentence_en("right");
        RightWordList.add(thecurrentword);
        final String id ="" +  thecurrentword.getId();
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                new GetPlanInfo(thecontext).getOldDAO().update_right_time(id);
                new GetPlanInfo(thecontext).getOldDAO().update_is_choiced(todaydata,id);
            }
        });
    }

    /**
     * Error counterpart of updateright, with the same whichwhich switch.
     */
    public void updateerror(Word thecurrentword) {
        Word theword = new Word();

        theword = thecurrentword;
        theword.setSentence_en("error");
        ErrorWordList.add(thecurrentword);
        final String id ="" +  thecurrentword.getId();
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if(whichwhich!=-1) {
                    new GetPlanInfo(thecontext).getOldDAO().update_error_time(id);
                }else{
                    new GetPlanInfo(thecontext).getDAO().export_right(id,todaydata);
                }
                new GetPlanInfo(thecontext).getOldDAO().update_is_choiced(todaydata,id);
            }
        });
    }

    public int getListSize() {
        return LearnWordList.size();
    }

    /**
     * Appends the backup to the queue without clearing it, so words still queued stay ahead of it.
     */
    public void fixList() {
        LearnWordList.addAll(LearnWordListbak);
    }
}
