/*
 * Turns a list of ListBean items into pager pages: an item whose id equals AppConstant.ID_QUIZ
 * becomes a quiz card showing the formatted date and a start button, and every other item becomes
 * an article card with its HTML description, a position counter and a title. Every click and a
 * quiz-visibility signal go out through the OnCustomClick passed to the constructor, so that
 * listener must not be null. After building any page the adapter reports GONE if the page is the
 * last in the list and VISIBLE otherwise. makeTextViewResizable is a separate helper that
 * collapses a TextView to a line limit once it has been laid out.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.adssdk.NativePagerAdapter;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Adapter class for displaying a list of category cards with a interface{@link OnCustomClick}
 * which take the callbacks
 */
public class CategoryHeaderAdapter extends NativePagerAdapter {

    /**
     * The same list handed to the superclass; page positions index into it directly.
     */
    private ArrayList<ListBean> mList;
    private LayoutInflater inflater;
    private OnCustomClick onCustomClick;
    /**
     * The literal categoryName "Category", in any case, switches to per-item titles looked up in
     * hashMapCategoryNames; any other value becomes the title of every card. date is the raw
     * yyyyMMdd string.
     */
    private String categoryName,date;
    /**
     * Keyed by sub-category id; an id with no entry yields a null title.
     */
    private final HashMap<Integer, String> hashMapCategoryNames;

    public CategoryHeaderAdapter(Activity context, HashMap<Integer, String> hashMapCategoryNames, ArrayList<ListBean> list, String categoryName, String date, OnCustomClick clickListener) {
        super(list, R.layout.native_pager_ad_app_install, context);
        this.mList = list;
        this.date = date;
        onCustomClick = clickListener;
        this.hashMapCategoryNames=hashMapCategoryNames;
        inflater = LayoutInflater.from(context);
        this.categoryName = categoryName;
    }

    /**
     * Rewrites a yyyyMMdd string as day, short US month name and year; SimpleDateFormat is lenient
     * by default, so out-of-range fields roll over instead of failing.
     */
    private String getFormattedDate(String rawDate) {
        DateFormat readFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        DateFormat writeFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date parsedDate = null;
        try {
            parsedDate = readFormat.parse(rawDate);
        } catch (ParseException e) {
            // Any text that cannot be parsed shows today's date instead.
            parsedDate = Calendar.getInstance().getTime();
        }
        return writeFormat.format(parsedDate);
    }

    @Override
    protected View customInstantiateItem(ViewGroup container, int position) {
        View view;
        // position must lie inside mList; the quiz item is counted like any other entry.
        ListBean currentItem = mList.get(position);

        //an item with id AppConstant.ID_QUIZ is shown as the quiz card
        if (currentItem.getId() == AppConstant.ID_QUIZ) {
            view = inflater.inflate(R.layout.fragment_quiz, container, false);
            TextView tvDate = view.findViewById(R.id.tv_date);
            View btnStartQuiz = view.findViewById(R.id.btn_start_quiz);
            tvDate.setText(getFormattedDate(date));
            btnStartQuiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw, unformatted date is passed on, not the text shown in tvDate.
                    onCustomClick.onOpenQuiz(date);
                }
            });
        } else {
            view = inflater.inflate(R.layout.fragment_card, container, false);

            // A fresh holder is built for every page; nothing is recycled.
            ViewHolder viewHolder = new ViewHolder(view, onCustomClick);
            // For example, position 2 in a list of 5 gives "3/5".
            String footerText = (position + 1) + "/" + mList.size();
            // Any exception while binding is printed and the page is still returned, possibly only
            // partly filled.
            try {
                // Stored so that the holder's click listeners report this page when they fire.
                viewHolder.position = position;
                viewHolder.tvDescription.setText(SupportUtil.fromHtml(currentItem.getDesc()));
                viewHolder.tvDescription.setVisibility(View.VISIBLE);
                viewHolder.tvCount.setText(footerText);
                // A null categoryName throws here and is caught below, leaving the title unset.
                if (categoryName.equalsIgnoreCase("Category")) {
                    viewHolder.tvTitle.setText(hashMapCategoryNames.get(currentItem.getSubCatId()));
                } else {
                    viewHolder.tvTitle.setText(categoryName);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        // Runs for both card kinds; with 5 items, position 4 sends GONE and positions 0 to 3 send
        // VISIBLE.
        if (position == mList.size() - 1) {
            onCustomClick.onQuizVisibility(View.GONE);
        } else {
            onCustomClick.onQuizVisibility(View.VISIBLE);
        }
        return view;
    }

    //responsible for only showing less lines and a "view more!" indicator to expand the textView.
    public void makeTextViewResizable(final int position, final TextView tv, final int maxLine, final TextView expandText) {

        // Only the first call stores the text in the tag; later calls keep that first value.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // The line count is only known after layout, so the check waits for the next global layout
        // pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself, so each call checks the line count once.
                obs.removeOnGlobalLayoutListener(this);
                // For example, maxLine 3 with text laid out over 5 lines is cut to 3 lines ending
                // in an ellipsis, and expandText is shown.
                if (tv.getLineCount() > maxLine) {
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setMaxLines(maxLine);
                    expandText.setVisibility(View.VISIBLE);
                } else {
                    expandText.setVisibility(View.GONE);
                }

                // The text is re-parsed from its plain string form, so any styling spans already
                // on it are dropped.
                tv.setText(SupportUtil.fromHtml(tv.getText().toString()));

            }
        });

    }

    //custom interface to take the callbacks
    public interface OnCustomClick {
        /**
         * Receives View.GONE or View.VISIBLE from customInstantiateItem.
         */
        void onQuizVisibility(int visibility);

        void onOpenQuiz(String date);

        /**
         * Receives the description TextView of the card together with its page position.
         */
        void onShareArticle(View view, int position);

        void onOpenArticle(int position);
    }

    //viewHolder class
    private class ViewHolder {
        private TextView tvDescription, tvReadMore, tvCount, tvTitle;
        OnCustomClick onClick;
        /**
         * Assigned after construction; the listeners read it at click time, so they see the value
         * set in customInstantiateItem.
         */
        int position;

        private ViewHolder(View itemView, OnCustomClick onCustomClick) {
            onClick = onCustomClick;
            tvDescription = itemView.findViewById(R.id.card_num_tv);
            tvReadMore = itemView.findViewById(R.id.tv_read_more);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onOpenArticle(position);
                }
            });
            itemView.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onShareArticle(tvDescription, position);
                }
            });
        }
    }
}
