/*
 * Shows paid slider beans as image rows and turns a tap into the action named by the bean's type.
 * onBindViewHolder builds each image URL from imagePath and the bean's image. open switches on
 * getType to pick a SupportUtil helper or the paid mock SDK, and some targets need an Activity
 * context.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.model.PaidSlidersBean;
import gk.gkcurrentaffairs.util.Constants;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

/**
 * Banner slider of paid items (image = imagePath + item image). A tap runs the item's
 * Constants.SLIDER_* action.
 */
public class PaidSliderAdapter extends RecyclerView.Adapter<PaidSliderAdapter.ViewHolder> {

    private final Context context;
    private final List<PaidSlidersBean> list;
    /**
     * Prefix for relative image names; it may be null, in which case the image name is used as it
     * is.
     */
    private final String imagePath;

    public PaidSliderAdapter(Context context, List<PaidSlidersBean> list, String imagePath) {
        this.context = context;
        this.list = list;
        this.imagePath = imagePath;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_paid_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaidSlidersBean bean = list.get(position);
        holder.image.setContentDescription(bean.getTitle());
        String image = bean.getImage();
        if (!SupportUtil.isEmptyOrNull(image)) {
            String url = image.startsWith("http") || imagePath == null ? image : imagePath + image;
            AppApplication.getInstance().getPicasso().load(url).placeholder(R.drawable.place_holder_cat).into(holder.image);
        } else {
            // A recycled view would otherwise keep the previous slide's picture.
            holder.image.setImageResource(R.drawable.place_holder_cat);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero slides.
        return list == null ? 0 : list.size();
    }

    private void open(PaidSlidersBean bean) {
        // Types with no case do nothing. Package and exam-page targets need an Activity context
        // and are skipped when there is none.
        switch (bean.getType()) {
            case Constants.SLIDER_PACKAGE:
                if (context instanceof Activity) {
                    AppApplication.getInstance().getMockerSDKPaid().openPackageActivity((Activity) context, bean.getTitle(), bean.getId());
                }
                break;
            case Constants.SLIDER_SUBSCRIPTION_PLAN_ALL:
                SupportUtil.openSubscriptionPlan(context);
                break;
            case Constants.SLIDER_SUBSCRIPTION_PLAN_SINGLE:
                SupportUtil.openSubscriptionPlanDesc(context, bean.getTitle(), bean.getId());
                break;
            case Constants.SLIDER_EXAM_PAGE:
                if (context instanceof Activity) {
                    SupportUtil.openExamPage((Activity) context, bean.getId());
                }
                break;
            case Constants.SLIDER_PLAY_STORE:
                SupportUtil.openAppInPlayStore(context, bean.getUrl());
                break;
            case Constants.SLIDER_WEB_URL:
                // An empty or null URL skips the web view.
                if (!SupportUtil.isEmptyOrNull(bean.getUrl())) {
                    SupportUtil.openLinkInWebView(context, bean.getUrl(), bean.getTitle());
                }
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slider_iv);
            itemView.setOnClickListener(v -> {
                // The position is checked before list.get, because a detached or unplaced row
                // reports NO_POSITION.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    open(list.get(getAdapterPosition()));
                }
            });
        }
    }
}
