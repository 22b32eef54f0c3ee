/*
 * Lists MCQ categories, each with a name, an image and an optional checkbox. The checkbox state is
 * read by position from the caller's catSel array, and the checkbox shows only when multi-select
 * is on. A tap reports only the position to OnCustomClick, and the adapter itself changes no
 * selection.
 */
package gk.gkcurrentaffairs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcq.bean.MCQCategoryBean;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

/**
 * MCQ categories to choose from. The check marks come from the catSel array shared with the
 * caller; in multi-select mode they are shown, and every tap is reported to the caller.
 */
public class SelectCatAdapter extends RecyclerView.Adapter<SelectCatAdapter.ViewHolder> {

    private final ArrayList<MCQCategoryBean> list;
    private final OnCustomClick onCustomClick;
    /**
     * Indexed by list position and owned by the caller; this adapter only reads it, so a change
     * shows only after the caller notifies a rebind.
     */
    private final boolean[] catSel;
    private final String imageUrl;
    /**
     * Starts false, which hides the checkboxes; setMultiSelect does not notify, so visible rows
     * change only when they are rebound.
     */
    private boolean isMultiSelect;

    public SelectCatAdapter(ArrayList<MCQCategoryBean> list, OnCustomClick onCustomClick, boolean[] catSel, String imageUrl) {
        this.list = list;
        this.onCustomClick = onCustomClick;
        this.catSel = catSel;
        this.imageUrl = imageUrl;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_cat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MCQCategoryBean bean = list.get(position);
        holder.name.setText(bean.getCategoryName());
        holder.check.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
        // A null array, or one shorter than the list, leaves the box unchecked; for example,
        // length 3 at position 5 gives unchecked.
        holder.check.setChecked(catSel != null && catSel.length > position && catSel[position]);
        // The row's own image first, then the screen's image, then the drawable.
        String url = !SupportUtil.isEmptyOrNull(bean.getImageUrl()) ? bean.getImageUrl() : imageUrl;
        if (!SupportUtil.isEmptyOrNull(url) && url.startsWith("http")) {
            AppApplication.getInstance().getPicasso().load(url).placeholder(R.drawable.place_holder_cat).into(holder.image);
        } else if (bean.getCategoryImage() != 0) {
            holder.image.setImageResource(bean.getCategoryImage());
        } else {
            holder.image.setImageResource(R.drawable.place_holder_cat);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.select_cat_tv);
            image = itemView.findViewById(R.id.select_cat_iv);
            check = itemView.findViewById(R.id.select_cat_cb);
            itemView.setOnClickListener(v -> {
                // The callback may be null; only the position is passed, and the caller decides
                // what a tap toggles.
                if (onCustomClick != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onCustomClick.onCustomItemClick(getAdapterPosition());
                }
            });
        }
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }
}
