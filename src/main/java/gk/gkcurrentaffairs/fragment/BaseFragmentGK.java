package gk.gkcurrentaffairs.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.R;

/**
 * Base of the app's list fragments. Pagers call onRefreshFragment on the page that becomes visible.
 */
public abstract class BaseFragmentGK extends Fragment {

    public abstract void onRefreshFragment();

    /**
     * Shows the retry control in the fragment's no-data panel (R.id.ll_no_data), when it has one.
     */
    public void onRetry(NetworkListener.Retry retry) {
        View view = getView();
        View noData = view != null ? view.findViewById(R.id.ll_no_data) : null;
        if (noData != null) {
            BaseUtil.showNoDataRetry(noData, retry);
        }
    }
}
