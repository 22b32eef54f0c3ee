package gk.gkcurrentaffairs;

/**
 * Category id tables of the English content, read through SettingPreference.getIds. The home
 * sections (util.AppData) take their entries from these tables, in order.
 */
public class AppValues {

    /** Notes of GK (the notes parent), English, Aptitude and Reasoning: main positions 6-9. */
    public static int[] NOTES_CAT_ID = {300, 301, 302, 303};
    /** Mock tests of the same four subjects; [1] is the English mock (translater_host). */
    public static int[] MOCK_CAT_ID = {310, 6, 312, 313};
    public static int[] MOCK_SUB_CAT_ID = {320, 321, 322, 323};
    public static int[] dailyBoosterIdArray = {80, 95, 553, 96};
    /** SSC, Bank, Railway and Previous Asked Questions ([3]). */
    public static int[] examTargetQueIdArray = {680, 681, 682, 473};
    public static int[] examTargetQueTypeArray = {7, 7, 7, 7};
    public static int[] pdfCoursesIdArray = {619, 7456, 620, 621};
    public static int[] pypIdArray = {690, 691, 692, 693};
    public static int[] examMasterIdArray = {300, 301, 302, 303};
    /** NCERT books, NCERT solutions, NCERT MCQ ([2]) and NCERT Hindi books. */
    public static int[] ncertIdArray = {387, 505, 1972, 388};
    public static int[] easyLearningIdArray = {110, 111, 112, 113};
    /** [0] is the State GK list. */
    public static int[] stateIdArray = {400, 401, 402, 403};
}
