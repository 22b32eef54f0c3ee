package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Home sections of SSC-type apps (AppConstant.HOME_TITLE_ARRAY_SSC_EXAM), each a titled horizontal
 * row of tiles from the map. The row at SLIDER_ROW ("Top Exam", whose first category the sliders
 * expand) shows the slider tiles instead once they are loaded, and scrolls itself while active.
 * The AppConstant.SECTION_COURSE row is the SectionListViewHolder, as on the plain home.
 */
public class HomeSSCListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SLIDER_ROW = 1;
    private static final int TYPE_COURSE = 1;

    private final List<String> titles;
    private final OnCustomClick onCustomClick;
    private final OnSliderClick onSliderClick;
    private final Context context;
    private final Handler handler = new Handler();
    private HashMap<String, List<CategoryProperty>> listHashMap;
    private List<CategoryBean> slidersBeanList;
    private boolean isActive = true;
    private boolean isScrolling;

    public HomeSSCListAdapter(List<String> titles, OnCustomClick onCustomClick, OnSliderClick onSliderClick, Context context) {
        this.titles = titles;
        this.onCustomClick = onCustomClick;
        this.onSliderClick = onSliderClick;
        this.context = context;
    }

    public void setListHashMap(HashMap<String, List<CategoryProperty>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    public void setSlidersBeanList(List<CategoryBean> slidersBeanList) {
        this.slidersBeanList = slidersBeanList;
    }

    public List<CategoryBean> getSlidersBeanList() {
        return slidersBeanList;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    private boolean isSliderRow(int position) {
        return position == SLIDER_ROW && slidersBeanList != null && slidersBeanList.size() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        return AppConstant.SECTION_COURSE.equals(titles.get(position)) ? TYPE_COURSE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COURSE) {
            return new SectionListViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_section_list, parent, false), context);
        }
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.adapter_home_ssc_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof RowHolder)) {
            return;
        }
        RowHolder holder = (RowHolder) viewHolder;
        holder.title.setText(titles.get(position));
        List<CategoryProperty> list = listHashMap != null ? listHashMap.get(titles.get(position)) : null;
        boolean isSlider = isSliderRow(position);
        holder.tiles.setAdapter(new TileAdapter(position, isSlider ? null : list, isSlider));
        if (isSlider && !isScrolling) {
            startAutoScroll(holder.tiles);
        }
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    private void startAutoScroll(RecyclerView recyclerView) {
        isScrolling = true;
        handler.postDelayed(new Runnable() {
            int pos = 0;

            @Override
            public void run() {
                if (!isActive || slidersBeanList == null || slidersBeanList.isEmpty()) {
                    isScrolling = false;
                    return;
                }
                pos = (pos + 1) % slidersBeanList.size();
                recyclerView.smoothScrollToPosition(pos);
                handler.postDelayed(this, AppConstant.SLIDER_TIME);
            }
        }, AppConstant.SLIDER_TIME);
    }

    class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView tiles;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ssc_tv_title);
            title.setTextColor(AppApplication.textColor);
            tiles = itemView.findViewById(R.id.ssc_rv_items);
            tiles.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * The tiles of one row: categories from the map, or the slider categories.
     */
    private class TileAdapter extends RecyclerView.Adapter<TileAdapter.TileHolder> {
        private final int headerPos;
        private final List<CategoryProperty> list;
        private final boolean isSlider;

        TileAdapter(int headerPos, List<CategoryProperty> list, boolean isSlider) {
            this.headerPos = headerPos;
            this.list = list;
            this.isSlider = isSlider;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TileHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tile, parent, false));
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            String name, url;
            int res;
            if (isSlider) {
                CategoryBean bean = slidersBeanList.get(position);
                name = bean.getCategoryName();
                url = bean.getImageUrl();
                res = bean.getCategoryImage();
            } else {
                CategoryProperty property = list.get(position);
                name = property.getTitle();
                url = property.getImageUrl();
                res = property.getImageResId();
            }
            holder.name.setText(name);
            holder.name.setTextColor(AppApplication.textColor);
            if (!SupportUtil.isEmptyOrNull(url)) {
                AppApplication.getInstance().getPicasso().load(url).placeholder(R.drawable.place_holder_cat).into(holder.image);
            } else {
                holder.image.setImageResource(res != 0 ? res : R.drawable.place_holder_cat);
            }
        }

        @Override
        public int getItemCount() {
            if (isSlider) {
                return slidersBeanList == null ? 0 : slidersBeanList.size();
            }
            return list == null ? 0 : list.size();
        }

        private void click(int childPos, boolean isLongPress) {
            if (childPos == RecyclerView.NO_POSITION) {
                return;
            }
            if (isSlider) {
                if (onSliderClick != null) onSliderClick.onSliderClick(headerPos, childPos, isLongPress);
            } else if (onCustomClick != null) {
                onCustomClick.onCustomClick(headerPos, childPos, isLongPress);
            }
        }

        class TileHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;

            TileHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.tile_iv);
                name = itemView.findViewById(R.id.tile_tv);
                itemView.setOnClickListener(v -> click(getAdapterPosition(), false));
                itemView.setOnLongClickListener(v -> {
                    click(getAdapterPosition(), true);
                    return true;
                });
            }
        }
    }

    public interface OnCustomClick {
        void onCustomClick(int headerPos, int childPos, boolean isLongPress);
    }

    public interface OnSliderClick {
        void onSliderClick(int headerPos, int childPos, boolean isLongPress);
    }
}
