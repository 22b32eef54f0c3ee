/*
 * Lazily created singleton whose constructor builds the home sections at once. It reads each
 * section's saved ids and pairs them by position with four fixed titles, types and image indexes.
 * It fills both a title-to-list map and an id-to-property map. initData can be called again to
 * rebuild the sections in place, so holders of the maps see the new contents. The category-name
 * map starts empty and is filled by the category lists.
 */
package gk.gkcurrentaffairs.util;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.setting.SettingPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * In-memory cache shared by the home screens: the home sections keyed by their
 * AppConstant.HOME_TITLE_ARRAY title, the current section order, and lookups by category id.
 */
public class AppData {

    /**
     * The first getInstance runs initData, which reads preferences through
     * AppApplication.getInstance(), so the application object must already exist.
     */
    private static AppData instance;

    /** Per section of HOME_TITLE_ARRAY[1..8]: the id table key, entry titles, types and images. */
    private static final String[] SECTION_IDS = {"dailyBoosterIdArray", "examTargetQueIdArray", "pdfCoursesIdArray",
            "pypIdArray", "examMasterIdArray", "ncertIdArray", "easyLearningIdArray", "stateIdArray"};
    /**
     * Rows are parallel to SECTION_IDS. Each row has four entries, so at most four ids per section
     * are used.
     */
    private static final String[][] SECTION_TITLES = {
            {"Current Affairs", "Current Affairs Quiz", "Editorial", "Govt Jobs"},
            {"SSC", "Bank", "Railway", "Previous Asked Questions"},
            {"PDF Notes", "PDF Courses", "Magazines", "E-Books"},
            {"SSC Papers", "Bank Papers", "Railway Papers", "UPSC Papers"},
            {"General Knowledge", "English", "Aptitude", "Reasoning"},
            {"NCERT Books", "NCERT Solutions", "NCERT MCQ", "NCERT Hindi Books"},
            {"GK Tricks", "Maths Tricks", "English Tricks", "Important Notes"},
            {"State GK", "State Quiz", "State Notes", "State News"}};
    /**
     * Same shape as SECTION_TITLES. An article-type entry also gets its date flag set in
     * getProperty.
     */
    private static final int[][] SECTION_TYPES = {
            {Constants.CATEGORY_TYPE_ARTICLE_HEADER, Constants.CATEGORY_TYPE_MOCK, Constants.CATEGORY_TYPE_ARTICLE, Constants.CATEGORY_TYPE_ARTICLE},
            {Constants.CATEGORY_TYPE_MOCK, Constants.CATEGORY_TYPE_MOCK, Constants.CATEGORY_TYPE_MOCK, Constants.CATEGORY_TYPE_MOCK},
            {Constants.CATEGORY_TYPE_CATEGORY_GRID, Constants.CATEGORY_TYPE_CATEGORY_GRID, Constants.CATEGORY_TYPE_CATEGORY_GRID, Constants.CATEGORY_TYPE_CATEGORY_GRID},
            {Constants.CATEGORY_TYPE_MOCK, Constants.CATEGORY_TYPE_MOCK, Constants.CATEGORY_TYPE_MOCK, Constants.CATEGORY_TYPE_MOCK},
            {Constants.CATEGORY_TYPE_MOCK_ARTICLE, Constants.CATEGORY_TYPE_MOCK_ARTICLE, Constants.CATEGORY_TYPE_MOCK_ARTICLE, Constants.CATEGORY_TYPE_MOCK_ARTICLE},
            {Constants.CATEGORY_TYPE_NCERT_CLASS, Constants.CATEGORY_TYPE_NCERT_CLASS, Constants.CATEGORY_TYPE_MOCK, Constants.CATEGORY_TYPE_PDF},
            {Constants.CATEGORY_TYPE_ARTICLE, Constants.CATEGORY_TYPE_ARTICLE, Constants.CATEGORY_TYPE_ARTICLE, Constants.CATEGORY_TYPE_ARTICLE},
            {Constants.CATEGORY_TYPE_CATEGORY_LIST, Constants.CATEGORY_TYPE_MOCK, Constants.CATEGORY_TYPE_ARTICLE, Constants.CATEGORY_TYPE_ARTICLE}};
    /** Indexes into AppConstant.IMAGE_RES and the parallel AppConstant.CATEGORY_WEB. */
    private static final int[][] SECTION_IMAGES = {
            {1, 2, 4, 3}, {18, 17, 16, 13}, {15, 15, 15, 15}, {18, 17, 16, 13},
            {6, 7, 8, 9}, {19, 20, 2, 19}, {10, 11, 12, 5}, {6, 0, 5, 14}};

    /**
     * Final and cleared rather than replaced, so the map object stays the one adapters already
     * hold.
     */
    private final HashMap<String, List<CategoryProperty>> homePageDataMap = new HashMap<>();
    /**
     * Category id to its property across all sections. If the same id appears in two sections, the
     * later section's entry wins.
     */
    private final HashMap<Integer, CategoryProperty> categoryPropertyHashMap = new HashMap<>();
    private final HashMap<Integer, int[]> imageRes = new HashMap<>();
    private HashMap<Integer, String> categoryNames;
    /**
     * Starts in HOME_TITLE_ARRAY order. setRankList replaces the list object, so code holding the
     * old list keeps the old order.
     */
    private List<String> rankList = new ArrayList<>(Arrays.asList(AppConstant.HOME_TITLE_ARRAY));

    private AppData() {
        initData();
    }

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    /**
     * (Re)builds the home sections for the current language. The map object stays the same, so
     * adapters holding it see the new lists.
     */
    public void initData() {
        // Both maps are emptied first, so entries from the previous build do not linger next to
        // the new ones.
        homePageDataMap.clear();
        categoryPropertyHashMap.clear();
        // The first title gets an empty list. Saved sections start at index 1, so section s is
        // stored under HOME_TITLE_ARRAY[s + 1].
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[0], new ArrayList<>());
        for (int s = 0; s < SECTION_IDS.length; s++) {
            int[] ids = SettingPreference.getIds(AppApplication.getInstance(), SECTION_IDS[s]);
            List<CategoryProperty> list = new ArrayList<>(ids.length);
            // Stops at the shorter of the saved ids and the four titles. For example, 6 saved ids
            // give 4 entries, and 2 ids use only the first 2 titles.
            for (int i = 0; i < ids.length && i < SECTION_TITLES[s].length; i++) {
                CategoryProperty property = getProperty(SECTION_TITLES[s][i], ids[i], SECTION_TYPES[s][i],
                        SECTION_IMAGES[s][i], i);
                list.add(property);
                categoryPropertyHashMap.put(ids[i], property);
            }
            homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[s + 1], list);
        }
        // Sections of the SSC-type home (HOME_TITLE_ARRAY_SSC_EXAM).
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM[1], homePageDataMap.get(AppConstant.HOME_TITLE_ARRAY[2]));
        refreshCatData();
    }

    private CategoryProperty getProperty(String title, int id, int type, int image, int position) {
        CategoryProperty property = new CategoryProperty();
        property.setId(id);
        property.setTitle(title);
        property.setType(type);
        // One image index picks both the drawable and the web flag at the same position. For
        // example, SECTION_IMAGES[1][0] is 18, so IMAGE_RES[18] is used and CATEGORY_WEB[18] == 1
        // decides the web view.
        property.setImageResId(AppConstant.IMAGE_RES[image]);
        property.setPosition(position);
        // Every home entry uses the same main host alias.
        property.setHost("gk_main_host");
        property.setSubCat(true);
        property.setWebView(AppConstant.CATEGORY_WEB[image] == 1);
        property.setSeeAnswer(false);
        property.setDate(type == Constants.CATEGORY_TYPE_ARTICLE);
        return property;
    }

    /**
     * Empties the cached category names, which a category list fills again from the stored
     * categories; called after the categories were stored and when the sections are rebuilt.
     */
    public void refreshCatData() {
        // A new map rather than a cleared one, so a caller still holding the old map keeps its
        // names. After this call the map is empty, not null.
        categoryNames = new HashMap<>();
    }

    public HashMap<String, List<CategoryProperty>> getHomePageDataMap() {
        return homePageDataMap;
    }

    public List<String> getRankList() {
        return rankList;
    }

    public void setRankList(List<String> rankList) {
        this.rankList = rankList;
    }

    /**
     * Returns the live map, which initData clears and refills.
     */
    public HashMap<Integer, CategoryProperty> getCategoryPropertyHashMap() {
        return categoryPropertyHashMap;
    }

    /** Fallback drawable ids per parent category id; none are set, so stored images or defaults show. */
    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }

    public HashMap<Integer, String> getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(HashMap<Integer, String> categoryNames) {
        this.categoryNames = categoryNames;
    }
}
