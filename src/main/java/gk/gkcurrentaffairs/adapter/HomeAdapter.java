/*
 * Binds article rows for a list whose data list, native-ad layout and load-more callback are
 * handed to NativeAdsListAdapter, while this class supplies row creation and binding through
 * onAbstractCreateViewHolder and onAbstractBindViewHolder. Setters such as setImageUrl, setMaxId
 * and setCategoryProperty change fields read at bind time. setTypePdf and the constructor's
 * isBookmarkVisible are read when a holder is created, so they should be set before rows appear.
 * Taps in a row go to the OnClick listener with the row's cached position. Delete taps and long
 * presses open a confirmation dialog that starts TaskDeleteArticle and removes the row from
 * homeBeans at once.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.adssdk.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.listeners.Response;
import gk.gkcurrentaffairs.tasks.TaskDeleteArticle;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the article list. The same homeBeans list is given to the superclass and kept here,
 * so removals through updateAdapter change the list the superclass also holds. Only
 * ArticleViewHolder rows are bound by this class.
 */
public class HomeAdapter extends NativeAdsListAdapter {

    private int catId;
    private Context context;
    private OnLoadMore onLoadMore;
    private OnNextLoad onNextLoad;


    private ArrayList<ListBean> homeBeans;
    /**
     * whether the bookmark and delete icons are shown
     */
    private boolean isBookmarkVisible;
    private OnClick onClick;
    private Typeface typeface;
    private int imageRes = 0;
    private int maxId = 0;
    private int titleColor;
    private boolean isDate = false;
    private boolean isTypePdf = false;
    private String imageUrl;
    private final HashMap<Integer, String> hashMapCategoryNames;

    public HomeAdapter(Activity activity, boolean isBookmarkVisible, int catId, ArrayList<ListBean> homeBeans, final OnClick onClick, final OnLoadMore onLoadMore, OnNextLoad onNextLoad, Context context, HashMap<Integer, String> hashMapCategoryNames) {
        // The ads superclass receives its own OnCustomLoadMore, which forwards to the onLoadMore
        // given here only when that is non-null, so passing null just disables load-more
        // callbacks.
        super(activity, homeBeans, R.layout.ads_native_unified_card_list, new OnCustomLoadMore() {
            @Override
            public void onLoadMore() {
                if (onLoadMore != null) {
                    onLoadMore.onCustomLoadMore();
                }
            }
        });
        this.isBookmarkVisible = isBookmarkVisible;
        this.homeBeans = homeBeans;
        this.catId = catId;
        this.onClick = onClick;
        this.context = context;
        this.onLoadMore = onLoadMore;
        this.onNextLoad = onNextLoad;
        this.hashMapCategoryNames = hashMapCategoryNames;
        // Fetched once and applied to each title in the ArticleViewHolder constructor.
        typeface = AppApplication.getInstance().getTypeface();
        // This is read once, at construction. It is the title color for items whose isTrue() is
        // false: black when AppCompatDelegate.getDefaultNightMode() returns MODE_NIGHT_NO,
        // otherwise white.
        titleColor = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO ? Color.BLACK : Color.WHITE;
    }

    /**
     * Shows a cancelable confirmation dialog for the row at position; Proceed deletes, while
     * Cancel or back-press only dismiss.
     */
    private void openDialog(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setTitle("Delete!")
                .setMessage("Are you sure you want to delete this article?")
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The bean is read from homeBeans before updateAdapter removes it; in the
                        // reverse order get(position) would hand the task the following article,
                        // or throw at the list's end. The row is removed right after the task
                        // starts, without waiting for onSuccess, which only shows a toast when
                        // context is non-null.
                        new TaskDeleteArticle(catId, position, homeBeans.get(position), new Response.Status<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                if (context != null) {
                                    SupportUtil.showToastCentre(context, "Article Deleted Successful.");
                                }
                            }
                        }).execute();
                        //remove articles from list
                        updateAdapter(position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(true);
        AlertDialog simpleAlert = builder.create();
        simpleAlert.show();

    }

    /**
     * this method is using for delete article .
     *
     * @param position remove article position
     */
    private void updateAdapter(int position) {

        // Removes the item from the shared homeBeans list and then notifies the removal.
        // notifyItemRangeChanged rebinds the rows from position onward, so each ArticleViewHolder
        // stores its new index in its cached position field, which the click and long-press
        // handlers use. Example: deleting row 2 of 5 shifts the old row 3 to index 2, and the
        // rebind stores 2 in its holder.
        homeBeans.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }


    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the end of homeBeans, and null entries, are skipped. Those rows keep
        // whatever the recycled holder last showed.
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            if (homeBeans.size() > position && homeBeans.get(position) != null) {
                ListBean listBean = homeBeans.get(position);
                // Cached for the click handlers and refreshed only when the row is rebound.
                articleViewHolder.position = position;
                // Empty text leaves whatever title the recycled holder showed before.
                if (!TextUtils.isEmpty(listBean.getText())) {
                    articleViewHolder.title.setText(listBean.getText());
                }
                // With isDate true, a date value d and sub-category name "History", the category
                // line reads d followed by "  |  History"; with isDate false it is just "History".
                // A missing name leaves the suffix empty, so the line shows only the date or
                // nothing.
                String subCatName = "";
                if (hashMapCategoryNames != null && hashMapCategoryNames.size() > 0) {
                    String sName = hashMapCategoryNames.get(listBean.getSubCatId());
                    if (!SupportUtil.isEmptyOrNull(sName)) {
                        subCatName = (isDate ? "  |  " : "") + sName.trim();
                    }
                }
                articleViewHolder.category.setText(isDate ? listBean.getDate() + subCatName : subCatName);
                // Image precedence is imageUrl through Picasso, then imageRes, then the
                // placeholder; every row gets the same image.
                if (!SupportUtil.isEmptyOrNull(imageUrl)) {
                    AppApplication.getInstance().getPicasso().load(imageUrl).placeholder(R.drawable.exam_place_holder).into(articleViewHolder.mainImage);
                } else if (imageRes != 0) {
                    articleViewHolder.mainImage.setImageResource(imageRes);
                } else {
                    articleViewHolder.mainImage.setImageResource(R.drawable.exam_place_holder);
                }

                // Items whose isTrue() is true get a gray title; the rest use the titleColor fixed
                // in the constructor.
                articleViewHolder.title.setTextColor(listBean.isTrue() ? Color.GRAY : titleColor);
                articleViewHolder.ivFav.setImageResource(listBean.isFav() ? R.drawable.bookmark_imp_mark : R.drawable.fav);
                // Each bind of a row whose id is below maxId calls onNextLoad, so scrolling back
                // over such rows calls it again. Example: maxId 500 fires for id 480 but not for
                // id 500; with the default maxId 0 it fires only for negative ids.
                if (maxId > listBean.getId() && onNextLoad != null) {
                    onNextLoad.onNextLoad();
                }
            }
        }

    }


    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // isTypePdf is read when the holder is created, so setTypePdf affects only holders made
        // after the call; recycled holders keep their layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(isTypePdf ? R.layout.item_article_pdf : R.layout.item_article, parent, false);
        return new ArticleViewHolder(itemView, onClick);

    }

    /**
     * article row with bookmark and delete actions
     */
    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        TextView title, category;
        ImageView mainImage, ivFav, ivDelete;
        /**
         * Set on each bind; the click and long-press handlers pass this value, not the holder's
         * adapter position.
         */
        int position;
        OnClick onClick;
        View mainView, viewTrans;


        /**
         * isTypePdf and isBookmarkVisible are read here from the enclosing adapter; the PDF
         * buttons get listeners only in PDF mode.
         */
        public ArticleViewHolder(View itemView, OnClick onClick) {
            super(itemView);
            this.onClick = onClick;
            title = itemView.findViewById(R.id.item_tv_title);
            category = itemView.findViewById(R.id.item_tv_category);
            mainImage = itemView.findViewById(R.id.item_iv_main);
            ivFav = itemView.findViewById(R.id.iv_fav);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivFav.setOnClickListener(this);
            if (isTypePdf) {
                itemView.findViewById(R.id.ll_pdf).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.bt_basic).setOnClickListener(this);
                itemView.findViewById(R.id.bt_advance).setOnClickListener(this);
            }

            ivFav.setVisibility(isBookmarkVisible ? View.VISIBLE : View.GONE);
            ivDelete.setVisibility(isBookmarkVisible ? View.VISIBLE : View.GONE);
            ivDelete.setOnClickListener(this);
            itemView.setOnClickListener(this);
            // A long press opens the delete dialog even when isBookmarkVisible is false and the
            // delete icon is hidden.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    openDialog(position);
                    return true;
                }
            });
            title.setTypeface(typeface);
        }

        @Override
        public void onClick(View v) {
            // The PDF buttons and the row itself reach the listener as TYPE_ARTICLE; only iv_fav
            // maps to TYPE_BOOKMARK.
            if (v.getId() == R.id.iv_delete) {
                openDialog(position);
            } else if (onClick != null) {
                onClick.onCustomItemClick(position, v.getId() == R.id.iv_fav ? OnClick.TYPE_BOOKMARK : OnClick.TYPE_ARTICLE);
            }
        }
    }


    public void setCategoryProperty(CategoryProperty categoryProperty) {
        // A null property leaves isDate unchanged, and the new value shows only in rows bound
        // afterwards.
        if (categoryProperty != null) {
            isDate = categoryProperty.isDate();
        }
    }

    /**
     * This and the other setters below only store a field and make no notify call, so visible rows
     * change when they are next bound.
     */
    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }

    public void setTypePdf(boolean typePdf) {
        isTypePdf = typePdf;
    }

    /**
     * Base for ArticleViewHolder; it adds nothing to RecyclerView.ViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * this interface for article click and change fav
     */
    public interface OnClick {
        /**
         * Values passed as the type argument of onCustomItemClick.
         */
        int TYPE_ARTICLE = 0;
        int TYPE_BOOKMARK = 1;

        /**
         * this  method for click event under  ariticles and bookmark list
         *
         * @param position click on position
         * @param type     TYPE_ARTICLE or TYPE_BOOKMARK
         */
        void onCustomItemClick(int position, int type);
    }

    /**
     * this interface for on load more
     */
    public interface OnLoadMore {
        /**
         * on load more
         */
        void onCustomLoadMore();
    }

    public interface OnNextLoad {
        /**
         * onNext
         */
        void onNextLoad();
    }

}
