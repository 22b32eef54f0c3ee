/*
 * Binds a list of VDContentData into a RecyclerView through NativeAdsListAdapter, which receives
 * the same list, the native ad card layout and the load-more callback. Each row is either a header
 * text row, marked by model id VDContentData.MODEL_ID_HEADER, or a video row. getItemViewType
 * reports the header type, onAbstractCreateViewHolder picks the layout from it, and
 * onAbstractBindViewHolder fills the matching holder. Image paths from the data are relative and
 * get preImageUrl put in front, so setPreImageUrl should be called before rows bind. Clicks on
 * video rows report the bound position through OnItemClick.
 */
package com.video.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.video.R;
import com.video.VideoContentSdk;
import com.video.model.VDCategoryData;
import com.video.model.VDContentData;
import com.video.util.SupportUtil;

import java.util.List;

public class VDContentListAdapter extends NativeAdsListAdapter {

    private List<VDContentData> list;
    private OnCustomLoadMore onLoadMore;
    private VDCategoryData vdCategoryData;
    private OnItemClick onItemClick;
    private int defColor;
    private String preImageUrl;
    /**
     * View type for header rows; any other type creates a video row.
     */
    private final int ITEM_TYPE_HEADER = 11;

    public VDContentListAdapter(List<VDContentData> list, VDCategoryData vdCategoryData,
                                OnCustomLoadMore onLoadMore, Activity context, OnItemClick onItemClick) {
        super(context, list, R.layout.ads_native_unified_card, onLoadMore);
        this.list = list;
        this.vdCategoryData = vdCategoryData;
        this.onLoadMore = onLoadMore;
        this.onItemClick = onItemClick;
        defColor = SupportUtil.getColor(R.color.colorPrimary, context);
    }

    /**
     * A model id of VDContentData.MODEL_ID_HEADER marks a header row. Positions past the end of
     * list get the base class's view type.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > position)
            return list.get(position).getModelId() == VDContentData.MODEL_ID_HEADER ? ITEM_TYPE_HEADER : super.getItemViewType(position);

        return super.getItemViewType(position);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches check the position against list.size(), so a position past the end of list
        // binds nothing here.
        if (holder instanceof ViewHolder && list.size() > position) {
            VDContentData item = list.get(position);
            ViewHolder mHolder = ((ViewHolder) holder);
            if (item != null) {
                mHolder.tvTitle.setText(item.getTitle());
            }
        } else if (holder instanceof VideoViewHolder && list.size() > position) {
            VDContentData item = list.get(position);
            VideoViewHolder mHolder = ((VideoViewHolder) holder);
            // Stored on every bind because holders are recycled; the click handler reports this
            // value.
            mHolder.position = position;
            if (item != null) {
                mHolder.tvVideoTitle.setText(item.getTitle());
                // The short description is HTML. An empty one clears the text so a recycled row
                // does not keep the previous row's description.
                if (!SupportUtil.isEmptyOrNull(item.getSmallDescription()))
                    mHolder.tvDesc.setText(SupportUtil.fromHtml(item.getSmallDescription()));
                else
                    mHolder.tvDesc.setText("");
                if (item.getTeacherData() != null && !SupportUtil.isEmptyOrNull(item.getTeacherData().getImage())) {
                    // The URL is the prefix plus the relative path, for example prefix "img/" and
                    // image "t1.png" give "img/t1.png"; the placeholder shows while it loads.
                    VideoContentSdk.getInstance().getPicasso().load(preImageUrl + item.getTeacherData().getImage())
                            .placeholder(R.drawable.exam_place_holder).into(mHolder.ivTeacher);
                } else {
                    // A recycled row may still hold, or be loading, the previous teacher's image.
                    VideoContentSdk.getInstance().getPicasso().cancelRequest(mHolder.ivTeacher);
                    mHolder.ivTeacher.setImageResource(R.drawable.place__holder);
                }

                // The section badge gets the same prefix for its image.
                SupportUtil.handleCategoryBadge(mHolder.vCatSuperParentHolder, mHolder.ivCatImage, mHolder.vCatParentHolder, preImageUrl,
                        item.getSectionImage(), item.getSectionBgColor(), mHolder.tvCatTitle, item.getSectionName());

                // Released videos show the time string in the status label, along with the teacher
                // badge; unreleased ones show it in the release-time block instead. Each branch
                // sets all three visibilities, so a recycled row never shows both.
                if (item.isVideoReleased()) {
                    mHolder.vHolderReleaseTime.setVisibility(View.GONE);
                    mHolder.tvVideoStatus.setText(item.getShownTimeString());
                    mHolder.tvVideoStatus.setVisibility(View.VISIBLE);
                    mHolder.ivTeacherBadge.setVisibility(View.VISIBLE);
                } else {
                    mHolder.tvVideoStatus.setVisibility(View.GONE);
                    mHolder.vHolderReleaseTime.setVisibility(View.VISIBLE);
                    mHolder.tvVideoTime.setText(item.getShownTimeString());
                    mHolder.ivTeacherBadge.setVisibility(View.GONE);
                }
                // Attachment markers: the PDF block appears only for a non-empty PDF value, the
                // MCQ block only for a test id above 0.
                mHolder.vPdfHolder.setVisibility(SupportUtil.isEmptyOrNull(item.getPdf()) ? View.GONE : View.VISIBLE);
                mHolder.vMCQHolder.setVisibility(item.getTestId() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Every view type other than the header, including any the base class passes here, gets
        // the video layout.
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vd_adapter_header_text, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vd_adapter_video_item, parent, false);
            viewHolder = new VideoViewHolder(view);
        }
        return viewHolder;
    }

    public void setPreImageUrl(String preImageUrl) {
        this.preImageUrl = preImageUrl;
    }

    /**
     * Header row holder; its only view is the title.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.vd_adapter_tv_title);
        }
    }


    /**
     * Video row holder; the whole row is clickable and reports the position saved at bind time.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvVideoTitle, tvDesc, tvVideoStatus, tvVideoTime;
        ImageView ivCatImage, ivTeacher, ivTeacherBadge;
        View vCatParentHolder, vCatSuperParentHolder, vPdfHolder, vMCQHolder, vHolderReleaseTime;
        TextView tvCatTitle;
        int position;

        public VideoViewHolder(View itemView) {
            super(itemView);
            vCatSuperParentHolder = itemView.findViewById(R.id.vd_adapter_cv_holder);
            vCatParentHolder = itemView.findViewById(R.id.vd_adapter_ll_holder);
            // Same view id as the header title, but inside the video layout, where it is handed to
            // the section badge.
            tvCatTitle = itemView.findViewById(R.id.vd_adapter_tv_title);
            tvDesc = itemView.findViewById(R.id.vd_adapter_tv_desc);
            tvVideoTitle = itemView.findViewById(R.id.vd_adapter_tv_title_video);
            tvVideoStatus = itemView.findViewById(R.id.vd_adapter_tv_video_live);
            tvVideoTime = itemView.findViewById(R.id.vd_adapter_tv_video_live_time);
            ivTeacher = itemView.findViewById(R.id.vd_adapter_iv_teacher);
            ivTeacherBadge = itemView.findViewById(R.id.vd_adapter_iv_teacher_badge);
            ivCatImage = itemView.findViewById(R.id.vd_adapter_iv_main);
            vPdfHolder = itemView.findViewById(R.id.vd_adapter_ll_holder_pdf);
            vMCQHolder = itemView.findViewById(R.id.vd_adapter_ll_holder_mcq);
            vHolderReleaseTime = itemView.findViewById(R.id.vd_adapter_ll_holder_release_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a callback, clicks are ignored.
            if (onItemClick != null)
                onItemClick.onItemClick(position);
        }
    }
}
