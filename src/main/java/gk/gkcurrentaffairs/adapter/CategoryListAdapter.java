/*
 * Binds a list of CategoryBean items to rows of a caller-chosen layout inside an ads-aware list
 * adapter. Each row shows the trimmed category name and then one of two things: a coloured tile
 * with the name's first letter when setTextual(true) was called, or an image. The image is a local
 * drawable when the item's URL is empty or null, and otherwise is loaded through Picasso with a
 * placeholder. Row clicks report the position stored at bind time through OnCustomClick. Holders
 * that are not ArticleViewHolder are skipped by the binding here.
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

import com.adssdk.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Random;

public class CategoryListAdapter extends NativeAdsListAdapter {

    private OnCustomClick onCustomClick;
    private ArrayList<CategoryBean> categoryBeans;
    private int layoutRes;
    private boolean isTextual = false;
    /**
     * Tile colours; getRandomNum draws indices 0 to 8 from this array.
     */
    private String[] colors = new String[]{"#add68a", "#64c195", "#73bd40", "#03a45e", "#569834", "#00864b", "#417729", "#006c3b", "#7dcf51", "#00c26e"};

    public CategoryListAdapter(Activity context, ArrayList<CategoryBean> requestData, OnCustomClick customClick, int layoutRes, int nativeAdsPosition) {
        super(context, requestData, nativeAdsPosition, null);
        categoryBeans = requestData;
        onCustomClick = customClick;
        // Every row is inflated from this one layout resource.
        this.layoutRes = layoutRes;
    }

    /**
     * Returns the first character of the first space-separated word, e.g. "General Knowledge"
     * or " General Knowledge" gives "G"; an empty name gives "".
     */
    private String getFirstLetter(String name) {
        name = name.trim();
        if (name.contains(" ")) {
            // The name is already trimmed, so words[0] is non-empty even when the name held
            // several spaces in a row.
            String[] words = name.split(" ");
            name = words[0];
        }
        return name.length() > 0 ? name.charAt(0) + "" : "";
    }

    /**
     * A new Random is created on each call and returns a value from 0 to 8.
     */
    private int getRandomNum() {
        Random rand = new Random();
        return rand.nextInt(9);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ArticleViewHolder) {

            ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
            // position is used directly as an index into categoryBeans as it is passed in.
            CategoryBean item = categoryBeans.get(position);
            holder.position = position;
            holder.category.setText(item.getCategoryName().trim());

            if (isTextual) {
                holder.mainImage.setVisibility(View.GONE);
                holder.tvBack.setVisibility(View.VISIBLE);
                // The colour is drawn again on every bind, so a row can change colour when it is
                // rebound.
                holder.tvBack.setBackgroundColor(Color.parseColor(colors[getRandomNum()]));
                holder.tvBack.setText(getFirstLetter(item.getCategoryName()));
            } else {
                if (SupportUtil.isEmptyOrNull(item.getImageUrl())) {
                    // getCategoryImage is used as a drawable resource id.
                    holder.mainImage.setImageResource(item.getCategoryImage());
                } else {
                    AppApplication.getInstance().getPicasso()
                            .load(item.getImageUrl())
                            .placeholder(R.drawable.exam_place_holder)
                            .into(holder.mainImage);
                }
            }
        }

    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        // viewType is ignored; every row uses layoutRes and the same holder type.
        return new ArticleViewHolder(view, onCustomClick);

    }

    /**
     * Affects only rows bound after the call; already-bound rows keep their look until they are
     * rebound.
     */
    public void setTextual(boolean textual) {
        isTextual = textual;
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {

        TextView category, tvBack;
        ImageView mainImage;
        OnCustomClick onClick;
        /**
         * Overwritten on each bind because holders are recycled across positions.
         */
        int position;

        public ArticleViewHolder(View itemView, OnCustomClick customClick) {
            super(itemView);
            onClick = customClick;
            this.category = itemView.findViewById(R.id.item_cat_tv);
            this.tvBack = itemView.findViewById(R.id.tv_cat_back);
            this.mainImage = itemView.findViewById(R.id.item_cat_iv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the position from the latest bind, not one computed at click time.
            onClick.onCustomItemClick(position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

}
