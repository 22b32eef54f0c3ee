/*
 * Holds string keys and integer type codes. As interface fields they are implicitly public static
 * final, and a class that implements the interface can use them unqualified.
 */
package gk.gkcurrentaffairs.util;

/**
 * Constants shared across the app.
 */
public interface Constants
{
    String GET_NCRT_CONTENT_V2 = "get-ncrt-content-v2";

    String GET_NCRT_CONTENT_V3 = "get-ncrt-content-v3";
    String GET_SUB_CAT_TREE = "get-subcategories-tree";
    String GET_HOME_PAGE_EXTRA_DATA_V2 = "get-home-page-extra-data-v2";
    String DOWNLOAD_MOCK_TEST = "download-mock-test";
    String HOST_LEARNING_EDUCATION = "host_learningeducation";

    /**
     * Category type codes run 7–21 and 31–38, with -1 for an unknown type. No value repeats, so
     * they can serve together as switch cases.
     */
    int LATEST_BOOKS = 1001;
    int CATEGORY_TYPE_UNKNOWN = -1;
    int CATEGORY_TYPE_MOCK = 7;
    int CATEGORY_TYPE_ARTICLE = 8;
    int CATEGORY_TYPE_MOCK_ARTICLE = 9;
    int CATEGORY_TYPE_PDF = 10;
    int CATEGORY_TYPE_MOCK_ARTICLE_PDF = 11;
    int CATEGORY_TYPE_CALENDER = 12;
    int CATEGORY_TYPE_NCERT_CLASS = 13;
    int CATEGORY_TYPE_NEWS = 14;
    int CATEGORY_TYPE_CATEGORY_GRID = 15;
    int CATEGORY_TYPE_MOCK_ARTICLE_ONLY = 16;
    int CATEGORY_TYPE_CATEGORY_LIST = 17;
    int CATEGORY_TYPE_IMPORTANT_UPDATES = 18;
    int CATEGORY_TYPE_MOCK_HEADER = 19;
    int CATEGORY_TYPE_ARTICLE_HEADER = 20;
    int CATEGORY_TYPE_SUB_CATEGORY = 21;
    int CATEGORY_TYPE_PAID = 31;
    int CATEGORY_TYPE_TOOL_DICTIONARY = 32;
    int CATEGORY_TYPE_TOOL_TRANSLATOR = 33;
    int CATEGORY_TYPE_TOOL_SPELL_CHECKER = 34;
    int CATEGORY_TYPE_TOOL_PRONUNCIATION = 35;
    int CATEGORY_TYPE_WORD_POWER = 36;
    int CATEGORY_TYPE_QUOTES = 37;
    int CATEGORY_TYPE_PDF_BOOKS_LIST = 38;

    /**
     * Slider codes form their own 1–6 range, below every positive category code, so the two sets
     * do not collide.
     */
    int SLIDER_PACKAGE = 1;
    int SLIDER_SUBSCRIPTION_PLAN_ALL = 2;
    int SLIDER_SUBSCRIPTION_PLAN_SINGLE = 3;
    int SLIDER_EXAM_PAGE = 4;
    int SLIDER_PLAY_STORE = 5;
    int SLIDER_WEB_URL = 6;

    /**
     * The 1001–1037 codes, including LATEST_BOOKS and the WB_ and TYPE_ entries, are all distinct;
     * 1018–1020 are not assigned.
     */
    int CATEGORY_TYPE_NOTES_PRACTICE_TEST = 1002;
    int CATEGORY_TYPE_NOTES_PRACTICE_OTHER_TEST = 1003;
    int CATEGORY_TYPE_NOTES_SUBJECT = 1004;
    int CATEGORY_TYPE_SUBJECT = 1005;
    int CATEGORY_TYPE_PRACTICE_TEST = 1006;
    int CATEGORY_TYPE_MOCK_WITH_SUBCATS = 1007;
    int CATEGORY_TYPE_BOOK_PDF = 1008;
    int CATEGORY_TYPE_MOCK_WITH_HEADER = 1009;
    int CATEGORY_TYPE_ARTICLE_WITH_HEADER = 1010;
    int CATEGORY_TYPE_ARTICLE_ADVANCE_EDITORIAL = 1011;
    int CATEGORY_TYPE_ARTICLE_ADVANCE_EDITORIAL_SUB_CAT = 1012;
    int CATEGORY_TYPE_ARTICLE_ADVANCE_EDITORIAL_WEBVIEW = 1013;
    int CATEGORY_TYPE_ARTICLE_ADVANCE_EDITORIAL_SUB_CAT_WEBVIEW = 1014;
    int CATEGORY_TYPE_DPP = 1015;
    int CATEGORY_TYPE_PREVIOUS_YEAR_PAPER_JEE = 1016;
    int CATEGORY_TYPE_CLASSES_NCERT = 1017;
    int CATEGORY_TYPE_CATEGORY_TABS = 1035;

    int WB_CONTENT_TYPE_RESULT = 1021;
    int WB_CONTENT_TYPE_DATE_SHEET = 1022;

    int WB_RESULT_PERSONAL = 1023;
    int WB_TIMETABLE_PERSONAL = 1024;
    int WB_STUDY_BOARD_CLASS = 1025;
    int WB_STUDY_GOVT_JOB = 1026;
    int WB_STUDY_NEET_JEE = 1027;
    int WB_STUDY_DAILY_BOOSTER = 1028;
    int WB_STUDY_TOP_EXAM = 1029;
    int WB_STUDY_EXAM_MASTER = 1030;
    int WB_STUDY_COURSES_BOOKS = 1031;
    int WB_STUDY_VIDEO_OTHERS = 1032;
    int WB_STUDY_BOOKS_ADVANCE_FREE_BOOK = 1033;

    int WB_STUDY_MCQ_ADVANCE_PAID = 1034;

    int TYPE_PRE_YEAR_PAPER = 1036;
    int TYPE_IMPORTANT_INFO = 1037;
}
