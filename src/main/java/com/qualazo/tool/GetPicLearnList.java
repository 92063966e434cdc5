/*
 * Builds word lists for the study screens from three inputs: a selector string, a list kind and an
 * old-word flag. It queries the DAOs and the current learning day that GetPlanInfo supplies. The
 * four get*list methods share one dispatch: fixed tags pick today's window, the review list, the
 * top-100 list or the week/month lists, and any other input is parsed as a numbered day, week or
 * month. Each method stores its result in its own static list and returns that same object, so all
 * instances share it and a later call can replace or clear what an earlier caller still holds.
 * whichlist selects errors (1), rights (-1) or both (0), and hasoldword 1 appends review words
 * from the old-word DAO.
 */
package com.qualazo.tool;

import android.content.Context;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class GetPicLearnList {
    static List<Word> LearnWordList = new ArrayList<Word>();//学习下载用
    static List<Word> LearnWordListbak = new ArrayList<Word>();//学习备用
    static List<Word> ErrorWordList = new ArrayList<Word>();//错误重现用
    static List<Word> RightWordList = new ArrayList<Word>();//正确重现用
    static WordDao wdall;
    /**
     * Period keys passed to the DAO as the first query argument. A trailing day, week or month
     * character in the selector maps to one of these.
     */
    static String day_in_date = "LEARN_DATA";
    static String week_in_date = "LEARN_WEEK";
    static String month_in_date = "LEARN_MONTH";
    int which;
    /**
     * Scratch fields for the fallback parse: whichnow first holds the input's last character and
     * then a period key, and check holds the numeric part.
     */
    String whichnow;
    String check;
    GetPlanInfo getplaninfo;
    boolean neadthread = true;
    SharedPreferencesUtils config;
    ExecutorService cachedThreadPool;
    Context context;
    /**
     * Every query below goes through getplaninfo, created once here from the given context.
     */
    public GetPicLearnList(Context the_context) {
        context = the_context;
        getplaninfo = new GetPlanInfo(context);
    }

    /**
     * A null input returns the previous LearnWordList untouched. So does a tag paired with a
     * whichlist that the tag's branch ignores, for example the review tag with 0.
     */
    public List<Word> getlearnlist(String theinput, int whichlist, int hasoldword) {
        /*
         * whichlist = 0 错误与正确合并,1错误列表,-1正确列表
         * hasoldword 混合优先复习原则，0不混合，1混合
         * */
        if (theinput != null) {
            boolean replace = false;
            if (theinput.equals("   now\u2103")) {
                //获取每天复习用数据
                if (whichlist == 0) {
                    // Today's window is passed as strings: with LEARNDATA 5 the DAO receives "3"
                    // and "6", two days back to one ahead.
                    LearnWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    // addAll extends the list the DAO just returned, so errors come first and
                    // rights follow in the merged result.
                    LearnWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1)));
                    if (hasoldword == 1) {
                        // Old words go after the window words, error kind (1) before right kind
                        // (-1). List.addAll removes no duplicates between the sources.
                        LearnWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1));
                        LearnWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1));
                    }
                }
                if (whichlist == -1) {
                    LearnWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    if (hasoldword == 1) {
                        LearnWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1));
                    }
                }
                if (whichlist == 1) {
                    LearnWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    if (hasoldword == 1) {
                        LearnWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1));
                    }
                }
                // Marks the input as a known tag so the numbered-period parse below is skipped.
                replace = true;
            }
            // Review tag: only the old-word DAO is queried, keyed by the current learning day; the
            // date window is not used.
            if (theinput.equals("   \u590d\u4e60\u5217\u8868\u2103")) {
                //获取需要复习的旧词数据
                if (whichlist == 1) {
                    LearnWordList = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1);
                }
                if (whichlist == -1) {
                    LearnWordList = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1);
                }
                replace = true;
            }
            if (theinput.equals("   Top100\u2103")) {
                // whichlist is passed straight through, so a 0 reaches show_of_top100 unchanged.
                LearnWordList = getplaninfo.getDAO().show_of_top100(whichlist);
                replace = true;
            }
            // Week and month tags give the same result here: the whole error or right table, with
            // no period bounds.
            if (theinput.equals("   \u5468\u5217\u8868\u2103") || theinput.equals("   \u6708\u5217\u8868\u2103")) {
                if (whichlist == 1) {
                    LearnWordList = getplaninfo.getDAO().show_of_which_error_all();
                }
                if (whichlist == -1) {
                    LearnWordList = getplaninfo.getDAO().show_of_which_right_all();
                }
                replace = true;
            }
            // Fallback for the numbered day, week or month form. The null test repeats the outer
            // check.
            if (replace == false && theinput != null) {
                // Empties the shared list object that earlier callers may still hold. With
                // whichlist 0 nothing is assigned afterwards, so the caller gets this empty list.
                LearnWordList.clear();
                // The last character picks the period. An empty input throws
                // StringIndexOutOfBoundsException here.
                whichnow = theinput.substring(theinput.length() - 1);

                // Removing the prefix and period characters must leave only digits. Any other
                // character, spaces included, makes Integer.parseInt throw NumberFormatException
                // below.
                check = theinput.replace("\u7b2c", "").replace("\u6708", "").replace("\u5468", "").replace("\u5929", "");

                // A last character matching none of the three is passed to the DAO unchanged as
                // the period key.
                if (whichnow.equals("\u6708")) {
                    whichnow = month_in_date;
                }
                if (whichnow.equals("\u5468")) {
                    whichnow = week_in_date;
                }
                if (whichnow.equals("\u5929")) {
                    whichnow = day_in_date;
                }
                if (whichlist == 1) {
                    // A numbered period N queries N-1 to N+1: check "3" with a day suffix sends
                    // day_in_date with "2" and "4".
                    LearnWordList = getplaninfo.getDAO().show_of_which_error(whichnow, "" + (Integer.parseInt(check) - 1), "" + (Integer.parseInt(check) + 1));
                }
                if (whichlist == -1) {
                    LearnWordList = getplaninfo.getDAO().show_of_which_right(whichnow, "" + (Integer.parseInt(check) - 1), "" + (Integer.parseInt(check) + 1));
                }
            }
        }
        return LearnWordList;
    }
    /**
     * Same dispatch as getlearnlist, but it writes LearnWordListbak, so the two static lists can
     * hold results for different selectors at once.
     */
    public List<Word> getlearnlistbak(String theinput, int whichlist, int hasoldword) {
        /*
         * whichlist = 0 错误与正确合并,1错误列表,-1正确列表
         * hasoldword 混合优先复习原则，0不混合，1混合
         * */
        if (theinput != null) {
            boolean replace = false;
            if (theinput.equals("   now\u2103")) {
                //获取每天复习用数据
                if (whichlist == 0) {
                    // Same window as getlearnlist: LEARNDATA 10 gives "8" and "11".
                    LearnWordListbak = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    LearnWordListbak.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1)));
                    if (hasoldword == 1) {
                        LearnWordListbak.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1));
                        LearnWordListbak.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1));
                    }
                }
                if (whichlist == -1) {
                    LearnWordListbak = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    if (hasoldword == 1) {
                        LearnWordListbak.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1));
                    }
                }
                if (whichlist == 1) {
                    LearnWordListbak = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    if (hasoldword == 1) {
                        LearnWordListbak.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1));
                    }
                }
                replace = true;
            }
            if (theinput.equals("   \u590d\u4e60\u5217\u8868\u2103")) {
                //获取需要复习的旧词数据
                if (whichlist == 1) {
                    LearnWordListbak = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1);
                }
                if (whichlist == -1) {
                    LearnWordListbak = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1);
                }
                replace = true;
            }
            if (theinput.equals("   Top100\u2103")) {
                // whichlist goes to show_of_top100 unchanged, as in getlearnlist.
                LearnWordListbak = getplaninfo.getDAO().show_of_top100(whichlist);
                replace = true;
            }
            // As in getlearnlist, both period tags return the whole error or right table.
            if (theinput.equals("   \u5468\u5217\u8868\u2103") || theinput.equals("   \u6708\u5217\u8868\u2103")) {
                if (whichlist == 1) {
                    LearnWordListbak = getplaninfo.getDAO().show_of_which_error_all();
                }
                if (whichlist == -1) {
                    LearnWordListbak = getplaninfo.getDAO().show_of_which_right_all();
                }
                replace = true;
            }
            if (replace == false && theinput != null) {
                // Any list this method returned earlier is emptied by this clear. whichlist 0 then
                // returns it empty.
                LearnWordListbak.clear();
                whichnow = theinput.substring(theinput.length() - 1);

                check = theinput.replace("\u7b2c", "").replace("\u6708", "").replace("\u5468", "").replace("\u5929", "");

                if (whichnow.equals("\u6708")) {
                    whichnow = month_in_date;
                }
                if (whichnow.equals("\u5468")) {
                    whichnow = week_in_date;
                }
                if (whichnow.equals("\u5929")) {
                    whichnow = day_in_date;
                }
                if (whichlist == 1) {
                    // A non-numeric check throws before the DAO is reached.
                    LearnWordListbak = getplaninfo.getDAO().show_of_which_error(whichnow, "" + (Integer.parseInt(check) - 1), "" + (Integer.parseInt(check) + 1));
                }
                if (whichlist == -1) {
                    LearnWordListbak = getplaninfo.getDAO().show_of_which_right(whichnow, "" + (Integer.parseInt(check) - 1), "" + (Integer.parseInt(check) + 1));
                }
            }
        }
        return LearnWordListbak;
    }
    /**
     * Differs from getlearnlist only for the week and month tags, which query the day key from "0"
     * upward instead of the whole tables. whichlist -1 returns right words here too.
     */
    public List<Word> geterrorlearnlist(String theinput, int whichlist, int hasoldword) {
        /*
         * whichlist = 0 错误与正确合并,1错误列表,-1正确列表
         * hasoldword 混合优先复习原则，0不混合，1混合
         * */
        if (theinput != null) {
            boolean replace = false;
            if (theinput.equals("   now\u2103")) {
                //获取每天复习用数据
                if (whichlist == 0) {
                    // Today's window: LEARNDATA 4 sends "2" and "5".
                    ErrorWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    ErrorWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1)));
                    if (hasoldword == 1) {
                        ErrorWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1));
                        ErrorWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1));
                    }
                }
                if (whichlist == -1) {
                    ErrorWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    if (hasoldword == 1) {
                        ErrorWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1));
                    }
                }
                if (whichlist == 1) {
                    ErrorWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    if (hasoldword == 1) {
                        ErrorWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1));
                    }
                }
                replace = true;
            }
            if (theinput.equals("   \u590d\u4e60\u5217\u8868\u2103")) {
                //获取需要复习的旧词数据
                if (whichlist == 1) {
                    ErrorWordList = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1);
                }
                if (whichlist == -1) {
                    ErrorWordList = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1);
                }
                replace = true;
            }
            if (theinput.equals("   Top100\u2103")) {
                ErrorWordList = getplaninfo.getDAO().show_of_top100(whichlist);
                replace = true;
            }
            if (theinput.equals("   \u5468\u5217\u8868\u2103") || theinput.equals("   \u6708\u5217\u8868\u2103")) {
                //获取错误单词列表使用
                if (whichlist == 1) {
                    // The lower bound is fixed at "0" and the upper follows the current day:
                    // LEARNDATA 7 sends "0" and "8" under the day key, whichever period tag was
                    // chosen.
                    ErrorWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (0), "" + (getplaninfo.getLEARNDATA() + 1));
                }
                //获取正确单词列表使用
                if (whichlist == -1) {
                    ErrorWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (0), "" + (getplaninfo.getLEARNDATA() + 1));
                }
                replace = true;
            }
            //按“第N天/周/月”解析列表
            if (replace == false && theinput != null) {
                // Empties the shared ErrorWordList first, so whichlist 0 returns it empty.
                ErrorWordList.clear();
                whichnow = theinput.substring(theinput.length() - 1);
                check = theinput.replace("\u7b2c", "").replace("\u6708", "").replace("\u5468", "").replace("\u5929", "");

                if (whichnow.equals("\u6708")) {
                    whichnow = month_in_date;
                }
                if (whichnow.equals("\u5468")) {
                    whichnow = week_in_date;
                }
                if (whichnow.equals("\u5929")) {
                    whichnow = day_in_date;
                }
                if (whichlist == 1) {
                    // A week selector with check "12" queries week_in_date from "11" to "13".
                    ErrorWordList = getplaninfo.getDAO().show_of_which_error(whichnow, "" + (Integer.parseInt(check) - 1), "" + (Integer.parseInt(check) + 1));
                }
                if (whichlist == -1) {
                    ErrorWordList = getplaninfo.getDAO().show_of_which_right(whichnow, "" + (Integer.parseInt(check) - 1), "" + (Integer.parseInt(check) + 1));
                }

            }

        }
        return ErrorWordList;
    }

    /**
     * Matches geterrorlearnlist in every branch but writes RightWordList. The kind returned
     * depends on whichlist, not on the method used.
     */
    public List<Word> getrightlearnlist(String theinput, int whichlist, int hasoldword) {
        if (theinput != null) {
            boolean replace = false;
            if (theinput.equals("   now\u2103")) {
                //获取每天复习用数据
                if (whichlist == 0) {
                    // Errors from today's window come first, then rights, as in the other three
                    // methods.
                    RightWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    RightWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1)));
                    if (hasoldword == 1) {
                        RightWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1));
                        RightWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1));
                    }
                }
                if (whichlist == -1) {
                    RightWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    if (hasoldword == 1) {
                        RightWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1));
                    }
                }
                if (whichlist == 1) {
                    RightWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                    if (hasoldword == 1) {
                        RightWordList.addAll(getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1));
                    }
                }
                replace = true;
            }
            if (theinput.equals("   \u590d\u4e60\u5217\u8868\u2103")) {
                //获取需要复习的旧词数据
                if (whichlist == 1) {
                    // Review tag: old-word DAO only; whichlist 0 leaves RightWordList as it was.
                    RightWordList = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1);
                }
                if (whichlist == -1) {
                    RightWordList = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1);
                }
                replace = true;
            }
            if (theinput.equals("   Top100\u2103")) {
                RightWordList = getplaninfo.getDAO().show_of_top100(whichlist);
                replace = true;
            }
            if (theinput.equals("   \u5468\u5217\u8868\u2103") || theinput.equals("   \u6708\u5217\u8868\u2103")) {
                //获取错误单词列表使用
                if (whichlist == 1) {
                    // Same fixed lower bound of "0" as in geterrorlearnlist; only the upper bound
                    // moves with the learning day.
                    RightWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (0), "" + (getplaninfo.getLEARNDATA() + 1));
                }
                //获取正确单词列表使用
                if (whichlist == -1) {
                    RightWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (0), "" + (getplaninfo.getLEARNDATA() + 1));
                }
                replace = true;
            }
            //按“第N天/周/月”解析列表
            if (replace == false && theinput != null) {
                // Clears the shared RightWordList; with whichlist 0 the empty list is returned.
                RightWordList.clear();
                whichnow = theinput.substring(theinput.length() - 1);
                // Only digits may remain after the period characters are removed, or parseInt
                // below throws.
                check = theinput.replace("\u7b2c","").replace("\u6708","").replace("\u5468","").replace("\u5929","");
                if (whichnow.equals("\u6708")) {
                    whichnow = month_in_date;
                }
                if (whichnow.equals("\u5468")) {
                    whichnow = week_in_date;
                }
                if (whichnow.equals("\u5929")) {
                    whichnow = day_in_date;
                }
                if (whichlist == 1) {
                    RightWordList = getplaninfo.getDAO().show_of_which_error(whichnow, "" + (Integer.parseInt(check) - 1), "" + (Integer.parseInt(check) + 1));
                }
                if (whichlist == -1) {
                    RightWordList = getplaninfo.getDAO().show_of_which_right(whichnow, "" + (Integer.parseInt(check) - 1), "" + (Integer.parseInt(check) + 1));
                }

            }

        }
        return RightWordList;
    }

    /**
     * Delegates straight to the old-word DAO with the id unchanged.
     */
    public int getwordisok(int wordId) {
        return getplaninfo.getOldDAO().getWordIsOk(wordId);
    }

    /**
     * Word count from the old-word DAO; getLearnWordBook uses the same count as its highest id.
     */
    public int getallwordsum() {
        return getplaninfo.getOldDAO().getsum();
    }

    /**
     * 试炼第 catID 层：从 ID catID 起按词书顺序取 10 个词（到词书末尾为止），返回可增删的新列表。
     */
    public List<Word> getLearnWordBook(int catID) {
        // Words are read from the old-word DAO, the same one getallwordsum counts.
        WordDao wd = getplaninfo.getOldDAO();
        int sum = wd.getsum();
        List<Word> list = new ArrayList<Word>();
        // Starts at 1 when catID is below 1 but still stops before catID+10. catID 11 with sum 15
        // gives ids 11 to 15, catID 0 gives 1 to 9, and catID -5 gives 1 to 4.
        for (int id = Math.max(catID, 1); id < catID + 10 && id <= sum; id++) {
            // Each id is read twice, once for English and once for Chinese; the third constructor
            // argument stays empty.
            list.add(new Word(id, wd.readenglish(id), "", wd.readchinese(id), 0, 0, 0, "0"));
        }
        // A catID above sum skips the loop and returns an empty list.
        return list;
    }
}
