// Stand-in for the ads SDK (com.adssdk): the activity base that would show page ads; shows none.
package com.adssdk;

import androidx.appcompat.app.AppCompatActivity;

public class PageAdsAppCompactActivity extends AppCompatActivity {
}
