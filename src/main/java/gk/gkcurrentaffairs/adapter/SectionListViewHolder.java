/*
 * Binds itself when it is constructed: it sets the section title and its colour, and gives the row
 * and its "view all" view one shared listener, so no adapter bind step is needed. Every tap goes
 * through openVideos, which checks connectivity and config before it opens the video SDK list.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * The "Courses And Videos" home row (adapter_section_list). It binds itself: a tap opens the
 * video course list of the video SDK.
 */
public class SectionListViewHolder extends RecyclerView.ViewHolder {

    public SectionListViewHolder(View itemView, Context context) {
        super(itemView);
        TextView title = itemView.findViewById(R.id.tv_title);
        // Null checks let the holder work with layouts that lack a title or a view-all view.
        if (title != null) {
            title.setText(AppConstant.SECTION_COURSE);
            title.setTextColor(AppApplication.textColor);
        }
        View.OnClickListener open = v -> openVideos(context);
        itemView.setOnClickListener(open);
        View viewAll = itemView.findViewById(R.id.tv_view_all);
        if (viewAll != null) {
            viewAll.setOnClickListener(open);
        }
    }

    /**
     * Does nothing without an Activity context. It opens the list only when connected and when the
     * config manager exists and has loaded; otherwise, even while online, it shows the internet
     * toast.
     */
    private static void openVideos(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (SupportUtil.isConnected(context) && AppApplication.getInstance().getConfigManager() != null
                && AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
            AppApplication.getInstance().getVideoContentSdk().openVideoHomeList((Activity) context, AppConstant.VIDEO_CONTENT_ID);
        } else {
            SupportUtil.showToastInternet(context);
        }
    }
}
