// Stand-in for the quiz SDK (com.mcq): quiz category screen, shows the category it was handed.
package com.mcq.activity;

public class MCQSubCategoryActivity extends MCQCategoryScreenActivity {
}
