package ad.reward;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import app.base.common.util.AppContext;
import app.common.prefs.AppPreferences;
import app.config.AppConfig;
import app.core.ConfigReader;
import com.yd.make.mi.model.VLuckWithdrawal;
import com.yd.make.mi.model.VMergeCard;

/**
 * The app's user and progress store: the signed-in user, cash and its parts, answer and day
 * counts, withdraw state, luck draws, ad counters and countdowns. Values live in AppPreferences
 * (some keys are also read there directly by the pages: IS_USER_LOGIN, user_status, LEVEL,
 * CUR_REACH_MAX_NUM, S_AD_START_TIME, APP_CONTENT_DATA_PAGE, RED_REWARD_DOWN_TIME,
 * KEEP_SINGLE_WIDGET_COUNT, APP_KEEP_SINGLE_WIDGET_SHOW_TIME); ConfigReader holds the open id,
 * the OAID and IS_USER_OLD. The withdraw and merge-card lists of the cash page are kept in memory.
 */
public class TimeUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> withdrawList = new ArrayList<>();
    private static List<VMergeCard> mergeCards;
    private static Object callback;
    private static Long interestDays;

    /** The last withdrawal added to the stored list. */
    public static VLuckWithdrawal.ResultDTO.UserWithdrawDTO lastWithdraw;
    /** Sum of the pending withdrawals' amounts and bonuses (cash page). */
    public static Double totalInterest = 0.0;
    public static boolean needShowCashSuccess;

    private static AppPreferences prefs() {
        return AppPreferences.getInstance();
    }

    private static ConfigReader config() {
        return ConfigReader.get(AppContext.context);
    }

    private static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    private static double getDouble(String key) {
        String value = prefs().getString(key, null);
        return value == null ? 0.0 : Double.parseDouble(value);
    }

    private static void putDouble(String key, double value) {
        prefs().putString(key, String.valueOf(value));
    }

    // ---- time ----

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long currentTimestamp() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static long getServerTime() {
        return now();
    }

    public static long getTimestamp() {
        return now();
    }

    /** Midnight of today, local time. */
    public static long getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** True once a day: the first call on a day other than the last recorded one records today. */
    public static boolean isNewDay() {
        long today = getToday();
        if (prefs().getLong("LAST_DAY", 0L) == today) {
            return false;
        }
        prefs().putLong("LAST_DAY", today);
        return true;
    }

    public static boolean isDayCountEnabled() {
        return isNewDay();
    }

    public static int getDayCount() {
        return getInt("DAY_COUNT");
    }

    public static void setDayCount(int count) {
        prefs().putInt("DAY_COUNT", count);
    }

    // ---- user ----

    public static long getUserId() {
        return prefs().getLong("USER_ID", 0L);
    }

    public static long getUserIdValue() {
        return getUserId();
    }

    public static long getAccountId() {
        return getUserId();
    }

    public static int getWithdrawalCount() {
        return getResidueWithdrawNum();
    }

    public static void setUserId(long userId) {
        prefs().putLong("USER_ID", userId);
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getOpenId() {
        return config().getString("USER_OPEN_ID", "");
    }

    public static String getUserName() {
        return prefs().getString("USER_NICKNAME", "");
    }

    public static void setUserNickname(String nickname) {
        prefs().putString("USER_NICKNAME", nickname);
    }

    public static void setUserToken(String token) {
        prefs().putString("USER_TOKEN", token);
    }

    public static String getUserHeadUrl() {
        return prefs().getString("USER_HEAD_URL", "");
    }

    public static boolean isLogin() {
        return prefs().getBoolean("IS_USER_LOGIN", false);
    }

    public static void setLogin(boolean login) {
        prefs().putBoolean("IS_USER_LOGIN", login);
    }

    public static void setUserState(int state) {
        prefs().putInt("user_status", state);
    }

    public static void setLogOffState(int state) {
        prefs().putInt("user_status", state);
    }

    public static int getUserGroup() {
        return getInt("USER_GROUP");
    }

    public static int getAuditState() {
        return getInt("AUDIT_STATE");
    }

    public static int getOldUserValid() {
        return getInt("OLD_USER_VALID");
    }

    public static boolean needOldUserNative() {
        return getOldUserValid() > 0;
    }

    /** The first-run guide was shown, or the user was found to be an old one (IS_USER_OLD). */
    public static boolean isGuideFinished() {
        return config().getBoolean("IS_USER_OLD", false);
    }

    public static boolean isAgreeChecked() {
        return prefs().getBoolean("AGREE_CHECKED", false);
    }

    public static boolean isOtherSdkEnabled() {
        return prefs().getBoolean("OTHER_SDK_ENABLED", true);
    }

    public static String getAppOAID() {
        return config().getString("APP_DEVICE_OAID", "");
    }

    public static String getOaid() {
        return getAppOAID();
    }

    public static String getAppSMID() {
        return prefs().getString("APP_DEVICE_SMID", "");
    }

    public static int getRiskResult() {
        return getInt("RISK_RESULT");
    }

    public static void saveRiskResult(int result) {
        prefs().putInt("RISK_RESULT", result);
    }

    public static int getRiskState() {
        return getInt("RISK_STATE");
    }

    // ---- level and medal ----

    public static int getLevel() {
        return getInt("LEVEL");
    }

    public static int getUserLevel() {
        return getLevel();
    }

    /** The streak of right answers above which the medal follows the streak. */
    public static int getRightThreshold() {
        return prefs().getInt("RIGHT_THRESHOLD", 3);
    }

    /** Called by RightCalculateUtil.medalByLevel with the level of the medal it gives. */
    public static void recordMedalLevel(int level) {
        prefs().putInt("MEDAL_LEVEL", level);
    }

    /** The level of the last medal given. */
    public static int getRightLevel() {
        return getInt("MEDAL_LEVEL");
    }

    // ---- cash ----

    public static double getCash() {
        return getDouble("CASH");
    }

    public static void setCash(double cash) {
        putDouble("CASH", cash);
    }

    public static void saveCash(double cash) {
        setCash(cash);
    }

    public static Double getBalance() {
        return getCash();
    }

    public static void setBalance(double balance) {
        setCash(balance);
    }

    /** Reward credited but not yet shown in a reward dialog (one amount under its several names). */
    public static double getPendingRewardCash() {
        return getDouble("PENDING_REWARD_CASH");
    }

    public static void setPendingRewardCash(double cash) {
        putDouble("PENDING_REWARD_CASH", cash);
    }

    public static double getCashBalance() {
        return getPendingRewardCash();
    }

    public static void setCashBalance(double cash) {
        setPendingRewardCash(cash);
    }

    public static double getCashAmount() {
        return getPendingRewardCash();
    }

    public static void setCashAmount(double cash) {
        setPendingRewardCash(cash);
    }

    /** The reward of the last right answer. */
    public static double getCashReward() {
        return getDouble("REWARD_CASH");
    }

    public static void saveRewardCash(double cash) {
        putDouble("REWARD_CASH", cash);
    }

    /** The day box's cash: the reward waiting for its dialog, which reads it and then sets it to 0. */
    public static double getDayCash() {
        return getPendingRewardCash();
    }

    /** The cash the top bar shows: the balance the server last gave. */
    public static double getTotalCash() {
        return getCash();
    }

    /** The task view's cash: the reward waiting for the cash dialog that a tap on the task view opens. */
    public static double getTaskCash() {
        return getCashBalance();
    }

    public static double getWithdrawAmount() {
        return getDouble("WITHDRAW_AMOUNT");
    }

    public static void setTotalInterest(Double interest) {
        totalInterest = interest;
    }

    public static void setInterestDays(Long days) {
        interestDays = days;
    }

    // ---- answers, tasks and luck draws ----

    /** Answers counted by the server (VAnswer.num). */
    public static int getNum() {
        return getInt("ANSWER_NUM");
    }

    public static void saveNum(int num) {
        prefs().putInt("ANSWER_NUM", num);
    }

    public static int getQuestionNum() {
        return getNum();
    }

    public static int getCurQuestionNum() {
        return getNum();
    }

    /** Answers at which the next luck draw is reached (VAnswer.maxNum). */
    public static int getUserLeavesNumber() {
        return getInt("CUR_REACH_MAX_NUM");
    }

    public static int getDayReadNum() {
        return getInt("DAY_READ_NUM");
    }

    public static void saveDayReadNum(int num) {
        prefs().putInt("DAY_READ_NUM", num);
    }

    /** The right answers counted (the server's num): every fourth one the feed shows a reward ad. */
    public static int getAnswerCount() {
        return getNum();
    }

    public static void setAnswerCount(int count) {
        saveNum(count);
    }

    /** Counting once a day: a closed interstitial adds to the count on a new day only. */
    public static boolean isCountingEnabled() {
        return isNewDay();
    }

    public static int getAnswerTotal() {
        return prefs().getInt("ANSWER_TOTAL", 4);
    }

    public static int getQuestionLeft() {
        return getInt("QUESTION_LEFT");
    }

    public static int getQuestionRightCount() {
        return getNum();
    }

    public static int getRightDayCashCount() {
        return getInt("RIGHT_DAY_CASH_COUNT");
    }

    /** Answers that end the current task stage: the next draw's threshold (VAnswer.maxNum), 10 before any answer. */
    public static int getStageNum() {
        return prefs().getInt("CUR_REACH_MAX_NUM", 10);
    }

    public static int getStage() {
        return getStageNum();
    }

    public static int getTaskStage() {
        return getStageNum();
    }

    public static int getTaskProgress() {
        return getInt("TASK_PROGRESS");
    }

    /** 1 while the task view offers the draw: the nine-grid lottery that a tap on it opens. */
    public static int getTaskStatus() {
        return getNineRewardStatus();
    }

    public static void setTaskStatus(int status) {
        prefs().putInt("TASK_STATUS", status);
    }

    public static int getRewardCount() {
        return getInt("REWARD_COUNT");
    }

    /** The day box's progress toward the daily task's 100 and 200 answers. */
    public static int getTotalSize() {
        return getLuckDrawCount();
    }

    public static int getRewardState() {
        return getInt("REWARD_STATE");
    }

    public static int getRewardType() {
        return getInt("REWARD_TYPE");
    }

    /** 1 when the answers reach the nine-grid's total again (every getAnswerTotal() answers) and no draw was made at that count, else 0. */
    public static int getNineRewardStatus() {
        int count = getAnswerCount();
        return count > 0 && count % getAnswerTotal() == 0 && count != getInt("NINE_DRAWN_AT") ? 1 : 0;
    }

    /** A nine-grid draw was made: it is no longer due at this answer count. */
    public static void setNineDrawn() {
        prefs().putInt("NINE_DRAWN_AT", getAnswerCount());
    }

    public static int getNineRewardState() {
        return getNineRewardStatus();
    }

    /** The daily task's count toward its 100 and 200 answer draws: today's right answers (VAnswer.dayReadNum). */
    public static int getLuckDrawCount() {
        return getDayReadNum();
    }

    public static int getTodayLuckChances() {
        return getInt("LUCK_DRAW_COUNT");
    }

    public static void setTodayLuckChances(int count) {
        prefs().putInt("LUCK_DRAW_COUNT", count);
    }

    public static int getLotteryCount() {
        return getInt("LUCK_DRAW_COUNT");
    }

    public static int getCurrentLuckValue() {
        return getInt("LUCK_CURRENT");
    }

    public static int getFinalLuckValue() {
        return getInt("LUCK_FINAL");
    }

    public static int getLuckState() {
        return getInt("LUCK_STATE");
    }

    public static void saveDayLucks(String json) {
        prefs().putString("DAY_LUCKS_JSON", json);
    }

    public static void setDayLucksJson(String json) {
        saveDayLucks(json);
    }

    // ---- withdraw and merge cards ----

    public static void setWithdraw(int withdraw) {
        prefs().putInt("IS_WITHDRAW", withdraw);
    }

    public static void saveWithdraw(int withdraw) {
        setWithdraw(withdraw);
    }

    public static void setWithdrawDay(int withdrawDay) {
        prefs().putInt("IS_WITHDRAW_DAY", withdrawDay);
    }

    public static void saveWithdrawDay(int withdrawDay) {
        setWithdrawDay(withdrawDay);
    }

    public static int getResidueWithdrawNum() {
        return getInt("RESIDUE_WITHDRAW_NUM");
    }

    public static void setResidueWithdrawNum(int num) {
        prefs().putInt("RESIDUE_WITHDRAW_NUM", num);
    }

    public static int getMergeCardNum() {
        return getInt("MERGE_CARD_NUM");
    }

    public static void setMergeCardNum(int num) {
        prefs().putInt("MERGE_CARD_NUM", num);
    }

    public static int getDelayState() {
        return getInt("DELAY_STATE");
    }

    /** Adds a withdrawal to the stored list; null empties the list. */
    public static void addWithdrawal(VLuckWithdrawal.ResultDTO.UserWithdrawDTO withdrawal) {
        if (withdrawal == null) {
            setWithdrawList(null);
            return;
        }
        withdrawList.add(withdrawal);
        lastWithdraw = withdrawal;
    }

    public static void setWithdrawList(List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> list) {
        withdrawList.clear();
        lastWithdraw = null;
        if (list != null) {
            for (VLuckWithdrawal.ResultDTO.UserWithdrawDTO withdrawal : list) {
                addWithdrawal(withdrawal);
            }
        }
    }

    public static void saveRewardList(List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> list) {
        setWithdrawList(list);
    }

    public static List<VMergeCard> getMergeCardList() {
        return mergeCards;
    }

    public static void setMergeCardList(List<VMergeCard> list) {
        mergeCards = list;
    }

    public static void setMergeCards(List<VMergeCard> list) {
        setMergeCardList(list);
    }

    public static void setCallback(Object callback) {
        TimeUtils.callback = callback;
    }

    // ---- ads, content and countdowns ----

    public static boolean isAdEnabled() {
        return AppConfig.adEnabled;
    }

    /** The special start ad is on until a low eCPM turns IS_LOAD_SPECIAL_AD off. */
    public static boolean canShowStartAd() {
        return prefs().getBoolean("IS_LOAD_SPECIAL_AD", true);
    }

    public static long getAdStartTime() {
        return prefs().getLong("S_AD_START_TIME", 0L);
    }

    public static int getAdPosition() {
        return getInt("AD_POSITION");
    }

    public static void setAdCount(int count) {
        prefs().putInt("AD_COUNT", count);
    }

    public static int getAdCountDownTime() {
        return getInt("AD_COUNT_DOWN_TIME");
    }

    public static boolean getAddGoldFirstDownLoad() {
        return prefs().getBoolean("ADD_GOLD_FIRST_DOWNLOAD", false);
    }

    public static boolean getAddGoldGiveMax() {
        return prefs().getBoolean("ADD_GOLD_GIVE_MAX", false);
    }

    public static long getLastShowTime() {
        return prefs().getLong("LAST_SHOW_TIME", 0L);
    }

    public static void setLastAdId(String adId) {
        prefs().putString("LAST_AD_ID", adId);
    }

    public static void setPendingAdTag(String tag) {
        setLastAdId(tag);
    }

    public static int getCurrentPage() {
        return getInt("APP_CONTENT_DATA_PAGE");
    }

    public static int getPageOffset() {
        return getInt("APP_CONTENT_INDEX_NUM");
    }

    public static void saveIndexNum(int indexNum) {
        prefs().putInt("APP_CONTENT_INDEX_NUM", indexNum);
    }

    public static String getVideoId() {
        return prefs().getString("VIDEO_ID", "");
    }

    public static int getDownTime() {
        return prefs().getInt("RED_REWARD_DOWN_TIME", app.dialog.MoreRewardDialog.Companion.getDefaultDownTime());
    }

    public static void saveDownTime(int downTime) {
        prefs().putInt("RED_REWARD_DOWN_TIME", downTime);
    }

    public static int getRemainingTime() {
        return getInt("REMAINING_TIME");
    }

    public static int getRemainingSeconds() {
        return getRemainingTime();
    }

    public static void setShopRange(int range) {
        prefs().putInt("SHOP_RANGE", range);
    }

    /** Counts the widget prompts: n is the count before this prompt (0 starts again at 1, -1 resets). */
    public static void updateKeepSingleWidgetCount(int count) {
        prefs().putInt("KEEP_SINGLE_WIDGET_COUNT", count + 1);
    }

    public static void setKeepSingleWidgetShowTime(long time) {
        prefs().putLong("APP_KEEP_SINGLE_WIDGET_SHOW_TIME", time);
    }
}
