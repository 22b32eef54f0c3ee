/*
 * Binds a list of ListBean articles into item_article rows and reports taps back by adapter
 * position. Each row shows its title, or its text when the title is empty, with a subtitle built
 * from the date and the sub-category name. One image URL set on the adapter serves every row.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The "more articles" rows under an article page, drawn like HomeAdapter's rows. A tap reports the
 * position through HomeAdapter.OnClick.
 */
public class MoreArticlesAdapter extends RecyclerView.Adapter<MoreArticlesAdapter.ViewHolder> {

    private final boolean isDate;
    private final ArrayList<ListBean> list;
    private final HomeAdapter.OnClick onClick;
    private final Activity activity;
    private final HashMap<Integer, String> categoryNames;
    /**
     * Shared by all rows. Rows bound after setImageUrl load it through Picasso, and a null or
     * empty value shows the placeholder.
     */
    private String imageUrl;

    public MoreArticlesAdapter(boolean isDate, int catId, ArrayList<ListBean> list, HomeAdapter.OnClick onClick,
                               HomeAdapter.OnLoadMore onLoadMore, Activity activity, HashMap<Integer, String> categoryNames) {
        this.isDate = isDate;
        this.list = list;
        this.onClick = onClick;
        this.activity = activity;
        this.categoryNames = categoryNames;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListBean bean = list.get(position);
        holder.title.setText(SupportUtil.isEmptyOrNull(bean.getTitle()) ? bean.getText() : bean.getTitle());
        // Rows whose isTrue is set are drawn gray; the rest use the app's text color.
        holder.title.setTextColor(bean.isTrue() ? Color.GRAY : AppApplication.textColor);
        // The map is keyed by sub-category id, so a null map or an absent id leaves the name null.
        String name = categoryNames != null ? categoryNames.get(bean.getSubCatId()) : null;
        String date = isDate && bean.getDate() != null ? bean.getDate() : "";
        // The separator is added only when both parts are present. For example, date "18 Dec" and
        // name " National " give "18 Dec  |  National". With no name only the date shows, which
        // may be empty. With no date the trimmed name shows alone.
        holder.category.setText(SupportUtil.isEmptyOrNull(name) ? date : (date.isEmpty() ? name.trim() : date + "  |  " + name.trim()));
        if (!SupportUtil.isEmptyOrNull(imageUrl)) {
            AppApplication.getInstance().getPicasso().load(imageUrl).placeholder(R.drawable.exam_place_holder).into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.exam_place_holder);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never calls list.get on it.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, category;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_tv_title);
            category = itemView.findViewById(R.id.item_tv_category);
            image = itemView.findViewById(R.id.item_iv_main);
            // The favourite and delete icons of the shared row layout stay hidden in these rows.
            itemView.findViewById(R.id.iv_fav).setVisibility(View.GONE);
            itemView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the row is pending removal or
                // layout, and such taps are dropped.
                if (onClick != null && position != RecyclerView.NO_POSITION) {
                    onClick.onCustomItemClick(position, HomeAdapter.OnClick.TYPE_ARTICLE);
                }
            });
        }
    }
}
