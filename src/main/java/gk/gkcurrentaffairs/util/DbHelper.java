/*
 * Keeps the app's local SQLite store of articles, government-job posts, categories, PDF books,
 * subjects, mock tests and notifications, and turns its rows into the bean lists the screens show.
 * One DbHelper comes from getInstance. Every read and write outside schema setup goes through the
 * static db handle, which callDBFunction fills and wraps in a transaction around a caller's task;
 * a few methods reopen it themselves. Sync code first writes id-only placeholder rows with
 * insertArticleId and fills them later through insertArticle. List readers such as fetchHomeData
 * skip titleless and soft-deleted rows and splice in marker beans with model id 1 at fixed
 * positions. Throughout, the category id decides whether the general or the government-job article
 * table is used.
 */
package gk.gkcurrentaffairs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.config.config.ConfigManager;
import com.mcq.util.database.BaseDbHelper;
import com.pdfviewer.util.PDFFileUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.bean.ImpCatListBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.LocalMockData;
import gk.gkcurrentaffairs.bean.LocalMockList;
import gk.gkcurrentaffairs.bean.NotificationListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.ServerCatBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.model.NotificationItem;
import gk.gkcurrentaffairs.setting.SettingPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbHelper extends BaseDbHelper {

    /**
     * Schema version handed to the base helper. onUpgrade's switch keys off the old stored
     * version, so a new schema step needs both a new case there and a higher value here.
     */
    public static final int DATABASE_VERSION = 36;
    /**
     * Static connection shared by every method outside schema setup. In this class it is assigned
     * only by callDBFunction and by the reopen checks in some readers. Methods that use it
     * directly, such as fetchBooksPdfNames or insertArticle, need it to have been set beforehand.
     */
    static SQLiteDatabase db;
    /**
     * Values stored in the boolean columns such as is_read, is_fav and is_active. Readers test
     * either equality with INT_TRUE or difference from INT_FALSE, and the two tests give different
     * answers only when a column holds something other than 0 or 1.
     */
    public static final int INT_TRUE = 1;
    /**
     * Executed by onCreate only. onUpgrade in this class never runs it, so existing installs that
     * upgrade do not get this table from here.
     */
    public static final String CREATE_TABLE_CONVERSION = "CREATE TABLE IF NOT EXISTS online_cinversation (id INTEGER,title VARCHAR,category_id INTEGER,updated_at VARCHAR,small_description VARCHAR,option_A TEXT,option_B TEXT,option_C TEXT,option_D TEXT,option_ans VARCHAR,status INTEGER DEFAULT (0) ,description TEXT DEFAULT (null) )";
    public static final int INT_FALSE = 0;
    public static final String DB_NAME = "gk.sqlite";
    /**
     * Article tables: govt_article_list serves the category whose id equals the GOVT_JOBS_ID
     * setting, and article_list serves every other category. getArticleTableName picks between
     * them from a category id.
     */
    public String TABLE_GOVT_ARTICLE = "govt_article_list";
    Context context;
    /**
     * Upgrades from version 7 drop both mock-test tables. handleVersionColumn also drops mcq_list
     * when that table lacks an opt_e column.
     */
    public String TABLE_MCQ_DATA = "mcq_list";
    public String TABLE_MCQ_LIST = "mcq_test_list";
    public String TABLE_ARTICLE = "article_list";
    private String TABLE_SUB_CAT = "category_list";
    /**
     * Both are set in the constructor. insertArticle writes these two link columns for
     * government-job rows, and getDescDataParser and fetchDescData read them back into HomeBean.
     */
    private String COLUMN_READ_DETAILS, COLUMN_APPLY_ONLINE;
    public static String COLUMN_CAT_ID = "cat_id";
    public static String COLUMN_SUB_CAT_ID = "sub_cat_id";
    private String COLUMN_SUB_CAT_NAME, COLUMN_DESC, COLUMN_DATE;
    public static String COLUMN_ID = "id";
    public static String COLUMN_TITLE = "title";
    /**
     * Despite the TABLE prefix, this is a column name: the category column of word_power_data,
     * used by getLastIdArticleCursor and by the empty-id scan in fetchLatestEmptyIds(String[]).
     */
    private static final String TABLE_COMMON_CAT_ID = "cat_id";
    public static String COLUMN_FAV = "is_fav";
    public static String COLUMN_READ = "is_read";
    public static final String COLUMN_ANS = "ans";
    public static String COLUMN_MOCK_TEST_ID = "mock_test_id";
    public static final String COLUMN_QUE = "que";
    public static final String COLUMN_OPT_A = "opt_a";
    public static final String COLUMN_OPT_B = "opt_b";
    public static final String COLUMN_OPT_C = "opt_c";
    public static final String COLUMN_OPT_D = "opt_d";
    public static final String COLUMN_DIRECTION = "direction";
    public static String COLUMN_ACTIVE = "is_active";
    public static final String COLUMN_OPT_E = "opt_e";
    public static final String COLUMN_ATTEMPTED = "is_attempted";
    public static String COLUMN_DATA = "data";
    public static final String COLUMN_DOWNLOADED = "is_downloaded";
    /**
     * The five mock-test setting columns below are added to mcq_test_list by upgrade step 14.
     * insertMockTestListLocal fills them with AppConstant defaults.
     */
    public String COLUMN_INSTRUCTION;
    public String COLUMN_TEST_TIME;
    public String COLUMN_TEST_MARKS;
    public String COLUMN_QUEST_MARKS;
    public String COLUMN_NEGATIVE_MARKING;
    private String TABLE_RESULT = "result";
    /**
     * Both columns are added to category_list by upgrade step 16. They are written by the
     * insertCategoryData overloads and read by fetchCategoryDataWithRank.
     */
    public static final String RANK = "ranking";
    public static final String CATEGORY_TYPE = "categoryType";
    private String TABLE_BOOKS, PDF, UPDATEAT;
    public String TABLE_NOTIFICATION_LIST;
    private String CREATE_TABLE_ARTICLE_LIST,
            CREATE_TABLE_GOVT_ARTICLE_LIST, CREATE_TABLE_BOOKS, CREATE_TABLE_COMMON,
            CREATE_TABLE_GRAMMERDATA;
    private String CREATE_TABLE_NOTIFICATION_LIST;
    private String CREATE_TABLE_SUBJECT;
    private String TABLE_SUBJECTS;
    private String TABLE_COMMON, TABLE_COMMON_TITLE, TABLE_COMMON_OC,
            TABLE_COMMON_ID, TABLE_COMMON_FAV;
    /**
     * Singleton built lazily by getInstance. getDB and openDataBase also replace it when no
     * writable database is returned.
     */
    private static DbHelper instance;
    private String CLASSID, TITLE, ID;
    private String UPDATEDAT;
    private String SUBJECTID;
    public String TABLE_PAID_MOCK_RESULT;

    public static final String ITEM_ID = "item_id";
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String TYPE = "type";
    /**
     * category_list column that holds the Gson JSON of a category's children, written only by
     * insertCategoryData(ServerCatListBean).
     */
    public static final String RAW_DATA = "raw_data";
    private String IMAGE;

    /**
     * Prefix that getUrl puts in front of links ending in pdf. The link itself is appended as is,
     * with no encoding, after the final url= parameter.
     */
    private String preUrl = "http://drive.google.com/viewerng/viewer?embedded=true&url=";
    /**
     * Indexed by month number minus one in convertToDateFormat, so month "03" selects index 2,
     * "Mar". Article date columns hold this "DD Mon YYYY" form, and date filters must match it.
     */
    public String[] MONTHS_NAME = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /*notification data*/
    String TABLE_NOTIFICATION_DATA;
    /**
     * Both are set in the constructor and name columns of notification_data: the uuid used for
     * lookups and deletes, and the notification text.
     */
    public String COLUMN_UUID, COLUMN_BODY;
    private String CREATE_TABLE_NOTIFICATION_DATA;
    private String CREATE_TABLE_DICTIONARY;
    public static final String JSON_DATA = "json_data";

    /**
     * Private so that getInstance is the way in. Every table name and CREATE statement that
     * onCreate and onUpgrade use is assigned here, before the base helper gets a chance to open
     * the database and call them.
     */
    private DbHelper(Context mContext) {
        super(mContext, DB_NAME, null, DATABASE_VERSION);
        TABLE_COMMON_ID = "id";
        TABLE_COMMON_TITLE = "title";
        TABLE_COMMON_OC = "option_C";
        TABLE_COMMON_FAV = "is_fav";
        TABLE_COMMON = "word_power_data";
        TABLE_NOTIFICATION_LIST = "notification_list";
        TABLE_SUBJECTS = "subjects";
        TABLE_NOTIFICATION_DATA = "notification_data";
        TABLE_BOOKS = "books";
        ID = "id";
        CLASSID = "class_id";
        TITLE = "title";
        PDF = "pdf";
        UPDATEAT = "updated_at";
        UPDATEDAT = "updated_at";
        SUBJECTID = "subject_id";
        IMAGE = "image";
        TABLE_PAID_MOCK_RESULT = "paid_mock_result";
        // In this table the date column is VARCHAR, but insertNotification(int, String, String)
        // stores the current time in milliseconds there, and fetchNotificationList parses it back
        // with Long.parseLong.
        CREATE_TABLE_NOTIFICATION_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION_LIST
                + " (" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "    notification_id          INTEGER ," +
                "    title       VARCHAR," +
                "    is_read     INTEGER DEFAULT (0)," +
                "    date        VARCHAR," +
                "    description        VARCHAR);";
        // id is the server's article id rather than an autoincrement key. A second row with the
        // same id therefore makes insertOrThrow fail, which insertArticleId relies on to leave
        // existing rows alone. is_active is the soft-delete flag set by deleteArticle.
        CREATE_TABLE_ARTICLE_LIST = "CREATE TABLE IF NOT EXISTS article_list (" +
                "    id          INTEGER PRIMARY KEY," +
                "    title       VARCHAR," +
                "    description VARCHAR," +
                "    is_read     INTEGER DEFAULT (0)," +
                "    is_fav      INTEGER DEFAULT (0)," +
                "    is_active      INTEGER DEFAULT (0)," +
                "    sub_cat_id  INTEGER," +
                "    cat_id      INTEGER," +
                "    date        VARCHAR" +
                ");";
        // Same shape as article_list plus the two link columns that insertArticle fills for
        // government-job posts.
        CREATE_TABLE_GOVT_ARTICLE_LIST = "CREATE TABLE IF NOT EXISTS govt_article_list (" +
                "    id           INTEGER PRIMARY KEY," +
                "    title        VARCHAR," +
                "    description  VARCHAR," +
                "    read_details VARCHAR," +
                "    apply_online VARCHAR," +
                "    is_read      INTEGER DEFAULT (0)," +
                "    is_fav       INTEGER DEFAULT (0)," +
                "    is_active       INTEGER DEFAULT (0)," +
                "    sub_cat_id   INTEGER," +
                "    cat_id       INTEGER," +
                "    date         VARCHAR" +
                ");";
        // id is the primary key with no autoincrement. insertpdfBooks therefore updates by id
        // first and inserts only when nothing matched. is_dwonload and status are not written by
        // this class.
        CREATE_TABLE_BOOKS = "CREATE TABLE IF NOT EXISTS books (" +
                "    id          INTEGER PRIMARY KEY                        NOT NULL," +
                "    subject_id  INTEGER," +
                "    title       VARCHAR," +
                "    pdf         VARCHAR," +
                "    updated_at  VARCHAR," +
                "    is_dwonload INTEGER DEFAULT 0," +
                "    status      INTEGER DEFAULT 0" +
                ");";
        CREATE_TABLE_SUBJECT = "CREATE TABLE IF NOT EXISTS subjects (" +
                "    id       INTEGER PRIMARY KEY                     NOT NULL," +
                "    class_id INTEGER," +
                "    title    VARCHAR DEFAULT (NULL)," +
                "    status   INTEGER DEFAULT (0) " +
                ");";
        // Rows in this table are read through the String[] category helpers (getHomeArticleCursor,
        // getIdsArticleCursor, getLastIdArticleCursor), where an empty title marks an id that
        // still lacks content.
        CREATE_TABLE_COMMON = "CREATE TABLE IF NOT EXISTS word_power_data (" +
                "    id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "    title  VARCHAR," +
                "    cat_id    INTEGER," +
                "    updated_at          VARCHAR," +
                "    small_description        VARCHAR," +
                "    description        VARCHAR," +
                "    option_question        VARCHAR," +
                "    option_type        VARCHAR," +
                "    option_A        VARCHAR," +
                "    option_B          VARCHAR," +
                "    option_C VARCHAR," +
                "    option_D       VARCHAR," +
                "    option_ans   VARCHAR," +
                "    status      INTEGER DEFAULT (0)," +
                "    is_fav   INTEGER DEFAULT (0)" +
                ");";
        CREATE_TABLE_GRAMMERDATA = "CREATE TABLE IF NOT EXISTS grammer_data (" +
                "    id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "    grammer_id  INTEGER," +
                "    hindi          VARCHAR," +
                "    english        VARCHAR," +
                "    des   VARCHAR" +
                ");";
        CREATE_TABLE_DICTIONARY = "CREATE TABLE IF NOT EXISTS dictionary (" +
                "    id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "    name          VARCHAR," +
                "    ans        VARCHAR," +
                "    des   VARCHAR" +
                ");";
        this.context = mContext;
        COLUMN_SUB_CAT_NAME = "sub_cat_name";
        COLUMN_DESC = "description";
        COLUMN_DATE = "date";
        this.COLUMN_APPLY_ONLINE = "read_details";
        this.COLUMN_READ_DETAILS = "apply_online";
        this.COLUMN_INSTRUCTION = "instruction";
        this.COLUMN_TEST_TIME = "test_time";
        this.COLUMN_TEST_MARKS = "test_marks";
        this.COLUMN_QUEST_MARKS = "quest_marks";
        this.COLUMN_NEGATIVE_MARKING = "negative_marking";
        this.COLUMN_UUID = "uuid";
        this.COLUMN_BODY = "body";
        // updated_at is an INTEGER compared against milliseconds by unReadNotificationCount. uuid
        // is the first key tried by the lookups, read-marking and deletes for this table.
        this.CREATE_TABLE_NOTIFICATION_DATA = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION_DATA +
                " (" +
                "   id          INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "   notification_id INTEGER DEFAULT (0)," +
                "   title       VARCHAR," +
                "   body       VARCHAR," +
                "   is_read     INTEGER DEFAULT (0) ," +
                "   updated_at  INTEGER ," +
                "   item_id  INTEGER DEFAULT (0)," +
                "   json_data   VARCHAR DEFAULT (null) ," +
                "   uuid   VARCHAR DEFAULT (null) ," +
                "   type     INTEGER DEFAULT (0) " +
                ");";
    }

    /**
     * Treats a file as present when the storage list holds the name either with or without a .pdf
     * suffix. For example, "notes.pdf" also matches "notes", and "notes" also matches "notes.pdf".
     * A null list or any exception gives false.
     */
    private boolean checkFileIsCompleteDownloaded(List<String> pdfFileNames, String name) {
        try {
            if (pdfFileNames != null) {
                boolean isExist = pdfFileNames.contains(name);
                if (!isExist) {
                    String otherName = name;
                    // String.replace removes every ".pdf" occurrence, not just the last one, so
                    // "a.pdf.pdf" is tried as "a".
                    if (name.endsWith(".pdf")) {
                        otherName = name.replace(".pdf", "");
                    } else {
                        otherName = name + ".pdf";
                    }
                    isExist = pdfFileNames.contains(otherName);
                }
                return isExist;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Strips paragraph tags and CRLF pairs from server link text. An empty or null value is
     * returned unchanged.
     */
    private String cleanUrl(String url) {
        if (!SupportUtil.isEmptyOrNull(url)) {
            if (url.contains("<p>")) {
                url = url.replaceAll("<p>", "");
            }
            if (url.contains("</p>")) {
                url = url.replaceAll("</p>", "");
            }
            if (url.contains("\r\n")) {
                url = url.replaceAll("\r\n", "");
            }
        }
        return url;
    }

    /**
     * "[]" becomes "" and counts as empty. The argument must be non-null because replaceAll is
     * called on it; getImpReadCount checks for null before calling.
     */
    private boolean emptyListString(String listString) {
        return SupportUtil.isEmptyOrNull(listString.replaceAll("\\[", "").replaceAll("\\]", ""));
    }

    // PDF links are opened through the Google Docs viewer
    private String getUrl(String url) {
        // Cleaning happens before the suffix test, so "<p>x.pdf</p>" counts as a PDF. The test
        // ignores case and needs no dot, so any link ending in the letters pdf is prefixed.
        String cleaned = cleanUrl(url);
        return !SupportUtil.isEmptyOrNull(cleaned) && cleaned.toLowerCase().endsWith("pdf") ? preUrl + cleaned : cleaned;
    }

    /**
     * The context from the first call is the one kept; contexts passed later are ignored once the
     * instance exists.
     */
    public static DbHelper getInstance(Context mContext) {
        if (instance == null) {
            instance = new DbHelper(mContext);
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The base helper's tables come first. handleVersionColumn below queries mcq_list, and if
        // that table is missing its query throws and the surrounding catch only logs it.
        super.onCreate(db);
        // Each statement has its own try so that one failing CREATE does not stop the rest. IF NOT
        // EXISTS makes rerunning a statement harmless.
        try {
            db.execSQL(CREATE_TABLE_ARTICLE_LIST);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(CREATE_TABLE_GOVT_ARTICLE_LIST);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(CREATE_TABLE_BOOKS);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(CREATE_TABLE_SUBJECT);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(CREATE_TABLE_NOTIFICATION_LIST);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(CREATE_TABLE_COMMON);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(CREATE_TABLE_GRAMMERDATA);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(CREATE_TABLE_CONVERSION);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(CREATE_TABLE_DICTIONARY);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            handleVersionColumn(db);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside any try: a failure here leaves onCreate with an exception, unlike the statements
        // above.
        db.execSQL(CREATE_TABLE_NOTIFICATION_DATA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion is used; newVersion is ignored.
        super.onUpgrade(db, oldVersion, newVersion);
        // A database at version 35 skips every step and only gets the notification_data table
        // created at the end.
        if (oldVersion != 35) {
            // The cases have no break statements and fall through, so an install at version N runs
            // every step from N down to the break after version 26. For example, starting at 20
            // adds result.sub_cat_id, then category_list.view_count, then creates
            // notification_data. Steps 8 to 16 have no try, so a failure there ends the upgrade
            // with an exception.
            switch (oldVersion) {
                case 7:
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_DATA);
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_LIST);
                    db.execSQL(CREATE_TABLE_ARTICLE_LIST);
                    db.execSQL(CREATE_TABLE_GOVT_ARTICLE_LIST);
                    db.execSQL(CREATE_TABLE_BOOKS);
                    db.execSQL(CREATE_TABLE_SUBJECT);
                    try {
                        handleVersionColumn(db);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 8:
                case 9:
                    db.execSQL("ALTER TABLE result ADD COLUMN data VARCHAR");
                    db.execSQL("ALTER TABLE mcq_test_list ADD COLUMN is_sync INTEGER DEFAULT (0)");
                case 10:
                case 11:
                    db.execSQL(CREATE_TABLE_BOOKS);
                    Logger.e("CREATE_TABLE_BOOKS called");
                    db.execSQL(CREATE_TABLE_SUBJECT);
                    Logger.e("CREATE_TABLE_SUBJECT called");
                case 12:
                    db.execSQL(CREATE_TABLE_NOTIFICATION_LIST);
                case 13:
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAID_MOCK_RESULT);
                case 14:
                    db.execSQL("ALTER TABLE mcq_list ADD COLUMN direction VARCHAR");
                    db.execSQL("ALTER TABLE mcq_test_list ADD COLUMN instruction VARCHAR");
                    db.execSQL("ALTER TABLE mcq_test_list ADD COLUMN test_time VARCHAR");
                    db.execSQL("ALTER TABLE mcq_test_list ADD COLUMN test_marks VARCHAR");
                    db.execSQL("ALTER TABLE mcq_test_list ADD COLUMN quest_marks VARCHAR");
                    db.execSQL("ALTER TABLE mcq_test_list ADD COLUMN negative_marking VARCHAR");
                case 15:
                    db.execSQL("ALTER TABLE category_list ADD COLUMN image VARCHAR");
                case 16:
                    db.execSQL("ALTER TABLE category_list ADD COLUMN raw_data VARCHAR");
                    db.execSQL("ALTER TABLE category_list ADD COLUMN categoryType INTEGER DEFAULT (0)");
                    db.execSQL("ALTER TABLE category_list ADD COLUMN ranking INTEGER DEFAULT (0)");
                case 17:
                case 18:
                    // Wrapped in try so that a column that already exists only logs its error and
                    // the next step still runs.
                    try {
                        db.execSQL("ALTER TABLE article_list ADD COLUMN is_active INTEGER DEFAULT (0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        db.execSQL("ALTER TABLE govt_article_list ADD COLUMN is_active INTEGER DEFAULT (0)");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                case 19:
                case 20:
                case 21:
                    try {
                        db.execSQL("ALTER TABLE result ADD COLUMN sub_cat_id INTEGER DEFAULT (0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                    try {
                        db.execSQL("ALTER TABLE category_list ADD COLUMN view_count INTEGER DEFAULT (0)");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // Leaves the switch for the shared CREATE of notification_data below.
                    break;
                // Version 27 creates notification_data and returns, skipping every earlier step.
                case 27:
                    db.execSQL(CREATE_TABLE_NOTIFICATION_DATA);
                    return;
                // Any other old version (28 to 34, or above 36) returns with no schema change and
                // does not create notification_data.
                default:
                    return;
            }
        }

        db.execSQL(CREATE_TABLE_NOTIFICATION_DATA);
    }

    /**
     * Only the column names are used; the cursor is closed right after. mcq_list is dropped unless
     * one of its columns matches opt_e, ignoring case. The throws clause passes on the failure
     * when the table does not exist, which both callers catch.
     */
    private void handleVersionColumn(SQLiteDatabase db) throws Exception {
        Cursor dataCursor = db.query(TABLE_MCQ_DATA, null, null,
                null, null, null, null);
        String[] columnNames = dataCursor.getColumnNames();
        dataCursor.close();
        boolean isRecreateTable = true;
        if (columnNames != null) {
            for (String name : columnNames) {
                if (name.equalsIgnoreCase(COLUMN_OPT_E)) {
                    isRecreateTable = false;
                    break;
                }
            }
        }
        if (isRecreateTable) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_DATA);
        }
    }

    /**
     * Reads one category's articles for a chosen date, newest id first. Unlike fetchHomeData, it
     * neither skips rows flagged is_active nor adds ad beans.
     */
    public ArrayList<ListBean> fetchHomeDataByDate(String selectedDate, String ids, int catId, boolean isPdf) {
        ArrayList<ListBean> listBeans = new ArrayList<ListBean>();
        Cursor cursor = getHomeArticleCursorByDate(ids, selectedDate, catId);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    ListBean bean = new ListBean();
                    bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    // For PDF lists the true flag means the file exists on external storage (see
                    // isPdfDownloaded) rather than that the article was read.
                    if (!isPdf) {
                        bean.setTrue(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_READ)) != INT_FALSE);
                    } else {
                        bean.setTrue(isPdfDownloaded(cursor
                                .getString(cursor.getColumnIndex(COLUMN_DESC))));
                    }
                    bean.setTitle(cursor.getString(cursor
                            .getColumnIndex(COLUMN_TITLE)));
                    bean.setDesc(cursor.getString(cursor
                            .getColumnIndex(COLUMN_DESC)));
                    bean.setDate(cursor.getString(cursor
                            .getColumnIndex(COLUMN_DATE)));
                    bean.setSubCatId(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_SUB_CAT_ID)));
                    bean.setFav(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_FAV)) == INT_TRUE);
                    listBeans.add(bean);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return listBeans;
    }

    /**
     * Books of one subject, newest id first, with an ad marker bean (model id 1) placed before the
     * third and the twelfth book by isNativeAd. The caller's list is replaced only when at least
     * one row exists. Any exception is logged and leaves the list as it was.
     */
    public void fetchBooksPdfNames(ArrayList<SubjectModel> arrayList, int subjectId, boolean isDownload) {
        try {
            ArrayList<SubjectModel> fetchedList = new ArrayList<>();
            SubjectModel model;
            Cursor cursor = db.query(TABLE_BOOKS, null, SUBJECTID + " = " + subjectId,
                    null, null, null, ID
                            + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                int recentPostsCount = 0;
                if (cursor.moveToFirst()) {
                    List<String> pdfFileNames = null;
                    // The storage listing is read once per call and only when isDownload is true.
                    if (isDownload) {
                        pdfFileNames = PDFFileUtil.getStorageFileList(AppApplication.getInstance());
                    }
                    do {
                        if (isNativeAd(recentPostsCount)) {
                            model = new SubjectModel();
                            model.setModelId(1);
                            fetchedList.add(model);
                            recentPostsCount++;
                        }
                        recentPostsCount++;

                        model = new SubjectModel();
                        model.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                        model.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                        model.setPdf(cursor.getString(cursor.getColumnIndex(PDF)));
                        model.setUpdatedAt(cursor.getString(cursor.getColumnIndex(UPDATEAT)));

                        // When the listing is missing or empty, the check falls back to whether
                        // the file exists at the download path built from the PDF link.
                        if (pdfFileNames != null && pdfFileNames.size() > 0) {
                            boolean isDownloaded = checkFileIsCompleteDownloaded(pdfFileNames, SupportUtil.getDownloadFileName(model.getPdf()));
                            model.setDownloaded(isDownloaded);
                        } else {
                            File pdfFile = new File(SupportUtil.getDownloadFilePath(model.getPdf()));
                            if (pdfFile.exists()) {
                                model.setDownloaded(true);
                            }
                        }

                        fetchedList.add(model);
                    } while (cursor.moveToNext());
                    arrayList.clear();
                    arrayList.addAll(fetchedList);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * selection is a raw WHERE clause; null selects every row. Fills catIds with sub_cat_id to
     * cat_id and returns sub_cat_id to name. Returns null only when the query itself throws.
     */
    public HashMap<Integer, String> fetchCategoryData(SparseIntArray catIds, String selection) {
        // Built after the query succeeds, so a failing query leaves it null. When a sub_cat_id
        // appears in more than one row, the last row read wins in both maps.
        HashMap<Integer, String> mHashMap = null;
        try {
            Cursor cursor = db.query(TABLE_SUB_CAT, null, selection,
                    null, null, null, null);
            mHashMap = new HashMap<>();
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        int subCatId = cursor.getInt(cursor.getColumnIndex(COLUMN_SUB_CAT_ID));
                        int catId = cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID));
                        String subCatName = cursor.getString(cursor
                                .getColumnIndex(COLUMN_SUB_CAT_NAME));
                        mHashMap.put(subCatId, subCatName);
                        catIds.put(subCatId, catId);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mHashMap;
    }

    /**
     * Subjects of one class, newest id first, with ad marker beans added the same way as in
     * fetchBooksPdfNames. The list is replaced only when rows exist.
     */
    public void fetchQuoteData(ArrayList<SubjectModel> arrayList, int classId) {
        ArrayList<SubjectModel> fetchedList = new ArrayList<>();
        SubjectModel model;
        Cursor cursor = db.query(TABLE_SUBJECTS, null, CLASSID + " = " + classId,
                null, null, null, ID
                        + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            int recentPostsCount = 0;
            if (cursor.moveToFirst()) {
                do {
                    if (isNativeAd(recentPostsCount)) {
                        model = new SubjectModel();
                        model.setModelId(1);
                        fetchedList.add(model);
                        recentPostsCount++;
                    }
                    recentPostsCount++;

                    model = new SubjectModel();
                    model.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                    model.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    fetchedList.add(model);
                } while (cursor.moveToNext());
                arrayList.clear();
                arrayList.addAll(fetchedList);
            }
        }
        cursor.close();
    }

    /**
     * Fills the list from notification_list, newest first. The list is cleared only when at least
     * one row exists.
     */
    public void fetchNotificationList(List<NotificationListBean> list) {
        Cursor cursor = db.query(TABLE_NOTIFICATION_LIST, null, null,
                null, null, null, COLUMN_ID + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                list.clear();
                do {
                    NotificationListBean bean = new NotificationListBean();
                    bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                    bean.setData(cursor.getString(cursor.getColumnIndex(COLUMN_DESC)));
                    bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    bean.setNotificationId(cursor.getInt(cursor.getColumnIndex(NOTIFICATION_ID)));
                    // The date column must hold a millisecond count; any other text throws
                    // NumberFormatException out of this method.
                    bean.setDate(getDate(Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)))));
                    bean.setClicked(cursor.getInt(cursor.getColumnIndex(COLUMN_READ)) != 0);
                    list.add(bean);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
    }

    /**
     * An image URL in the row wins. Otherwise rows take res entries in order, and after res runs
     * out they take defImageRes. For example, with two res entries and rows A (with URL), B, C and
     * D, A keeps its URL, B gets res[0], C gets res[1] and D gets the default.
     */
    public ArrayList<CategoryBean> mockFetchCategoryData(String selection, int[] res, int defImageRes) {
        ArrayList<CategoryBean> mCategoryBeans = new ArrayList<CategoryBean>();
        Cursor cursor = db.query(TABLE_SUB_CAT, null, selection,
                null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                mCategoryBeans.clear();
                int imageIndex = 0;
                CategoryBean mCategoryBean;
                do {
                    mCategoryBean = new CategoryBean();
                    mCategoryBean.setCategoryName(cursor.getString(cursor.getColumnIndex(COLUMN_SUB_CAT_NAME)));
                    mCategoryBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_SUB_CAT_ID)));
                    String imageUrl = cursor.getString(cursor.getColumnIndex(IMAGE));
                    if (!SupportUtil.isEmptyOrNull(imageUrl)) {
                        mCategoryBean.setImageUrl(imageUrl);
                    } else if (res != null && res.length > imageIndex) {
                        mCategoryBean.setCategoryImage(res[imageIndex]);
                        imageIndex++;
                    } else {
                        mCategoryBean.setCategoryImage(defImageRes);
                    }
                    mCategoryBeans.add(mCategoryBean);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return mCategoryBeans;
    }


    /**
     * The catArr values bind to the IN placeholders. makePlaceholders throws when catArr is empty,
     * so at least one category id is required.
     */
    private Cursor getHomeArticleCursor(String[] catArr, Boolean isFav,
                                        boolean isIdSearch, int selectedIdNo) {
        if (!db.isOpen()) {
            db = openDataBase();
        }

        // Chooses one of three queries: a single id when isIdSearch is set, otherwise favourites
        // only when isFav is true, otherwise all rows. Each query keeps only non-empty titles and
        // sorts newest first. isFav is only unboxed when isIdSearch is false.
        String select = isIdSearch ? String.format("select * from " + TABLE_COMMON + " where cat_id IN (" + makePlaceholders(catArr.length) + " ) AND " + TABLE_COMMON_TITLE + "!='' AND " + TABLE_COMMON_ID + "='" + selectedIdNo + "' ORDER BY " + TABLE_COMMON_ID + " DESC") : isFav.booleanValue() ? String.format("select * from " + TABLE_COMMON + " where cat_id IN (" + makePlaceholders(catArr.length) + " ) AND " + TABLE_COMMON_TITLE + "!='' AND " + TABLE_COMMON_FAV + "='1' ORDER BY " + TABLE_COMMON_ID + " DESC") : "select * from " + TABLE_COMMON + " where cat_id IN (" + makePlaceholders(catArr.length) + " ) AND " + TABLE_COMMON_TITLE + "!='' ORDER BY " + TABLE_COMMON_ID + " DESC";
        return db.rawQuery(select, catArr);
    }

    /**
     * Does not close the cursor; the caller owns it. It moves the cursor to the first row itself,
     * so the cursor's current position on entry does not matter.
     */
    private ArrayList<HomeBean> getDescDataParser(Cursor cursor, boolean getAll, int catId) {
        ArrayList<HomeBean> arrayList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                HomeBean mHomeBean = new HomeBean();
                mHomeBean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                mHomeBean.setFav(cursor.getInt(cursor.getColumnIndex(COLUMN_FAV)) != INT_FALSE);
                mHomeBean.setRead(cursor.getInt(cursor.getColumnIndex(COLUMN_READ)) != INT_FALSE);
                mHomeBean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                mHomeBean.setDesc(getAll ? cursor.getString(cursor.getColumnIndex(COLUMN_DESC))
                        : removeBottomPadding(cursor.getString(cursor.getColumnIndex(COLUMN_DESC))));
                if (isGovtJob(catId)) {
                    mHomeBean.setReadDetails(cursor.getString(cursor.getColumnIndex(COLUMN_READ_DETAILS)));
                    mHomeBean.setApplyOnline(cursor.getString(cursor.getColumnIndex(COLUMN_APPLY_ONLINE)));
                }
                arrayList.add(mHomeBean);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }


    /**
     * Returns the index of the selectedId bean inside the filled list, or 0 when that id was not
     * found. The caller's list is replaced only when at least one visible row exists.
     */
    public int fetchDescData(ArrayList<HomeBean> arrayList, String cItems, int selectedId, int catId, boolean getAll) {
        ArrayList<HomeBean> fetchedList = new ArrayList<>();
        Cursor cursor = getHomeArticleCursor(cItems, catId);
        int selectedIndex = 0, newItemPos = 0;

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int newPosCount = 0;
                do {
                    // Rows soft-deleted by deleteArticle are skipped. In a do-while, continue
                    // jumps to moveToNext, so the loop still advances.
                    if (cursor
                            .getInt(cursor
                                    .getColumnIndex(COLUMN_ACTIVE)) != INT_FALSE) {
                        continue;
                    }
                    // An ad bean goes before every fifth visible article: rows 1 to 4 raise the
                    // counter to 4, row 5 gets an ad and resets it, and row 10 gets the next one.
                    // With getAll the counter passes 4 and no ad is ever added.
                    if (newPosCount == 4 && !getAll) {
                        HomeBean mHomeBean = new HomeBean();
                        mHomeBean.setModelId(1);
                        fetchedList.add(mHomeBean);
                        newItemPos++;
                        newPosCount = 0;
                    } else {
                        newPosCount++;
                    }

                    HomeBean mHomeBean = new HomeBean();
                    mHomeBean.setId(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_ID)));
                    mHomeBean.setFav(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_FAV)) != INT_FALSE);
                    mHomeBean.setDate(cursor.getString(cursor
                            .getColumnIndex(COLUMN_DATE)));
                    mHomeBean.setSubCatId(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_SUB_CAT_ID)));
                    mHomeBean.setRead(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_READ)) != INT_FALSE);
                    mHomeBean.setTitle(cursor.getString(cursor
                            .getColumnIndex(COLUMN_TITLE)));
                    // The true flag mirrors the read flag here.
                    mHomeBean.setTrue(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_READ)) != INT_FALSE);

                    mHomeBean.setDesc(getAll ? cursor.getString(cursor
                            .getColumnIndex(COLUMN_DESC))
                            : removeBottomPadding(cursor.getString(cursor
                            .getColumnIndex(COLUMN_DESC))));
                    if (isGovtJob(catId)) {
                        mHomeBean
                                .setReadDetails(cursor.getString(cursor
                                        .getColumnIndex(COLUMN_READ_DETAILS)));
                        mHomeBean.setApplyOnline(cursor.getString(cursor
                                .getColumnIndex(COLUMN_APPLY_ONLINE)));
                    }
                    fetchedList.add(mHomeBean);

                    // newItemPos counts ads too, so the returned index can be used directly on the
                    // filled list.
                    if (mHomeBean.getId() == selectedId) {
                        selectedIndex = newItemPos;
                    }

                    newItemPos++;
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        if (fetchedList.size() > 0) {
            arrayList.clear();
            arrayList.addAll(fetchedList);
        }
        return selectedIndex;
    }


    /**
     * Returns the highest book id stored for the subject, or 0 when there are none. The quoted
     * subject id still matches the INTEGER column because SQLite applies the column's affinity to
     * the text value.
     */
    public int fetchMaxBookId(int subjectId) {
        int id = 0;
        Cursor cursor = db.query(TABLE_BOOKS, null,
                SUBJECTID + " = '" + subjectId + "'", null, null, null, ID
                        + " DESC ");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(cursor.getColumnIndex(ID));
            }
        }
        cursor.close();
        return id;
    }

    public int unReadNotificationCount() {
        try {
            if (!db.isOpen()) {
                db = openDataBase();
            }

            long mils = System.currentTimeMillis();
            // seven days in milliseconds
            mils = mils - AppConstant.MILLI_SECONDS_7_DAYS;
            // Counts only unread rows whose updated_at, in milliseconds, falls after the cutoff. A
            // row with a null updated_at fails the comparison and is not counted.
            String where = UPDATEDAT + " > " + mils + " AND " + COLUMN_READ + " = 0";

            // Any error, including a closed or null db, returns 0.
            Cursor cursor = db.query(TABLE_NOTIFICATION_DATA, null, where, null, null, null, COLUMN_ID + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                int size = cursor.getCount();
                if (cursor.moveToFirst()) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return size;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * condition is an SQL condition added after AND; an empty or null value adds nothing. Returns
     * null on SQLException.
     */
    private Cursor getHomeArticleCursor(String condition, int catId) {
        Cursor cursor = null;
        try {
            String andCondition = !SupportUtil.isEmptyOrNull(condition) ? (" AND " + condition) : "";
            // The literal text 'NULL' is compared, not SQL NULL. A row whose title is SQL NULL,
            // such as a placeholder from insertArticleId, makes the comparison NULL and is
            // excluded too, as is a title stored as the word NULL.
            cursor = db.query(getArticleTableName(catId), null,
                    COLUMN_TITLE + "!='NULL'" + andCondition, null, null, null,
                    COLUMN_ID + " DESC");

        } catch (SQLException e) {
            return null;
        }
        return cursor;
    }

    private String getBaseUrl(String id, String fileName) {
        return id + "/" + fileName;
    }

    /**
     * Deletes from notification_data by uuid first, and only when that removed nothing does it try
     * the notification id. Returns true when either delete removed at least one row.
     */
    public boolean deleteNotificationItem(String uuid, int notificationId) {
        int result = -1;
        try {
            if (!db.isOpen()) {
                db = openDataBase();
            }

            if (!TextUtils.isEmpty(uuid)) {
                result = db.delete(TABLE_NOTIFICATION_DATA, COLUMN_UUID + "=?", new String[]{uuid});
            }

            // result stays -1 when the uuid is empty, so the notification-id delete still runs; a
            // notificationId of 0 or below never triggers it.
            if (result < 1 && notificationId > 0) {
                result = db.delete(TABLE_NOTIFICATION_DATA, NOTIFICATION_ID + "=" + notificationId, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > 0;
    }

    /**
     * Returns up to 100 ids, newest first, of article rows that still have no title (the
     * placeholders from insertArticleId), or null when there are none. customFilter is raw SQL
     * joined with AND.
     */
    public String[] fetchLatestEmptyIds(String customFilter, int catId, Context mContext) {
        String latestIdString[] = null;

        String filter = "";
        if (!SupportUtil.isEmptyOrNull(customFilter)) {
            filter = customFilter + " AND ";
        }

        Cursor newCursor = db.query(getArticleTableName(catId), new String[]{COLUMN_ID},
                filter + "(" + COLUMN_TITLE + " is null or " + COLUMN_TITLE + " = '')",
                null, null, null, COLUMN_ID + " DESC LIMIT 100 ");
        if (newCursor != null && newCursor.getCount() > 0) {
            latestIdString = new String[newCursor.getCount()];
            int newIndex = 0;
            if (newCursor.moveToFirst()) {
                do {
                    latestIdString[newIndex++] = "" + newCursor.getInt(newCursor.getColumnIndex(COLUMN_ID));
                } while (newCursor.moveToNext());
            }
        }
        newCursor.close();

        return latestIdString;

    }

    /**
     * Always reads article_list, whatever the category. filter is required, because it is joined
     * after AND; an empty filter leaves a dangling AND and the query fails. Returns 0 when nothing
     * matches.
     */
    public int fetchLowestContentId(String filter) {
        int syncedId = 0;
        Cursor cursor = db.query(TABLE_ARTICLE, new String[]{COLUMN_ID},
                COLUMN_TITLE + "!='NULL' AND " + filter, null, null, null, COLUMN_ID + " ASC");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                syncedId = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            }
        }
        cursor.close();
        return syncedId;
    }

    /**
     * Ad beans are placed by isNativeAd as in fetchHomeData, but here each ad carries the id of
     * the row before it. Rows flagged is_active are not skipped.
     */
    public void fetchImpCatData(List<ImpCatListBean> list, String cItems, int catId) {
        List<ImpCatListBean> fetchedList = new ArrayList<ImpCatListBean>();
        Cursor cursor = getHomeArticleCursor(cItems, catId);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int recentPostsCount = 0;
                int id = 0;
                do {
                    if (isNativeAd(recentPostsCount)) {
                        ImpCatListBean mCatListBean = new ImpCatListBean();
                        mCatListBean.setModelId(1);
                        mCatListBean.setId(id);
                        fetchedList.add(mCatListBean);
                        recentPostsCount++;
                    }
                    recentPostsCount++;
                    ImpCatListBean mCatListBean = new ImpCatListBean();
                    mCatListBean.setId(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_ID)));
                    id = mCatListBean.getId();
                    mCatListBean.setDesc(cursor.getString(cursor
                            .getColumnIndex(COLUMN_DESC)));
                    mCatListBean.setTitle(cursor.getString(cursor
                            .getColumnIndex(COLUMN_TITLE)));
                    mCatListBean.setDate(cursor.getString(cursor
                            .getColumnIndex(COLUMN_DATE)));
                    mCatListBean.setRead(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_READ)) == INT_TRUE);
                    mCatListBean.setFav(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_FAV)) == INT_TRUE);
                    fetchedList.add(mCatListBean);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        // Like fetchHomeData, this clears the list even when no rows come back.
        list.clear();
        if (fetchedList.size() > 0) {
            list.addAll(fetchedList);
        }
    }

    /**
     * Turns "YYYY-MM-DD hh:mm:ss" into "DD Mon YYYY": only the first whitespace-separated token is
     * kept and then split on dashes, and month "03" becomes "Mar". A value without two dashes, or
     * with a month outside 1 to 12, throws. Null or empty input is returned unchanged.
     */
    public String convertToDateFormat(String date) {
        if (date != null && !TextUtils.isEmpty(date)) {
            date = date.split("\\s+")[0];
            if (date.contains(" ")) {
                date = date.split(" ")[0];
            }
            String month = date.split("-")[1];
            date = date.split("-")[2] + " " + MONTHS_NAME[Integer.parseInt(month) - 1]
                    + " "
                    + date.split("-")[0];
        }
        return date;
    }



    /**
     * Always reads article_list, whatever the category. Returns null when no row has this id.
     */
    public HomeBean fetchArticle(int id) {
        HomeBean bean = null;
        Cursor cursor = db.query(TABLE_ARTICLE, null, COLUMN_ID + "=" + id,
                null, null, null, COLUMN_ID + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    bean = new HomeBean();
                    bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    bean.setFav(cursor.getInt(cursor.getColumnIndex(COLUMN_FAV)) != INT_FALSE);
                    bean.setRead(cursor.getInt(cursor.getColumnIndex(COLUMN_READ)) != INT_FALSE);
                    bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                    bean.setDesc(cursor.getString(cursor
                            .getColumnIndex(COLUMN_DESC)));
                } while (cursor.moveToNext());

            }
        }
        cursor.close();
        return bean;
    }

    /**
     * Starts a transaction only if none is open, runs the task, and commits. When a transaction
     * was already open, this method still marks it successful and ends it.
     */
    public void callDBFunction(Callable<Void> task) {
        try {
            // The handle returned here becomes the shared static db, which the task's own queries
            // then use.
            db = getDB();
            if (db != null) {
                if (!db.inTransaction()) {
                    db.beginTransaction();
                }
                task.call();
                if (db.inTransaction()) {
                    db.setTransactionSuccessful();
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                }
            }
        } catch (final Exception e) {
            // After a failure the open transaction is still marked successful, so whatever the
            // task wrote before the exception is committed. The task's exception itself is
            // swallowed without logging.
            try {
                db = getDB();
                if (db != null && db.inTransaction()) {
                    db.setTransactionSuccessful();
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                }
            } catch (final Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            // Ends any transaction still open, for example when setTransactionSuccessful threw.
            try {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearResult() {
        try {
            // The where clause "1" matches every row, so all results are removed.
            db.delete(TABLE_RESULT, "1", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subcategories of one parent, sorted by sub_cat_id ascending. Image resources are handed out
     * in that order, and defImages is used once res is exhausted. Stored image URLs are not read
     * here.
     */
    public ArrayList<CategoryBean> fetchCategoryData(int category_id, int[] res, int defImages) {
        ArrayList<CategoryBean> mCategoryBeans = new ArrayList<CategoryBean>();
        Cursor cursor = db.query(TABLE_SUB_CAT, null, COLUMN_CAT_ID
                        + "=" + category_id,
                null, null, null, COLUMN_SUB_CAT_ID + " ASC");

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int imageIndex = 0;
                do {
                    CategoryBean mCategoryBean = new CategoryBean();
                    mCategoryBean.setCategoryId(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_SUB_CAT_ID)));
                    mCategoryBean.setCategoryName(cursor.getString(cursor
                            .getColumnIndex(COLUMN_SUB_CAT_NAME)));
                    if (res != null && res.length > imageIndex) {
                        mCategoryBean.setCategoryImage(res[imageIndex]);
                        imageIndex++;
                    } else {
                        mCategoryBean.setCategoryImage(defImages);
                    }
                    mCategoryBeans.add(mCategoryBean);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return mCategoryBeans;
    }

    /**
     * order is appended straight after the column name, so it must begin with a space, as in "
     * DESC". A stored image path gets baseUrl in front of it; rows without one take images entries
     * in order, then defImages.
     */
    public ArrayList<CategoryBean> fetchCategoryDataWithRank(int catId, int[] images,
                                                             int defImages, String baseUrl, String order) {
        Cursor cursor = db.query(TABLE_SUB_CAT, null, COLUMN_CAT_ID
                        + "=" + catId,
                null, null, null, RANK + order);
        ArrayList<CategoryBean> arrayList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int imageIndex = 0;
                do {
                    CategoryBean mCategoryBean = new CategoryBean();
                    mCategoryBean.setCategoryId(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_SUB_CAT_ID)));
                    mCategoryBean.setRanking(cursor.getInt(cursor
                            .getColumnIndex(RANK)));
                    mCategoryBean.setCategoryType(cursor.getInt(cursor
                            .getColumnIndex(CATEGORY_TYPE)));
                    mCategoryBean.setCategoryName(cursor.getString(cursor
                            .getColumnIndex(COLUMN_SUB_CAT_NAME)));
                    String url = cursor.getString(cursor.getColumnIndex(IMAGE));
                    if (!SupportUtil.isEmptyOrNull(url)) {
                        mCategoryBean.setImageUrl(baseUrl + url);
                    } else if (images != null && images.length > imageIndex) {
                        mCategoryBean.setCategoryImage(images[imageIndex]);
                        imageIndex++;
                    } else {
                        mCategoryBean.setCategoryImage(defImages);
                    }
                    arrayList.add(mCategoryBean);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns the id of the last row scanned, including skipped inactive ones. Because the rows
     * are sorted by id descending, that is the lowest id matched, or 0 when the cursor is empty.
     */
    public int fetchHomeData(ArrayList<ListBean> arrayList, String cItems, int catId, boolean isPdf) {
        ArrayList<ListBean> fetchedList = new ArrayList<ListBean>();
        Cursor cursor = getHomeArticleCursor(cItems, catId);
        int id = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int recentPostsCount = 0;
                int rowId = 0;
                int prevId = 0;
                do {
                    rowId = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                    id = rowId;
                    if (cursor
                            .getInt(cursor
                                    .getColumnIndex(COLUMN_ACTIVE)) != INT_FALSE) {
                        continue;
                    }
                    // isNativeAd fires when the counter is 2 or 12, and each ad adds an extra
                    // step. The result is an ad before the third and the twelfth visible row:
                    // row1, row2, ad, row3, through row11, ad, row12. The ad carries the id of the
                    // row before it.
                    if (isNativeAd(recentPostsCount)) {
                        ListBean bean = new ListBean();
                        bean.setModelId(1);
                        bean.setId(prevId);
                        fetchedList.add(bean);
                        recentPostsCount++;
                    }
                    recentPostsCount++;
                    ListBean bean = new ListBean();
                    bean.setId(rowId);
                    prevId = bean.getId();
                    if (!isPdf) {
                        bean.setTrue(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_READ)) != INT_FALSE);
                    } else {
                        bean.setTrue(isPdfDownloaded(cursor
                                .getString(cursor.getColumnIndex(COLUMN_DESC))));
                    }

                    bean.setText(cursor.getString(cursor
                            .getColumnIndex(COLUMN_TITLE)));
                    bean.setDate(cursor.getString(cursor
                            .getColumnIndex(COLUMN_DATE)));
                    bean.setSubCatId(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_SUB_CAT_ID)));
                    bean.setFav(cursor.getInt(cursor
                            .getColumnIndex(COLUMN_FAV)) == INT_TRUE);
                    fetchedList.add(bean);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        // The caller's list follows the query, and is emptied when no visible row was found.
        arrayList.clear();
        arrayList.addAll(fetchedList);
        return id;
    }

    /**
     * PDF rows store "id/fileName" in their description (see getBaseUrl), and the part after the
     * first slash is looked up in the app's folder on external storage. For example,
     * "42/notes.pdf" checks for notes.pdf. A value without a slash throws inside the try and gives
     * false.
     */
    private boolean isPdfDownloaded(String desc) {
        if (!SupportUtil.isEmptyOrNull(desc)) {
            try {
                File file = new File(Environment.getExternalStorageDirectory() + "/GK Current Affairs/"
                        + desc.split("/")[1]);
                return file.exists();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * con is a raw where clause, and null returns every id in the category's table. Errors are
     * logged and return whatever ids were already collected.
     */
    public List<Integer> filterArticleId(String con, int catId) {
        List<Integer> idList = new ArrayList<Integer>();
        try {
            Cursor cursor = db.query(getArticleTableName(catId), null, con, null,
                    null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        idList.add(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idList;
    }


    /**
     * The stored important updates are a JSON array of ids such as "[3,5,9]". The result is the number of those ids not
     * marked read: three ids with one read gives 2. Ids with no row in the table count as unread,
     * and "[]" gives 0.
     */
    public int getImpReadCount() {
        int readCount = 0;
        String impUpdates = AppPreferences.getImpUpdates(AppApplication.getInstance());
        try {
            // Both checks are needed: emptyListString would throw on null, and "[]" would
            // otherwise produce the invalid clause "IN ()".
            if (!SupportUtil.isEmptyOrNull(impUpdates) && !emptyListString(impUpdates)) {
                int totalImpUpdate = listStringSize(impUpdates);
                if (totalImpUpdate > 0) {
                    readCount = getImpCount(ID + " IN " + listToString(impUpdates), totalImpUpdate);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return readCount;
    }

    /**
     * Turns a JSON id list into an SQL IN list, for example "[3,5,9]" into "(3,5,9)".
     */
    public String listToString(String listString) {
        return listString.replaceAll("\\[", "(")
                .replaceAll("\\]", ")");
    }

    /**
     * Number of elements in the JSON array, or 0 when the text is not a valid array.
     */
    private int listStringSize(String listString) {
        int length = 0;
        try {
            JSONArray jsonArray = new JSONArray(listString);
            length = jsonArray.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Counts the matched rows marked read and subtracts them from impCount. The table is chosen
     * from the ID_IMP_UPDATES setting, the same way as for any category id.
     */
    private int getImpCount(String con, int impCount) {
        int count = 0;
        Cursor cursor = db.query(getArticleTableName(SettingPreference.getId("ID_IMP_UPDATES")), null, con, null, null,
                null, COLUMN_ID + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getInt(cursor.getColumnIndex(COLUMN_READ)) == INT_TRUE) {
                        count++;
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return (impCount - count);
    }

    /**
     * Always reads article_list. For PDF rows this is the stored "id/fileName" description; the
     * result is null when no row has this id.
     */
    public String getUrlForPDF(int id) {
        Cursor cursor = db.query(TABLE_ARTICLE, null, COLUMN_ID + "=" + id, null, null, null, null);
        String url = cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()
                ? cursor.getString(cursor.getColumnIndex(COLUMN_DESC)) : null;
        cursor.close();
        return url;
    }


    /**
     * Soft delete: the row stays but is_active becomes 1, which fetchHomeData and fetchDescData
     * skip. A row matches only when both its id and its sub_cat_id agree with the bean.
     */
    public void deleteArticle(int catId, ListBean bean) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_ACTIVE, 1);
            String filter = COLUMN_ID + "=" + bean.getId()
                    + " AND " + COLUMN_SUB_CAT_ID + "='" + bean.getSubCatId() + "'";
            db.update(getArticleTableName(catId), contentValues, filter, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * column is a raw column name that is put into the values as given. The value is written to
     * the row with this id in the category's table.
     */
    public void updateArticle(int id, String column, int value, int catId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(column, value);
        db.update(getArticleTableName(catId), contentValues, COLUMN_ID + "=" + id, null);
    }

    /**
     * The date is converted to the stored "DD Mon YYYY" form so the equality match on the date
     * column can succeed. ids is raw SQL added after AND; an empty or null value adds nothing.
     */
    private Cursor getHomeArticleCursorByDate(String ids, String date, int catId) {
        Cursor cursor = null;
        try {
            ids = !SupportUtil.isEmptyOrNull(ids) ? (" AND " + ids) : "";
            if (!SupportUtil.isEmptyOrNull(date)) {
                // The date must be in the dash form convertToDateFormat expects; any other shape
                // throws out of this method, since only SQLException is caught.
                ids = ids + " AND " + COLUMN_DATE + " = '" + convertToDateFormat(date) + "'";
            }
            cursor = db.query(getArticleTableName(catId), null,
                    COLUMN_TITLE + "!='NULL'" + ids, null, null, null,
                    COLUMN_ID + " DESC");
        } catch (SQLException e) {
            return null;
        }
        return cursor;
    }

    /**
     * Newest ten word_power_data ids in the given categories whose title is still empty, meaning
     * their content has not been fetched yet.
     */
    private Cursor getIdsArticleCursor(String[] catArr) {
        String query = String.format("select * from " + TABLE_COMMON + " where cat_id IN (" + makePlaceholders(catArr.length) + " ) AND " + TABLE_COMMON_TITLE + " = '' ORDER BY " + TABLE_COMMON_ID + " DESC LIMIT 10 ");
        return db.rawQuery(query, catArr);
    }

    /**
     * type becomes the sort direction after ORDER BY id, for example "DESC". A non-empty filter
     * keeps only rows whose option_C equals it, and the value is quoted straight into the SQL.
     */
    private Cursor getLastIdArticleCursor(String[] catArr, String type, String filter) {
        if (db == null || !db.isOpen()) {
            db = openDataBase();
        }
        if (!SupportUtil.isEmptyOrNull(filter)) {
            filter = " AND " + TABLE_COMMON_OC + "='" + filter + "'";
        } else {
            filter = "";
        }


        String query = String.format("select " + TABLE_COMMON_ID + " from " + TABLE_COMMON
                + " where " + TABLE_COMMON_CAT_ID + " IN (" + makePlaceholders(catArr.length) + " )"
                + " AND " + TABLE_COMMON_TITLE + "!='NULL' AND " + TABLE_COMMON_TITLE + " != ''" + filter + "ORDER BY " + TABLE_COMMON_ID + " " + type);
        return db.rawQuery(query, catArr);
    }

    /**
     * Every article read and write picks its table through here, so a category counts as
     * government jobs only while the GOVT_JOBS_ID setting equals its id.
     */
    private String getArticleTableName(int catId) {
        return isGovtJob(catId) ? TABLE_GOVT_ARTICLE : TABLE_ARTICLE;
    }

    private boolean isGovtJob(int catId) {
        return (catId == SettingPreference.getId("GOVT_JOBS_ID"));
    }

    /**
     * When no writable database comes back, a new singleton is built for later getInstance calls,
     * but this call still returns null.
     */
    private SQLiteDatabase getDB() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            instance = new DbHelper(AppApplication.getInstance());
        }
        return db;
    }


    /**
     * Same replacement as getDB, then asks this same object again and returns that second result.
     */
    private SQLiteDatabase openDataBase() {
        if (getWritableDatabase() == null) {
            instance = new DbHelper(AppApplication.getInstance());
        }
        return getWritableDatabase();
    }

    /**
     * </p> is removed only when an opening <p> is also present.
     */
    @Override
    public String removePadding(String data) {
        if (data != null) {
            if (data.contains("\r\n")) {
                data = data.replaceAll("\r\n", "");
            }
            if (data.contains("<p>")) {
                data = data.replaceAll("<p>", "");
                data = data.replaceAll("</p>", "");
            }
        }
        return data;
    }

    /**
     * Builds len question marks separated by commas, for example 3 gives "?,?,?". The builder is
     * sized exactly at len*2-1 characters. len below 1 throws, so an empty id array fails before
     * any query runs.
     */
    String makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    public String[] fetchLatestEmptyIds(String catIds[]) {
        String latestIdString[] = null;
        // Reading catIds[0] for the log throws on an empty array before the query is built.
        Logger.e("fetchLatestEmptyIds pre", catIds[0] + " #");
        // Returns null when no titleless row exists; otherwise up to ten ids, newest first, from
        // getIdsArticleCursor.
        Cursor newCursor = getIdsArticleCursor(catIds);
        try {
            if (newCursor != null && newCursor.getCount() > 0) {
                latestIdString = new String[newCursor.getCount()];
                int newIndex = 0;
                if (newCursor.moveToFirst()) {
                    Logger.e("fetchLatestEmptyIds", newCursor.getInt(newCursor.getColumnIndex(TABLE_COMMON_CAT_ID)) + " #");
                    do {
                        latestIdString[newIndex++] = "" + newCursor.getInt(newCursor.getColumnIndex(TABLE_COMMON_ID));
                    } while (newCursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // the partially filled result is returned
        } finally {
            if (newCursor != null && !newCursor.isClosed()) {
                newCursor.close();
            }
        }
        return latestIdString;
    }

    /**
     * Returns the title and the description of one row, the description in the bean's date field,
     * or null when no row has this id.
     */
    public ListBean getArticle(int positionId, int catId) {
        ListBean bean = null;
        Cursor cursor = db.query(getArticleTableName(catId), null, COLUMN_ID + "=" + positionId,
                null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                bean = new ListBean();
                bean.setText(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                bean.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DESC)));
            }
        }
        cursor.close();
        return bean;
    }

    /**
     * When isDeleteOld is set, removes the category's rows first, except those marked favourite,
     * read or soft-deleted. Each article is then skipped if a titled row with its id already
     * exists. Otherwise the article either fills a titleless placeholder with the same id or
     * becomes a new row.
     */
    public void insertArticle(List<ServerBean> list, int catId, boolean isPdf, boolean isDeleteOld) {
        if (isDeleteOld) {
            try {
                String filter = COLUMN_CAT_ID + "=" + catId + " AND " + COLUMN_FAV + "=0 AND " + COLUMN_READ + "=0 AND "
                        + COLUMN_ACTIVE + "=0";
                Logger.e("insertArticle delete : " + db.delete(getArticleTableName(catId), filter, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String tableName = getArticleTableName(catId);
        for (ServerBean article : list) {
            Cursor cursor = db.query(tableName, new String[]{COLUMN_ID},
                    COLUMN_TITLE + "!='NULL' AND " + COLUMN_ID + "='" + article.getId() + "'", null, null, null, null);
            // Only articles without a titled row reach this block, so titled rows are never
            // overwritten by a sync.
            if (cursor == null || cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_ID, article.getId());
                values.put(COLUMN_TITLE, article.getTitle());
                values.put(COLUMN_DATE, convertToDateFormat(article.getUpdatedAt()));
                // PDF categories store "id/fileName" instead of a body, which is what
                // isPdfDownloaded and getUrlForPDF later split.
                values.put(COLUMN_DESC,
                        isPdf ? getBaseUrl("" + article.getId(), article.getPdf()) : article.getDescription());
                if (isGovtJob(catId)) {
                    // Option C becomes "id/optionC" when present; otherwise option B is cleaned
                    // and, if it ends in pdf, prefixed by getUrl. The second column works the same
                    // way with the PDF name and option A.
                    values.put(COLUMN_APPLY_ONLINE,
                            cleanUrl(SupportUtil.isEmptyOrNull(article.getOptionC()) ? getUrl(article.getOptionB())
                                    : getBaseUrl("" + article.getId(), article.getOptionC())));
                    values.put(COLUMN_READ_DETAILS,
                            cleanUrl(SupportUtil.isEmptyOrNull(article.getPdf()) ? getUrl(article.getOptionA())
                                    : getBaseUrl("" + article.getId(), article.getPdf())));
                }
                int update = db.update(tableName, values, COLUMN_ID + "=" + article.getId(), null);
                Logger.e("insertArticle update : " + update);
                // No existing row to update means the id is new, so only then are cat_id and
                // sub_cat_id added and the row inserted. A placeholder that is updated keeps the
                // category ids it was created with.
                if (update == 0) {
                    values.put(COLUMN_CAT_ID, catId);
                    values.put(COLUMN_SUB_CAT_ID, article.getCategoryId());
                    try {
                        Logger.e("insertArticle insertOrThrow : " + db.insertOrThrow(tableName, null, values));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
        }
    }

    /**
     * Writes id-only placeholder rows with no title. An id that already exists makes insertOrThrow
     * fail, and that failure is only logged, so existing rows stay as they are.
     */
    public void insertArticleId(List<IdBean> list, int catId) {
        for (IdBean subCat : list) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, subCat.getId());
            values.put(COLUMN_SUB_CAT_ID, subCat.getCategoryId());
            values.put(COLUMN_CAT_ID, catId);
            try {
                db.insertOrThrow(getArticleTableName(catId), null, values);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts subjects by id under classId: update first, insert when no row matched. The first
     * exception stops the rest of the list.
     */
    public void insertArticleNcert(List<SubjectModel> list, int classId) {
        try {
            for (SubjectModel model : list) {
                ContentValues values = new ContentValues();
                values.put(ID, model.getId());
                values.put(TITLE, model.getTitle());
                values.put(CLASSID, classId);
                if (db.update(TABLE_SUBJECTS, values, ID + "=" + model.getId(), null) == 0) {
                    db.insert(TABLE_SUBJECTS, null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertCat(List<CatBean> list) {
        for (CatBean bean : list) {
            Context context= AppApplication.getInstance();
            // For the notes parent, the history and science category ids are not stored themselves
            // but expanded into the subcategory names and ids from app resources. The two arrays
            // are paired by index, so each ids array must be at least as long as its names array.
            if (bean.getParent_id() == SettingPreference.getIds(context, "NOTES_CAT_ID")[0] && bean.getId() == Integer.parseInt(context.getString(R.string.history_id))) {
                String names[] = context.getResources().getStringArray(R.array.history);
                int ids[] = context.getResources().getIntArray(R.array.history_ids);
                for (int i = 0; i < names.length; i++) {
                    insertCatData(new CatBean(names[i], ids[i], bean.getParent_id()));
                }
            } else if (bean.getParent_id() == SettingPreference.getIds(context, "NOTES_CAT_ID")[0] && bean.getId() == Integer.parseInt(context.getString(R.string.science_id))) {
                String names[] = context.getResources().getStringArray(R.array.science);
                int ids[] = context.getResources().getIntArray(R.array.scinece_ids);
                for (int i = 0; i < names.length; i++) {
                    insertCatData(new CatBean(names[i], ids[i], bean.getParent_id()));
                }
            } else {
                insertCatData(bean);
            }
        }
    }

    /**
     * Upsert keyed on the parent and sub-category pair: update when a row exists, insert
     * otherwise. Failures are only logged.
     */
    private void insertCatData(CatBean bean) {
        String where = COLUMN_CAT_ID + "=" + bean.getParent_id() + " AND " + COLUMN_SUB_CAT_ID + "=" + bean.getId();
        Cursor cursor = db.query(TABLE_SUB_CAT, null, where, null, null, null, null);
        ContentValues values = new ContentValues();
        values.put(COLUMN_CAT_ID, bean.getParent_id());
        values.put(COLUMN_SUB_CAT_ID, bean.getId());
        values.put(COLUMN_SUB_CAT_NAME, bean.getTitle());
        values.put(IMAGE, bean.getImage());
        values.put(CATEGORY_TYPE, bean.getCategoryType());
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            cursor.close();
            try {
                db.update(TABLE_SUB_CAT, values, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cursor.close();
            try {
                db.insertOrThrow(TABLE_SUB_CAT, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the tree under the first item's parent: all rows with that parent are deleted, and
     * each item is re-inserted. For items with children, the rows under the item's own id are
     * deleted and the children are inserted. Items are assumed to share the first item's parent,
     * whose rows alone are cleared. An empty or null list changes nothing.
     */
    public void insertCategoryData(List<ServerCatListBean> list) {
        if (list != null && list.size() > 0) {
            db.delete(TABLE_SUB_CAT, COLUMN_CAT_ID + "=" + list.get(0).getParentId(), null);
            for (ServerCatListBean bean : list) {
                insertCategoryData(bean);
                if (bean.getCatBeans() != null && bean.getCatBeans().size() > 0) {
                    db.delete(TABLE_SUB_CAT, COLUMN_CAT_ID + "=" + bean.getId(), null);
                    for (ServerCatBean childBean : bean.getCatBeans()) {
                        insertCategoryData(childBean);
                    }
                }
            }
        }
    }

    /**
     * Same upsert as insertCatData, with ranking added. A failed insert is dropped without
     * logging.
     */
    public void insertCategoryData(ServerCatBean bean) {
        String where = COLUMN_CAT_ID + "=" + bean.getParentId() + " AND " + COLUMN_SUB_CAT_ID + "=" + bean.getId();
        Cursor cursor = db.query(TABLE_SUB_CAT, null, where, null, null, null, null);
        ContentValues values = new ContentValues();
        values.put(COLUMN_CAT_ID, bean.getParentId());
        values.put(RANK, bean.getRanking());
        values.put(CATEGORY_TYPE, bean.getCategoryType());
        values.put(COLUMN_SUB_CAT_ID, bean.getId());
        values.put(COLUMN_SUB_CAT_NAME, bean.getTitle());
        values.put(IMAGE, bean.getImage());
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            cursor.close();
            try {
                db.update(TABLE_SUB_CAT, values, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cursor.close();
            try {
                db.insertOrThrow(TABLE_SUB_CAT, null, values);
            } catch (Exception ignored) {
            }
        }
    }

    public void insertCategoryData(ServerCatListBean bean) {
        String where = COLUMN_CAT_ID + "=" + bean.getParentId() + " AND " + COLUMN_SUB_CAT_ID + "=" + bean.getId();
        Cursor cursor = db.query(TABLE_SUB_CAT, null, where, null, null, null, null);
        ContentValues values = new ContentValues();
        values.put(COLUMN_CAT_ID, bean.getParentId());
        values.put(RANK, bean.getRanking());
        values.put(CATEGORY_TYPE, bean.getCategoryType());
        // raw_data is written only when children exist. Without children, an update leaves the
        // row's earlier raw_data in place.
        if (bean.getCatBeans() != null && bean.getCatBeans().size() > 0) {
            try {
                values.put(RAW_DATA, ConfigManager.getGson().toJson(bean.getCatBeans()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        values.put(COLUMN_SUB_CAT_ID, bean.getId());
        values.put(COLUMN_SUB_CAT_NAME, bean.getTitle());
        values.put(IMAGE, bean.getImage());
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            cursor.close();
            try {
                db.update(TABLE_SUB_CAT, values, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cursor.close();
            try {
                db.insertOrThrow(TABLE_SUB_CAT, null, values);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Each question row is inserted as is; a row whose insert fails, for example on a duplicate
     * key, is logged and skipped.
     */
    public void insertMockTestLocal(List<LocalMockData> mMockList) {
        for (LocalMockData mockData : mMockList) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, mockData.getId());
            values.put(COLUMN_CAT_ID, mockData.getCatId());
            values.put(COLUMN_MOCK_TEST_ID, mockData.getMockTestId());
            values.put(COLUMN_QUE, mockData.getQue());
            values.put(COLUMN_OPT_A, mockData.getOptA());
            values.put(COLUMN_OPT_B, mockData.getOptB());
            values.put(COLUMN_OPT_C, mockData.getOptC());
            values.put(COLUMN_OPT_D, mockData.getOptD());
            values.put(COLUMN_ANS, mockData.getAns());
            values.put(COLUMN_SUB_CAT_ID, mockData.getSubCatId());
            try {
                db.insertOrThrow(TABLE_MCQ_DATA, null, values);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Adds a test header only when no row has the same id and category. The instruction, time and
     * mark columns start at AppConstant defaults rather than values from the list.
     */
    public void insertMockTestListLocal(List<LocalMockList> mMockList) {
        for (LocalMockList mockTest : mMockList) {
            String where = COLUMN_ID + "=" + mockTest.getId() + " AND " + COLUMN_CAT_ID + "=" + mockTest.getCatId();
            Cursor cursor = db.query(TABLE_MCQ_LIST, null, where,
                    null, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_ID, mockTest.getId());
                values.put(COLUMN_SUB_CAT_ID, mockTest.getSubCatId());
                values.put(COLUMN_TITLE, mockTest.getTitle());
                values.put(COLUMN_CAT_ID, mockTest.getCatId());
                values.put(COLUMN_DOWNLOADED, mockTest.getIsDownloaded());
                values.put(COLUMN_INSTRUCTION, AppConstant.DEFAULT_INSTRUCTION);
                values.put(COLUMN_TEST_TIME, AppConstant.DEFAULT_TEST_TIME);
                values.put(COLUMN_TEST_MARKS, AppConstant.DEFAULT_TEST_MARKS);
                values.put(COLUMN_NEGATIVE_MARKING, AppConstant.DEFAULT_NEGATIVE_MARKS);
                values.put(COLUMN_QUEST_MARKS, AppConstant.DEFAULT_QUEST_MARKS);
                try {
                    Logger.e("insertMockTestListLocal", "insertOrThrow : " + db.insertOrThrow(TABLE_MCQ_LIST, null, values));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();

        }
    }

    /**
     * Optionally clears the subject's books, then stores each book's link, with baseUrl in front
     * when that is non-empty.
     */
    public void insertpdfBooks(List<SubjectModel> list, int subjectId, String baseUrl, boolean isDeleteOld) {
        if (isDeleteOld) {
            try {
                db.delete(TABLE_BOOKS, SUBJECTID + "='" + subjectId + "'", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            for (SubjectModel model : list) {
                ContentValues values = new ContentValues();
                values.put(ID, model.getId());
                values.put(TITLE, model.getTitle());
                values.put(PDF, TextUtils.isEmpty(baseUrl) ? model.getPdf() : baseUrl + model.getPdf());
                values.put(UPDATEAT, model.getUpdatedAt());
                values.put(SUBJECTID, subjectId);
                Logger.e("SubjectModel PDF :" + subjectId + "_" + model.getId() + " : " + values.getAsString(PDF));
                int result = 0;
                // Insert-only books skip the update. The update matches by id alone, so a book
                // with the same id under another subject is rewritten and moved to this subject.
                if (!model.isInsertOnly()) {
                    try {
                        Logger.e("SubjectModel update :" + subjectId + "_" + model.getId());
                        result = db.update(TABLE_BOOKS, values, ID + "=" + model.getId(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // result stays 0 when the update was skipped, failed or matched nothing, so those
                // books are inserted.
                if (result < 1) {
                    try {
                        Logger.e("SubjectModel insertOrThrow :" + subjectId + "_" + model.getId());
                        db.insertOrThrow(TABLE_BOOKS, null, values);
                    } catch (Exception e) {
                        Logger.e("SubjectModel insertOrThrow Exception : " + subjectId + "_" + model.getId());
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The counters that reach here start at 0 and skip a value after each ad, which puts markers
     * before the third and the twelfth item of a list.
     */
    private boolean isNativeAd(int newPos) {
        return (newPos == 2 || newPos == 12);
    }

    /**
     * True when the list is not limited, or for the first three positions when it is.
     */
    private boolean isNativeAdsCheck(boolean isLimited, int position) {
        return !isLimited || position < 3;
    }

    /**
     * Returns url unchanged; baseUrl plays no part in the result.
     */
    public String getFullUrl(String baseUrl, String url) {
        return url;
    }

    /**
     * The date column gets the current time in milliseconds, which fetchNotificationList turns
     * back into a display date.
     */
    public void insertNotification(int notificationId, String title, String desc) {
        ContentValues values = new ContentValues();
        values.put(NOTIFICATION_ID, notificationId);
        values.put(COLUMN_TITLE, title);
        values.put(COLUMN_DESC, desc);
        values.put(COLUMN_DATE, System.currentTimeMillis());
        try {
            Logger.e("TABLE_NOTIFICATION_LIST : insertOrThrow -- "
                    + db.insertOrThrow(TABLE_NOTIFICATION_LIST, null, values));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call adds a new row; use isNotificationExist first to avoid storing the same uuid
     * twice. Insert errors are logged and dropped.
     */
    public void insertNotification(NotificationItem notificationItem) {
        if (!db.isOpen()) {
            db = openDataBase();
        }
        try {
            ContentValues values = new ContentValues();
            values.put(NOTIFICATION_ID, notificationItem.getNotificationId());
            values.put(COLUMN_TITLE, notificationItem.getTitle());
            values.put(COLUMN_BODY, notificationItem.getBody());
            values.put(UPDATEDAT, notificationItem.getUpdatedAt());
            values.put(TYPE, notificationItem.getNotificationType());
            values.put(JSON_DATA, notificationItem.getJsonData());
            values.put(ITEM_ID, notificationItem.getItemId());
            values.put(COLUMN_UUID, notificationItem.getUuid());
            db.insert(TABLE_NOTIFICATION_DATA, null, values);
        } catch (Exception e) {
            Logger.e("DBHelper", "" + e);
        }

    }


    /**
     * Marks read the notification_list rows matching both the notification id and the title. The
     * title is bound as an argument, so quotes in it do not break the clause.
     */
    public void updateNotificationRead(String title, int notificationId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_READ, DbHelper.INT_TRUE);
        String where = NOTIFICATION_ID + "=" + notificationId + " AND " + COLUMN_TITLE + "=?";
        int result = -1;
        try {
            result = db.update(TABLE_NOTIFICATION_LIST, values, where, new String[]{title});
            Logger.e("updateNotification Read i -- " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries three keys in turn, stopping once one marks a row read: the uuid, then the
     * notification id, then the item id, the last only when itemObject has a positive id and type
     * 2. A null itemObject ends in the inner catch.
     */
    public void updateNotificationReadStatus(String uuid, int notificationId, JSONObject itemObject) {
        if (!db.isOpen()) {
            db = openDataBase();
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_READ, DbHelper.INT_TRUE);
        try {
            String where = COLUMN_UUID + "=?";
            int result = db.update(TABLE_NOTIFICATION_DATA, values, where, new String[]{String.valueOf(uuid)});
            com.helper.util.Logger.e("updateNotificationReadStatus UUID : " + result);
            if (result > 0) {
                return;
            }

            where = NOTIFICATION_ID + "=" + notificationId;
            result = db.update(TABLE_NOTIFICATION_DATA, values, where, null);
            com.helper.util.Logger.e("updateNotificationReadStatus notificationId : " + notificationId);
            if (result < 1) {
                try {
                    int itemId = itemObject.optInt("id", 0);
                    int itemType = itemObject.optInt("type");
                    if (itemId > 0 && itemType == 2) {
                        where = ITEM_ID + "=" + itemId;
                        db.update(TABLE_NOTIFICATION_DATA, values, where, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes by the table's own row id, not by notification_id.
     */
    public void deleteNotification(int notId) {
        try {
            db.delete(TABLE_NOTIFICATION_LIST, COLUMN_ID + "=" + notId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*notification data*/
    public boolean isNotificationExist(String uuid) {
        // Returns false when a row with this uuid is already stored and true otherwise, so true
        // means the notification is not saved yet.
        boolean response = true;
        String where = COLUMN_UUID + "=?";
        Cursor cursor = db.query(TABLE_NOTIFICATION_DATA, null, where,
                new String[]{String.valueOf(uuid)}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                response = false;
            }
        }
        cursor.close();
        return response;
    }

    /**
     * Reads all of notification_data, newest row first. The caller's list is replaced only when
     * rows exist. A row whose updated_at cannot be converted by getDate keeps the item without a
     * date instead of being dropped.
     */
    public void fetchNotificationData(ArrayList<NotificationItem> arrayList) {
        if (!db.isOpen()) {
            db = openDataBase();
        }
        Cursor cursor = db.query(TABLE_NOTIFICATION_DATA, null, null,
                null, null, null, COLUMN_ID + " DESC");
        ArrayList<NotificationItem> fetchedList = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        NotificationItem notificationItem = new NotificationItem();
                        notificationItem.setId(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_ID)));
                        notificationItem.setNotificationId(cursor.getInt(cursor
                                .getColumnIndex(NOTIFICATION_ID)));
                        notificationItem.setItemId(cursor.getInt(cursor
                                .getColumnIndex(ITEM_ID)));
                        notificationItem.setTitle(cursor.getString(cursor
                                .getColumnIndex(COLUMN_TITLE)));
                        notificationItem.setBody(cursor.getString(cursor
                                .getColumnIndex(COLUMN_BODY)));
                        notificationItem.setUuid(cursor.getString(cursor
                                .getColumnIndex(COLUMN_UUID)));
                        notificationItem.setJsonData(cursor.getString(cursor
                                .getColumnIndex(JSON_DATA)));
                        notificationItem.setNotificationType(cursor.getInt(cursor
                                .getColumnIndex(TYPE)));
                        notificationItem.setRead(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_READ)) != 0);
                        try {
                            notificationItem.setUpdatedAt(getDate(cursor.getLong(cursor
                                    .getColumnIndex(UPDATEDAT))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fetchedList.add(notificationItem);
                    } while (cursor.moveToNext());
                    arrayList.clear();
                    arrayList.addAll(fetchedList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
    }
}
