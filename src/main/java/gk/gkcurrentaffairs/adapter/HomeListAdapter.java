/*
 * Builds a home screen as a vertical list whose rows are chosen from the section title strings in
 * children. getItemViewType maps each title to a TYPE constant, onCreateViewHolder inflates a
 * matching layout, and onBindViewHolder fills either a slider row or a category card. Category
 * cards read their entries from listHashMap, looked up both by the row's title and by fixed
 * AppConstant.HOME_TITLE_ARRAY keys, so setListHashMap must be called before rows are created. The
 * slider row gets a PaidSliderAdapter over slidersBeanList and a Handler loop that scrolls it, and
 * that loop shares countPos, maxCount and isActive with the binds. Card taps are reported through
 * OnCustomClick as parent and child indexes.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.model.PaidSlidersBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The type Home list adapter.
 */
public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> children;
    private OnCustomClick onCustomClick;
    private HashMap<String, List<CategoryProperty>> listHashMap;
    private String imagePath;
    /**
     * Read on each auto-scroll tick; see setActive.
     */
    private boolean isActive = true;
    /**
     * Read only when the slider row is bound; a null or empty list sets no new adapter and starts
     * no scroll loop.
     */
    List<PaidSlidersBean> slidersBeanList;

    /**
     * Instantiates a new Home list adapter.
     *
     * @param children      the children
     * @param onCustomClick the on custom click listener
     * @param context       the context
     */
    public HomeListAdapter(List<String> children, OnCustomClick onCustomClick, Context context) {
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.context = context;
    }

    /**
     * The interface Type.
     */
    interface TYPE {
        /**
         * The constant TYPE_SLIDER.
         */
        int TYPE_SLIDER = 0;
        /**
         * The constant TYPE_DB.
         */
        int TYPE_DB = 1;
        /**
         * The constant TYPE_ETQ.
         */
        int TYPE_ETQ = 2;
        /**
         * The constant TYPE_EM.
         */
        int TYPE_EM = 3;
        /**
         * The constant TYPE_NCERT.
         */
        int TYPE_NCERT = 4;
        /**
         * The constant TYPE_EL.
         */
        int TYPE_EL = 5;
        /**
         * The constant TYPE_SGK.
         */
        int TYPE_SGK = 6;
        /**
         * The constant TYPE_PC.
         */
        int TYPE_PC = 7;
        /**
         * The constant TYPE_PYP.
         */
        int TYPE_PYP = 8;
        /**
         * The constant TYPE_COURSE.
         */
        int TYPE_COURSE = 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the slider row unless SupportUtil.isSSCExamTypeApps(context) is true; in
        // that case position 0 is typed by its title like any other row.
        if (position == 0 && !SupportUtil.isSSCExamTypeApps(context)) {
            return TYPE.TYPE_SLIDER;
        } else {
            if (children != null && children.size() > position) {
                String name = children.get(position);
                if (!TextUtils.isEmpty(name)) {
                    // Titles must match these literals exactly, including case, because a switch
                    // on a String compares with equals.
                    switch (name) {
                        case "Daily Booster":
                            return TYPE.TYPE_DB;
                        case "Exam Target Questions":
                            return TYPE.TYPE_ETQ;
                        case "PDF Courses":
                            return TYPE.TYPE_PC;
                        case "Previous Year Paper":
                            return TYPE.TYPE_PYP;
                        case "Exam Master":
                            return TYPE.TYPE_EM;
                        case "NCERT":
                            return TYPE.TYPE_NCERT;
                        case "Easy Learning":
                            return TYPE.TYPE_EL;
                        case "State GK":
                            return TYPE.TYPE_SGK;
                        case "Courses And Videos":
                            return TYPE.TYPE_COURSE;
                    }
                }
            }
        }
        // Empty or unmatched titles, and positions outside children, fall back to TYPE_SLIDER.
        return TYPE.TYPE_SLIDER;
    }


    @Override
    public int getItemCount() {
        // Requires children to be non-null, although getItemViewType checks it for null.
        return children.size();
    }

    /**
     * Index the slider last scrolled to. It is not reset when a new slider list is bound, so the
     * next tick continues from the old value, wrapped by maxCount: an old value of 5 with a new
     * maxCount of 3 becomes 6 and then 0.
     */
    int countPos = 0;
    /**
     * Slider item count, set at bind time and read by the scroll loop to wrap countPos.
     */
    int maxCount;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SliderViewHolder) {
            SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
            sliderViewHolder.tvTitle.setVisibility(View.GONE);
            sliderViewHolder.viewHeader.setVisibility(View.GONE);
            // Each bind creates a new PaidSliderAdapter and restarts the auto-scroll loop.
            if (slidersBeanList != null && slidersBeanList.size() > 0) {
                sliderViewHolder.recyclerView.setAdapter(new PaidSliderAdapter(context, slidersBeanList, imagePath));
                maxCount = slidersBeanList.size();
                if (slidersBeanList.size() > 0) {
                    startAutoScroll(sliderViewHolder.recyclerView);
                }
            }
        } else if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder catViewHolder = (CategoryViewHolder) holder;
            // Stored so onClick can report which home row was tapped.
            catViewHolder.positionParent = position;
            // The list is looked up by the row's title, while onCreateViewHolder sized the view
            // arrays from a HOME_TITLE_ARRAY key. The loop stops at the array length, so extra
            // entries are not shown: 5 entries and 4 views fill tvTitle[0] to tvTitle[3].
            List<CategoryProperty> categoryPropertyList = listHashMap.get(children.get(position));
            catViewHolder.tvTitleCat.setText(children.get(position));
            if (categoryPropertyList != null && categoryPropertyList.size() > 0) {
                for (int i = 0; i < categoryPropertyList.size(); i++) {
                    if (catViewHolder.tvTitle.length > i) {
                        catViewHolder.tvTitle[i].setText(categoryPropertyList.get(i).getTitle());
                        // A bundled resource is used only when the entry has no image URL;
                        // otherwise the URL loads through Picasso with a placeholder. With
                        // neither, the ImageView keeps its previous image.
                        if (SupportUtil.isEmptyOrNull(categoryPropertyList.get(i).getImageUrl()) & categoryPropertyList.get(i).getImageResId() != 0) {
                            catViewHolder.ivTitle[i].setImageResource(categoryPropertyList.get(i).getImageResId());
                        } else if (!SupportUtil.isEmptyOrNull(categoryPropertyList.get(i).getImageUrl())) {
                            AppApplication.getInstance().getPicasso().load(categoryPropertyList.get(i).getImageUrl()).placeholder(R.drawable.place_holder_cat).into(catViewHolder.ivTitle[i]);
                        }
                    }
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType outside these cases, but getItemViewType returns only these
        // constants.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE.TYPE_DB:
                View dailyBoosterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_daily_booster, parent, false);
                // Each category holder is sized from the list at a fixed HOME_TITLE_ARRAY index,
                // so listHashMap must contain that key when the holder is created. The prefix
                // string selects the view tags the holder searches for.
                holder = new CategoryViewHolder(dailyBoosterView, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[1]).size(), "db");
                break;
            case TYPE.TYPE_ETQ:
                View examTargetView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_target_que, parent, false);
                holder = new CategoryViewHolder(examTargetView, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[2]).size(), "etq");
                break;
            case TYPE.TYPE_PC:
                View pdfCoursesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pdf_courses, parent, false);
                holder = new CategoryViewHolder(pdfCoursesView, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[3]).size(), "pc");
                break;
            case TYPE.TYPE_PYP:
                View previousPaperView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_list_pyp, parent, false);
                holder = new CategoryViewHolder(previousPaperView, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[4]).size(), "pyp");
                break;
            case TYPE.TYPE_EM:
                View examMasterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_master, parent, false);
                holder = new CategoryViewHolder(examMasterView, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[5]).size(), "em");
                break;
            case TYPE.TYPE_NCERT:
                View ncertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ncert, parent, false);
                holder = new CategoryViewHolder(ncertView, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[6]).size(), "ncert");
                break;
            case TYPE.TYPE_EL:
                View easyLearningView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_easy_learning, parent, false);
                holder = new CategoryViewHolder(easyLearningView, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[7]).size(), "el");
                break;
            case TYPE.TYPE_SGK:
                View stateGkView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_state_gk, parent, false);
                holder = new CategoryViewHolder(stateGkView, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[8]).size(), "sgk");
                break;
            case TYPE.TYPE_COURSE:
                View courseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_section_list, parent, false);
                holder = new SectionListViewHolder(courseView, context);
                break;
            case TYPE.TYPE_SLIDER:
                // TYPE_SLIDER also covers rows with an unmatched title, so they get this layout
                // and are bound as a slider with the header hidden.
                View sliderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_section, parent, false);
                holder = new SliderViewHolder(sliderView);
                break;

        }
        return holder;
    }

    /**
     * for  Horizontal adapterArray list
     */
    class CategoryViewHolder extends ViewHolder implements View.OnClickListener {
        TextView tvTitleCat;
        TextView[] tvTitle;
        ImageView[] ivTitle;
        int positionParent;
        String pre;
        CardView cardView;


        /**
         * Views are found by tag, not by id. For prefix "db" and i = 1 the lookups are "db_tv_1",
         * "db_iv_1" and "db_ll_1", and their views are stored at index 0. A missing tag leaves a
         * null slot, and text color is set only on slots that were found.
         */
        public CategoryViewHolder(View itemView, int size, String pre) {
            super(itemView);
            this.pre = pre;
            cardView = itemView.findViewById(R.id.card_view);
            tvTitle = new TextView[size];
            ivTitle = new ImageView[size];
            tvTitleCat = itemView.findViewWithTag(pre + "_title");
            // db_tv_change_position is looked up by id in every category layout, whatever the
            // prefix.
            itemView.findViewById(R.id.db_tv_change_position).setOnClickListener(this);
            for (int i = 1; i <= size; i++) {
                tvTitle[i - 1] = itemView.findViewWithTag(pre + "_tv_" + i);
                ivTitle[i - 1] = itemView.findViewWithTag(pre + "_iv_" + i);
                if (itemView.findViewWithTag(pre + "_ll_" + (i)) != null) {
                    itemView.findViewWithTag(pre + "_ll_" + (i)).setOnClickListener(this);
                }
                if (tvTitle[i - 1] != null) {
                    tvTitle[i - 1].setTextColor(AppApplication.textColor);
                }
            }
            if (tvTitleCat != null) {
                tvTitleCat.setTextColor(AppApplication.textColor);
            }
            if (cardView != null) {
                cardView.setCardBackgroundColor(AppApplication.cardColor);
            }
            // Colors come from AppApplication static fields read at creation, so holders made
            // earlier keep their old colors.
            itemView.setBackgroundColor(AppApplication.bgColor);
        }

        @Override
        public void onClick(View v) {
            // Clicks on views without a tag are ignored, including the change-position view if its
            // layout gives it no tag.
            if (v.getTag() != null) {
                boolean isChangePosition = v.getId() == R.id.db_tv_change_position;
                int position = 0;
                if (!isChangePosition) {
                    String tag = v.getTag().toString();
                    if (!SupportUtil.isEmptyOrNull(tag)) {
                        // The tag's number is 1-based: "etq_ll_3" becomes "3" and then child index
                        // 2. The change-position view always reports child index 0.
                        position = Integer.parseInt(tag.replaceAll(pre + "_ll_", "")) - 1;
                    }
                }
                // onCustomClick is used without a null check, so the constructor must be given a
                // listener.
                onCustomClick.onCustomClick(positionParent, position, isChangePosition);

            }

        }
    }

    class SliderViewHolder extends ViewHolder {
        RecyclerView recyclerView;
        TextView tvTitle, tvViewAll;
        View viewHeader;
        int position;

        public SliderViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.itemsRecyclerView);
            // A horizontal layout makes the slider items scroll sideways; this is the view that
            // startAutoScroll moves.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvViewAll = itemView.findViewById(R.id.tv_view_all);
            viewHeader = itemView.findViewById(R.id.ll_header);
            if (tvTitle != null) {
                tvTitle.setTextColor(AppApplication.textColor);
            }
            itemView.setBackgroundColor(AppApplication.bgColor);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * The interface On custom click listener.
     */
    public interface OnCustomClick {
        /**
         * On custom click.
         *
         * @param headerPosition      the header position
         * @param headerChildPosition the header child position
         * @param isChangePosition    whether the change position view was clicked
         */
        void onCustomClick(int headerPosition, int headerChildPosition, boolean isChangePosition);
    }

    /**
     * Sets category list.
     *
     * @param listHashMap the list hash map
     */
    public void setListHashMap(HashMap<String, List<CategoryProperty>> listHashMap) {
        // Must be set before the first category holder is created, because onCreateViewHolder and
        // onBindViewHolder read it without a null check.
        this.listHashMap = listHashMap;
    }

    /**
     * Sets active.
     *
     * @param active the active
     */
    public void setActive(boolean active) {
        // Setting it false ends the scroll loop at its next tick. Setting it true again does not
        // restart the loop; only a new bind of the slider row does.
        isActive = active;
    }

    /**
     * Sets image path.
     *
     * @param imagePath the image path
     */
    public void setImagePath(String imagePath) {
        // Passed to each new PaidSliderAdapter on the next slider bind.
        this.imagePath = imagePath;
    }

    /**
     * Delay between slider steps, taken from AppConstant.SLIDER_TIME.
     */
    final int speedScroll = AppConstant.SLIDER_TIME;
    /**
     * Created with the no-argument constructor while the adapter is built, so it posts to the
     * looper of the thread that constructs the adapter. Only the scroll loop uses it, so clearing
     * all its callbacks is enough to stop an old loop.
     */
    final Handler handler = new Handler();

    /**
     * Every speedScroll ms this advances countPos and passes it to smoothScrollToPosition. countPos resets to 0 when
     * it reaches maxCount, the slider's item count. For example, with maxCount 3 the sequence is 1, 2, 0, 1. The
     * loop ends when recyclerView is null or isActive is false. A loop posted earlier is stopped first.
     */
    private void startAutoScroll(RecyclerView recyclerView) {
        // Clears runs left from earlier binds, so only one loop advances countPos. Without this,
        // each rebind would add a loop and the slider would step faster.
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // When either check fails, the runnable does not repost, and the loop ends.
                if (recyclerView != null && isActive) {
                    countPos++;
                    if (countPos >= maxCount) {
                        countPos = 0;
                    }
                    recyclerView.smoothScrollToPosition(countPos);
                    handler.postDelayed(this, speedScroll);
                }
            }
        };
        handler.postDelayed(runnable, speedScroll);
    }

    /**
     * Sets slider bean list.
     *
     * @param slidersBeanList the list
     */
    public void setSlidersBeanList(List<PaidSlidersBean> slidersBeanList) {
        // Takes effect on the next bind of the slider row; no notify call is made here.
        this.slidersBeanList = slidersBeanList;
    }
}
