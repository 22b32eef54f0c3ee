/*
 * Shows a list of VDCategoryData entries in a RecyclerView through NativeAdsListAdapter, which
 * also gets the native ad card layout and the load-more callback. Rows whose id equals selectedId
 * are drawn with the accent colour and primary background; all others use the theme text colour
 * and gray background. setSelectedId only stores the new id, so the highlight changes as rows are
 * next bound. Clicks report the bound position through OnItemClick.
 */
package com.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.video.R;
import com.video.model.VDCategoryData;
import com.video.util.SupportUtil;

import java.util.List;

public class VDExamAdapter extends NativeAdsListAdapter {

    private List<VDCategoryData> list;
    private OnItemClick onItemClick;
    private Context context;
    /**
     * selectedId is compared with each item's id; a value that matches no item leaves every row
     * gray.
     */
    private int selectedId, selectedColor, grayColor;


    public VDExamAdapter(List<VDCategoryData> list, int selectedId, OnCustomLoadMore onCustomLoadMore, Activity context, OnItemClick onItemClick) {
        super(context, list, R.layout.ads_native_unified_card, onCustomLoadMore);
        this.list = list;
        this.selectedId = selectedId;
        this.context = context;
        this.onItemClick = onItemClick;
        // Both colours are resolved once here rather than on every bind.
        selectedColor = SupportUtil.getColor(R.color.colorAccent, context);
        grayColor = SupportUtil.getColor(R.color.themeTextColor, context);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder && list.size() > position) {
            VDCategoryData item = list.get(position);
            ViewHolder mHolder = ((ViewHolder) holder);
            // Saved on each bind because holders are recycled; onClick reports it.
            mHolder.position = position;
            if (item != null) {
                // An empty title or description clears the text so a recycled row does not show
                // old values.
                if (!SupportUtil.isEmptyOrNull(item.getTitle())) {
                    mHolder.tvTitle.setText(item.getTitle());
                } else {
                    mHolder.tvTitle.setText("");
                }
                if (!SupportUtil.isEmptyOrNull(item.getDescription())) {
                    mHolder.tvDesc.setText(SupportUtil.fromHtml(item.getDescription()));
                } else {
                    mHolder.tvDesc.setText("");
                }
                // Both branches set colour and background, so a row that stops being selected is
                // reset when it is bound again.
                if (item.getId() == selectedId) {
                    mHolder.tvTitle.setTextColor(selectedColor);
                    mHolder.tvDesc.setTextColor(selectedColor);
                    mHolder.vParent.setBackgroundResource(R.drawable.vd_rounded_corner_primary_only);
                } else {
                    mHolder.tvTitle.setTextColor(grayColor);
                    mHolder.tvDesc.setTextColor(grayColor);
                    mHolder.vParent.setBackgroundResource(R.drawable.video_rounded_corner_gray_only);
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vd_adapter_home_exam, parent, false);
        return new ViewHolder(view);
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvDesc;
        int position;
        View vParent;

        public ViewHolder(View itemView) {
            super(itemView);
            vParent = itemView.findViewById(R.id.vd_adapter_ll_holder);
            tvTitle = itemView.findViewById(R.id.vd_adapter_tv_title);
            tvDesc = itemView.findViewById(R.id.vd_adapter_tv_desc);
            // Clicks are taken on the vd_adapter_ll_holder view, not on itemView itself.
            vParent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null)
                onItemClick.onItemClick(position);
        }
    }
}
