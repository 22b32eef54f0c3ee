/*
 * Holds the app's shared constants: key strings, numeric ids and status codes, server addresses,
 * and fixed UI arrays of titles and drawable resource ids. Every field declared in an interface is
 * implicitly public static final, so any class can read these by qualified name or by implementing
 * the interface. Primitive and String fields set from constant expressions are compile-time
 * constants that the Java compiler copies into each class that reads them, so every such class
 * must be rebuilt after a value changes. Two nested interfaces group location result keys, and
 * user profile keys with login status codes.
 */
package gk.gkcurrentaffairs.util;

import gk.gkcurrentaffairs.R;

public interface AppConstant {

    String HOST = "host";
    String HOST_WORD_TRANSLATE = "host_word_translate";
    String TYPE = "type";
    String WORD = "word";
    String ISFAVCHECK = "favcheck";
    String ID = "id";
    String AMOUNT = "amount";
    String IS_SUB_CAT = "is_sub_cat";
    String CATEGORY_TYPE = "Category_Type";
    String CATEGORY = "Category";
    String DATE_TIME = "date";
    String IS_APP_FEATURE_RATING = "IS_APP_FEATURE_RATING";
    String DEEP_LINK_URL = "https://www.maker-site.example/gkcurrentaffairs";
    /**
     * These marks, time and device values are Strings, not ints, so numeric use needs parsing; for
     * example Integer.parseInt(DEFAULT_QUEST_MARKS) gives 1.
     */
    String DEVICE_TYPE_ID ="1";
    String DEFAULT_TEST_MARKS ="0";
    String DEFAULT_QUEST_MARKS ="1";
    String DEFAULT_NEGATIVE_MARKS ="0";
    String DEFAULT_TEST_TIME ="0";

    int MCQ_PLAY_MIN_MARKS = 37;

    String MSG_UPDATE = "Please update your App for the new feature.";
    String  APP_ID = "app_id";

    String PDF_FILE_SIZE_CHECK = "pdf_file_size_check";
    String PDF_LINK_URL_VALID = "pdf_link_url_valid";
    int CAT_ID_PRACTICE_EXERCISE = 7552;
    int CAT_ID_Lesson = 11;
    int CAT_ID_QUOTE = 9;
    int CAT_ID_Synonym_Antonym = 10;
    int CAT_ID_Tips_Tricks = 1784;
    int CAT_ID_DAILY_USE_SENTENCE = 7533;
    int CAT_ID_WORD = 8;
    int CAT_ID_PDF_COURSE = 7456;

    String YANDEX_TRANSLATE = "yandex";
    /**
     * Each value is a source-target pair of language codes, so TRANS_TYPE_HIN is the exact reverse
     * of TRANS_TYPE_ENG.
     */
    String TRANS_TYPE_ENG = "en-hi";
    String TRANS_TYPE_HIN = "hi-en";
    int POSITION_MARGIN_MIDDLE = 6;
    String SHOW_FAV_MENU = "showFavMenu";
    String LEADER_BOARD_POLICY = "https://maker-site.example/lederboard-privacy-policy";
    String EMAIL_HELP_SUPPORT = "help@maker-site.example";

    String PAYMENT_BRAND_ID = "1";

    String COMPANY_NAME = "Company_Name";
    /**
     * CURRENCY, COST_AD_FREE and BENEFITS_AD_FREE begin with a space, so they can follow a number
     * directly: 50 + CURRENCY gives "50 Rs" and 7 + BENEFITS_AD_FREE gives "7 DAYS". OFFER_DAYS
     * has no leading space.
     */
    String CURRENCY = " Rs";
    String COST_AD_FREE = " Points";
    String OFFER_DAYS ="Days Pass";
    String BENEFITS_AD_FREE = " DAYS";
    String IS_FIRST_PAID_EXAM_SELECT = "IS_FIRST_PAID_EXAM_SELECT";
    String IS_FIRST_PAID_LOGIN = "IS_FIRST_PAID_LOGIN";
    /**
     * PAID_QUE_NOT_VISIT (6) and PAID_QUE_VISIT (7) share values with QUE_SELECT_2 and
     * QUE_SELECT_3, so a single int cannot tell which of the two sets it came from.
     */
    int PAID_QUE_NOT_VISIT = 6;
    int PAID_QUE_VISIT = 7;
    int PAID_QUE_REVIEW = 10;
    String PAID_QUESTIONS_LANG = "paid_lang_eng";
    String TEST = "";
    String NO_TEST = "";
    String COUNT_QUE = "que";
    String NUM_QUE = "num_que";
    /**
     * Both ids are negative, so they cannot equal any of the positive category ids defined in this
     * interface.
     */
    int ID_RATING_APP = -10;
    int ID_QUIZ  = -11;

    String NO_INTERNET = "No Internet";
    String TITLE = "Title";
    String DES = "des";

    String SUBJECTNAME = "subjectName";
    String SUBJECTID = "subjectId";

    String HINDI = "HINDI";
    String ENGLISH = "ENGLISH";
    String URDU = "URDU";

    interface Location_Constants{
        String PACKAGE_NAME =
                "com.google.android.gms.location.sample.locationaddress";
        /**
         * Each key is built by concatenating constants, so it is still a compile-time constant;
         * RECEIVER is PACKAGE_NAME followed by ".RECEIVER", and changing PACKAGE_NAME changes all
         * three keys at once.
         */
        String RECEIVER = PACKAGE_NAME + ".RECEIVER";
        String RESULT_DATA_KEY = PACKAGE_NAME +
                ".RESULT_DATA_KEY";
        String LOCATION_DATA_EXTRA = PACKAGE_NAME +
                ".LOCATION_DATA_EXTRA";

        /**
         * Success is 0 and failure is 1; any other value is neither.
         */
        int SUCCESS_RESULT = 0;
        int FAILURE_RESULT = 1;}

    String NOTIFICATION_VERSION_1_TYPE = "nv_one";

    // NOTIFICATION status
    int NOTIFICATION_DEFAULT = 0;
    /**
     * This group and the NOTIFICATION_VERSION_1_ group reuse the values 1 to 5, so
     * NOTIFICATION_API_URL and NOTIFICATION_VERSION_1_HOME_LIST_CLICK are both 1. A code means
     * something only within its own group. NOTIFICATION_OPEN_WEB_URL_OUTER jumps to 14, leaving 6
     * to 13 unused here.
     */
    int NOTIFICATION_API_URL = 1;
    int NOTIFICATION_OPEN_ARTICLE = 2;
    int NOTIFICATION_OPEN_WEB_URL = 3;
    int NOTIFICATION_OPEN_PLAY_STORE = 4;
    int NOTIFICATION_OPEN_WEB_URL_OUTER = 14;
    int NOTIFICATION_VERSION_1 = 5;

    int NOTIFICATION_VERSION_1_HOME_LIST_CLICK = 1;
    int NOTIFICATION_VERSION_1_OPEN_ARTICLE = 2;
    int NOTIFICATION_VERSION_1_PAID_HOME_PAGE = 3;
    int NOTIFICATION_VERSION_1_PAID_OPEN_PACKAGE = 4;
    int NOTIFICATION_VERSION_1_OPEN_MOCK_LIST = 5;
    int NOTIFICATION_VERSION_1_OPEN_OLIVE_BOARD = 6;
    int NOTIFICATION_VERSION_1_OPEN_CATEGORY_LIST = 7;
    int NOTIFICATION_VERSION_1_OPEN_CATEGORY_ARTICLE = 8;
    int NOTIFICATION_VERSION_1_OPEN_VIDEO_MODULE = 9;

    /**
     * Zero means not attempted, and 1 and 2 split attempted answers into correct and wrong.
     */
    int QUE_ATTEMPTED_CORRECT = 1;
    int QUE_ATTEMPTED_WRONG = 2;
    int QUE_NOT_ATTEMPTED = 0;

    String MOCK_DATA = "mock_data";
    String RESULT_DATA = "result_data";

    String DATE_VISIBILITY = "date_visibility";
    String BOOKID = "bookid";
    String BOOKTYPE = "booktype";
    String FIRST_FRAGMENT = "first_fragment";

    String CAT_SERVER_DATA = "cat_server_data";

    int BOOKSACTIVITY = 3;
    String FILE_PATH = "file_path";
    String FILE_URL = "file_url";
    String WEB_VIEW = "web_view";
    String IMAGE = "image";
    String IMAGE_URL = "image_url";

    String NCERTSOLUTIONENGLISH = "NCERT Solution English";
    String NCERTBOOKS = "NCERT Books";
    String SOLUTION = "solution";

    String ismiscellaneous = "miscellaneous";
    String classId = "classid";
    String isAdvanced = "isAdvanced";

    String GET_CONTENTS_BY_NEXT_OR_PREVIOUS_DATE = "get-contents-by-next-or-previous-date";
    int RV_POINTS = 1;

    String latestdata="getNextContentCatId";
    String articleId="articleId";
    String arrayData="getArticleForIds";
    String wordname="wordname";
    String isShowRecentDownloaded = "isShowRecentDownloaded";
    String imageName="imagename";
    String downloadDirectory="GK Current Affairs";

    String SEARCH = "Search";

    String PRODUCT_VIEW_CLICK = "Product_View_Click";
    String PRODUCT_BUY_CLICK = "Product_Buy_Click";
    String PRODUCT_URL = "product_url";
    String PRODUCT_ID = "Product_id";

    String FROM_NOTIFICATION = "isFromNotification";
    String FROM_ACTIVITY = "fromActivity";

    String CAT_DATA = "cat_property";
    /**
     * The leading dot lets this be appended to another name, so "x" + APP_UPDATE gives
     * "x.app_update".
     */
    String APP_UPDATE = ".app_update";

    /**** pdf  constant ****/
    String ADVANCE_PDF_MODULE_NAME = "dynamic_feature";
    String ADVANCE_PDF_MODULE_CLASS_NAME = "MuPDFActivity";
    String ADVANCE_PDF_MODULE_CLASS_NAME_ = "AdvancePDFActivity";
    String MU_PDF_SO =  "mupdf_java";
    String MU_PDF_MODULE_PACKAGE_NAME = "com.artifex.mupdfdemo";
    String ADVANCE_PDF_MODULE_PACKAGE_NAME = "com.dynamic_feature";
    String MU_PDF_MODULE_PACKAGE_NAME_ = "com.dynamic_feature";
    String URL_PREFIX_UPDATE_SLUG_DEFAULT = "https://www.learn-portal.example/update/";

    /**** MCQ   TEST ****/
    int MCQ_TIME  = 19;

    /**
     * This text restates the defaults above: 1 mark per question matches DEFAULT_QUEST_MARKS, no
     * negative marking matches DEFAULT_NEGATIVE_MARKS, and a timer from 0 matches
     * DEFAULT_TEST_TIME. Change both together. The items are separated by <br><br> tags, so the
     * text displays correctly only when rendered as HTML.
     */
    String DEFAULT_INSTRUCTION = "1. Unlimited Test Time. Test Timer starts from 0<br><br>2. Each question is of 1 marks.<br><br>3. No Negative Marking<br><br>4. You can view your Score & Rank after submitting the test.<br><br>5. Rank is calculated on the basis of Marks Scored & Time";

    String ALL_FILES_MESSAGE = "Show All Files";
    String DOWNLOAD_MESSAGE = "Show Only Downloaded Files";

    int NATIVE_ADS_ID = 0;
    String BACK_BUTTON = "back_button";

    /** All Variables Default **/
    boolean IS_ADS_ENABLED = true;
    boolean IS_PDF_INSERT_DELETE = true;
    boolean isColorFromJava = true;

    /**
     * QUE_SELECT_1 to QUE_SELECT_5 run from 5 to 9, so subtracting QUE_SELECT_DIFF gives a
     * zero-based position; for example QUE_SELECT_3 (7) minus 5 is 2.
     */
    int QUE_SELECT_1 = 5;
    int QUE_SELECT_2 = 6;
    int QUE_SELECT_3 = 7;
    int QUE_SELECT_4 = 8;
    int QUE_SELECT_5 = 9;
    int QUE_SELECT_DIFF = 5;
    int RESULT_PDF = 1991;

    /** Category Variables Static **/
    int[] IMAGE_RES = {R.drawable.mock_test,R.drawable.ca_articles,R.drawable.current_affairs_quiz,
            R.drawable.govt_jobs,R.drawable.editorial,R.drawable.important_notes,R.drawable.gk,
            R.drawable.english,R.drawable.aptitude,R.drawable.reasoning,
            R.drawable.gk_tricks,R.drawable.maths_tricks,R.drawable.english_tricks,R.drawable.previous_asked_question,
            R.drawable.news,R.drawable.pdf_section,R.drawable.railway_rrb,R.drawable.bank,R.drawable.ssc_h,R.drawable.ncert_book,R.drawable.ncert_solution};

    /**
     * Nine titles. Like every array here, only the reference is constant, so elements can still be
     * reassigned at run time.
     */
    String[] HOME_TITLE_ARRAY = {"Slider","Daily Booster","Exam Target Questions","PDF Courses","Previous Year Paper"
            ,"Exam Master",
            "NCERT","Easy Learning","State GK" };

    String[] HOME_TITLE_ARRAY_SSC_EXAM = {"Daily Booster","Top Exam","Exam Master","Courses And Videos"};

    String[] HOME_TITLE_ARRAY_ENG_VOCUB = {"Slider1","Slider2","Slider Exam","Slider Notes","Slider Pdf","Slider Tools"};
    /**
     * Equal to HOME_TITLE_ARRAY_SSC_EXAM[3], so string comparisons between them match only while
     * both spellings stay identical.
     */
    String SECTION_COURSE = "Courses And Videos";

    /**
     * Both flag arrays have 21 entries of 0 or 1, the same length as IMAGE_RES, so any index valid
     * in one is valid in the others. For example, index 10 has CATEGORY_EXIST 0 and CATEGORY_WEB
     * 1.
     */
    int[] CATEGORY_EXIST = {1,1,1,1,1,1,1,1,1,1,0,0,0,1,0,1,1,1,1,1,1};
    int[] CATEGORY_WEB = {0,0,0,1,0,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,0};

    /** Animation **/
    int SLIDER_TIME = 8000;
    String WEB_URL = "web_url";
    String NO_DATA = "No Data";
    String POSITION = "position";
    String IS_CONTENT_ARTICLE = "IS_CONTENT_ARTICLE";
    String IS_LOAD="is_load";
    String SHOULD_LOAD="should_load";

    /** Content Type Id **/
    int VIDEO_CONTENT_ID = 3;
    String AUTO_DOWNLOAD = "auto_download";
    String SOUND = "sound";
    String DATA = "data";

    int CLICK_ARTICLE = 0;
    int CLICK_SHARE = 1;
    int CLICK_SAVE = 2;

    /** MCQ Constants Key **/
    int INT_TRUE = 1;
    int INT_FALSE = 0;
    int ACTIVE = 0;
    int DE_ACTIVE = 1;
    String CORRECT = "correct";
    String WRONG = "wrong";
    String CORRECT_ANS = "correct_ans";
    String WRONG_ANS = "wrong_ans";
    String QUERY = "query";


    int NCERTHindiId = 388;
    int NCERTEnglishId = 387;
    int NCERTUrduId = 389;
    int NCERTSOLUTIONENGLISHId = 505;
    int NCERT_Solution_Hindi = 5657;


    int ENGLISH_MOCK_TEST_ID = 6;

    int NCERT_MOCK_TEST_ID = 1972;
    int MISCELLANEOUSID = 1466;
    int EDITORIAL_ID=553;
    int ONLINECONVERSATION=818;
    int ONLINEEDITORIAL=819;

    int MOCK_CONTENT_ID_BELOW_DIRECTION = 143317;


    int ADS_BANNER = 0;
    int ADS_NATIVE_MED = 1;
    int ADS_NATIVE_LARGE = 2;
    int ADS_NATIVE_SMALL = 3;

    int NATIVE_ADS_COUNT_MEDIUM = 8;
    int NATIVE_ADS_COUNT_LARGE = 4;
    int NATIVE_ADS_COUNT_SMALL = 8;

    int NATIVE_ADS_TOTAL_COUNT = 3;
    String MSG_ERROR = "Error, please try later.";



    String PRE_URL = "pre_url";
    String LANG = "langids";
    /**
     * Both addresses end in a slash, so a path segment can be appended directly with no separator.
     */
    String URL_PDF_DOWNLOAD = "http://203.0.113.10/public/v2/android/download-pdf/";
    String URL_PDF_OPEN = "http://203.0.113.10/public/v1/android/govtjobs/show-pdf/";
    String PROPERTY = "property";

    /**
     * Both start with an underscore and act as suffixes, so "Home" + CLICK_ITEM_ARTICLE gives
     * "Home_Click_Article".
     */
    String CLICK_ITEM_ARTICLE = "_Click_Article";
    String SWIPE_ITEM_ARTICLE = "_Swipe_Article";

    /** VERSION FLAG **/
    String VERSIONING = "";

    // Hindi Constants
    String PREF_LANGUAGE_SETTING = "pref_lang_eng";
    int DATABASE_VERSION = 36;
    String DATABASE_NAME_ENG_HINDI = "dictionary_eng_hindi";

    String GLOBAL_RESULT = "global_result";

    /** Intent CODE **/
    int INTENT_LOGIN = 1000;


    String TEST_ID = "test_id";

    String CAT_ID = "cat_id";

    /**
     * SharedPref declares its own USER_EMAIL with a different value, "userEmail". Inside
     * SharedPref an unqualified USER_EMAIL resolves to that one, so code elsewhere must qualify
     * the name to get the intended key.
     */
    String USER_EMAIL = "user_email";


    String USER_AUTO_ID = "user_auto_id";


    String DEVICE_ID = "device_id";


    String BODY = "body";
    String HOST_DOMAIN = "https://maker-site.example/";
    /**
     * Built by compile-time concatenation. HOST_DOMAIN already ends in a slash, so the result has
     * exactly one slash before "api/v9/gk/".
     */
    String HOST_DOMAIN_HOME_PAGE = HOST_DOMAIN+"api/v9/gk/";


    /**
     * Evaluated in int arithmetic and then widened to long: 1000*60*60*24 is 86,400,000 ms per
     * day, and times 7 that is 604,800,000, within int range. With more than 24 days, the int
     * product would overflow before widening, since 25 days is 2,160,000,000.
     */
    long MILLI_SECONDS_7_DAYS = (1000 * 60 * 60 * 24)*7;


    String TITLE_SUB_CAT = "title_sub_cat";
    String ACTIVITY_DAILY_VOCAB = "daily_vocab";
    String ACTIVITY_GRAMMAR_DES = "grammar_des";


    String HOST_LEARNING_EDUCATION = "https://api-server.example:8081/";
    long MAX_VALUE = 999999999;
    /**
     * These are the SQL sort keywords, written in upper case.
     */
    String ascOrder = "ASC";
    String descOrder = "DESC";


    /**
     * Service codes are the Strings "1" to "7" with no gaps; compare them with equals, not as
     * numbers.
     */
    String SERVICE_SUBSCRIBE = "1";
    String SERVICE_ADS = "2";
    String SERVICE_POINT = "3";
    String SERVICE_PACKAGE_MOCK_TEST = "4";
    String SERVICE_PACKAGE_SUB_TEST = "5";

    String SERVICE_MOCK_TEST = "6";
    String SERVICE_SUB_TEST = "7";

    int ID_PYP_ADVANCE_MCQ = 1413;

    int LearnFromStory = 4;

    /** Sample article HTML **/
    String test = "\t\t\t\t<h3><strong>Continentes and Oceans</strong></h3>\n\n<p><strong>The Earth - Shape and Size</strong></p>\n\n<p><strong>Shape of the Earth</strong></p>\n\n<p>Pythagoras (572-500 B.C.), a Greek philosopher and mathematician, was among the first to suggest that the Earth was shaped like a globe.</p>\n\n<p>The Earth is not flat</p>\n\n<p><strong>1.&nbsp;&nbsp; </strong>&nbsp;If the Earth were a flat disc, then the rising Sun would have been seen at all places at the same time. But this does not happen. Places in the east see the rising Sun earlier.</p>\n\n<p><strong>2.&nbsp;&nbsp;</strong> &nbsp;When a ship approaches land, its funnel or mast is seen first and then the hull. If the Earth had been flat, the whole ship would have been seen at the same time.</p>\n\n<p><br />\n<strong>The Earth is a sphere</strong></p>\n\n<p><strong>1.&nbsp;&nbsp; &nbsp;</strong>The Earth is rarely oriented in the same position during successive eclipses but it always casts a circular shadow, thus proving that the Earth is a sphere. A sphere is the only solid body that will always cast a circular shadow.</p>\n\n<p><strong>2.&nbsp;&nbsp; </strong>&nbsp;At the North Pole, the Pole Star can always be observed at 90 degrees in the sky, since the star lies in the line with the axis of the Earth.</p>\n\n<p><strong>3.&nbsp;&nbsp; &nbsp;</strong>As one travels southwards, the angle of Pole Star decreases.</p>\n\n<p><strong>4.&nbsp;&nbsp; </strong>&nbsp;At the Equator the angle becomes zero degree.</p>\n\n<p><strong>5.&nbsp;&nbsp; &nbsp;</strong>This observation proves that the path of travel is an arc of a circle.</p>\n\n<p><strong>6.&nbsp;&nbsp; &nbsp;</strong>The Sun, Moon and all the heavenly bodies appear to be spherical when viewed from different positions. It seems logical to conclude that the Earth is no exception.</p>\n\n<p><strong>7.&nbsp;&nbsp; &nbsp;</strong>The photographs of the Earth taken from the space prove beyond any doubt that the Earth is a sphere.</p>\n\n<p><br />\n<strong>Pacific Ocean</strong></p>\n\n<p><strong>1.&nbsp;&nbsp; &nbsp;</strong>The explorer Ferdinand Magellan, who circumnavigated the Earth, named the ocean &quot;Pacific&quot; meaning calm or peaceful.</p>\n\n<p><strong>2.&nbsp;&nbsp; &nbsp;</strong>The Pacific Ocean (Area : 166,240,000 sq. km.) is the largest ocean of the world.</p>\n\n<p><strong>3.&nbsp;&nbsp;</strong> &nbsp;It is the deepest ocean with an average depth of 4,200 m.</p>\n\n<p><strong>4.&nbsp;</strong>&nbsp; &nbsp;The Mariana Trench is the world&#39;s deepest trench with a depth of 11,033 metres (36,201 feet).</p>\n\n<p><strong>5.&nbsp;&nbsp; &nbsp;</strong>Most of the islands of this ocean are of volcanic or coral origin.</p>\n\n\n<p>&nbsp;</p>\n";


    interface SharedPref {

        /**
         * Values here are plain key strings, separate from the top-level key set even where names
         * repeat.
         */
        String USER_ID_AUTO = "auto_id";
        String USER_UID = "userUid";
        String USER_NAME = "userName";
        String USER_EMAIL = "userEmail";
        String USER_PHONE = "userPhone";
        String USER_POINTS = "userPoints";
        String IS_REGISTRATION_COMPLETE = "isRegComplete";
        String IS_USER_NOT_VERIFIED = "isUserNotVerified";
        String APP_USER = "appUser";
        String USER_PHOTO_URL = "photoUrl";

        String FCM_TOKEN = "fcmToken";
        String USER_POSTAL_CODE = "userPostalCode";
        String USER_ADDRESS = "userAddress";
        String USER_STATE = "userState";
        String IS_VERIFICATION_EMAIL_SENT = "isVerificationEmailSent";

        String PLAYER_ID = "PLAYER_ID";

        /**
         * Login states rise from 0 (not logged in) through 1 (half) to 2 (complete), so a greater
         * value means a later stage; USER_LOGIN_STATUS names the key under which one of them is
         * kept.
         */
        int USER_LOGIN_NOT = 0;
        int USER_LOGIN_HALF = 1;
        int USER_LOGIN_COMPLETE = 2;

        String USER_LOGIN_STATUS = "login_status";

        String IS_PAID_MCQ_SETTINGS = "IS_PAID_MCQ_SETTINGS";
    }

    int TIME_MILLI_LENGTH=13;

}
