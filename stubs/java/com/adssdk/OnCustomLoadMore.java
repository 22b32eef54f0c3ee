// Stand-in for the ads SDK (com.adssdk): called when a list adapter binds its last row.
package com.adssdk;

public interface OnCustomLoadMore {
    void onLoadMore();
}
