/*
 * Four-entry id tables read by index, each slot meaning the same as the slot of the same name in
 * AppValues. Some ids match the English table: MOCK_CAT_ID[1] is 6 and dailyBoosterIdArray[2] is
 * 553 in both.
 */
package gk.gkcurrentaffairs;

/**
 * Category id tables of the Hindi content; the same shapes as AppValues.
 */
public class AppValuesHindi {

    public static int[] NOTES_CAT_ID = {350, 351, 352, 353};
    public static int[] MOCK_CAT_ID = {360, 6, 362, 363};
    public static int[] MOCK_SUB_CAT_ID = {370, 371, 372, 373};
    public static int[] dailyBoosterIdArray = {3, 16, 553, 17};
    public static int[] examTargetQueIdArray = {658, 659, 660, 473};
    public static int[] pdfCoursesIdArray = {617, 7457, 622, 623};
    public static int[] pypIdArray = {694, 695, 696, 697};
    public static int[] examMasterIdArray = {350, 351, 352, 353};
    public static int[] ncertIdArray = {388, 5657, 1972, 389};
    public static int[] easyLearningIdArray = {114, 115, 116, 117};
    public static int[] stateIdArray = {404, 405, 406, 407};
}
