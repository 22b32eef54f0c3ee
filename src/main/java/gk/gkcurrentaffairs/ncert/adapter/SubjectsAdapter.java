/*
 * Shows a list of SubjectModel entries in a RecyclerView through NativeAdsListAdapter, which is
 * given the same list and a native ad card layout. onAbstractCreateViewHolder inflates
 * list_subects rows into ViewHolder, whose constructor sets up click listeners and theme colours.
 * onAbstractBindViewHolder then fills in the title, its first letter and a circle colour, and
 * shades the card grey for downloaded entries. Clicks send the row position and whether bt_basic
 * was tapped to the OnClick callback. Call setTypePDF before any holders are created, because the
 * flag is read only in the ViewHolder constructor.
 */
package gk.gkcurrentaffairs.ncert.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Random;

public class SubjectsAdapter extends NativeAdsListAdapter {

    private ArrayList<SubjectModel> subjectModels;
    private Context context;
    private final int cardColor;
    private boolean isTypePDF = false;
    private OnClick onClick;
    /**
     * Palette for the letter circle; getRandomNum chooses the index.
     */
    private String[] colors = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};

    public SubjectsAdapter(Activity context, ArrayList<SubjectModel> subjectModels, OnClick onClick) {
        super(context, subjectModels, R.layout.ads_native_unified_card, null);
        this.subjectModels = subjectModels;
        this.context = context;
        this.onClick = onClick;
        // Resolved once here and used on every bind for cards that are not downloaded.
        cardColor = SupportUtil.getColor(R.color.themeBackgroundCardColor, context);
    }

    /**
     * Creates a new Random on each call, so a subject's circle colour can change every time its
     * row is rebound.
     */
    private int getRandomNum() {

        Random rand = new Random();

        // Generate random integers in range 0 to 6
        return rand.nextInt(7);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own ViewHolder rows are filled; any other holder type is left
        // untouched.
        if (holder instanceof ViewHolder) {
            // A position at or beyond the list size renders nothing instead of throwing.
            if (subjectModels != null && subjectModels.size() > position) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Holders are recycled, so the position is rewritten on every bind to keep onClick
                // reporting the current row.
                viewHolder.position = position;
                // The first character of the title becomes the circle text, so an empty title
                // throws StringIndexOutOfBoundsException here.
                viewHolder.tv_class_circle_text.setText(String.valueOf(subjectModels.get(position).getTitle().charAt(0)));
                viewHolder.tv_class_text.setText(subjectModels.get(position).getTitle());
                ((GradientDrawable) viewHolder.ll_circle_color.getBackground()).setColor(Color.parseColor(colors[getRandomNum()]));
                // Downloaded entries get grey #C0C0C0 and the rest get cardColor, replacing the
                // AppApplication.cardColor set in the constructor.
                viewHolder.card.setCardBackgroundColor((subjectModels.get(position).isDownloaded() ? Color.parseColor("#C0C0C0") : cardColor));
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subects, parent, false);
        return new ViewHolder(v);
    }

    public void setTypePDF(boolean isPDF) {
        isTypePDF = isPDF;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_class_circle_text, tv_class_text;
        private LinearLayout ll_background, ll_circle_color;
        private CardView card;
        /**
         * Set during bind and read by onClick.
         */
        int position;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_class_circle_text = itemView.findViewById(R.id.tv_class_circle_text);
            tv_class_text = itemView.findViewById(R.id.tv_class_text);
            ll_circle_color = itemView.findViewById(R.id.ll_circle_color);
            ll_background = itemView.findViewById(R.id.ll_background);
            card = itemView.findViewById(R.id.cardview1);

            // In PDF mode the ll_pdf section is shown, and both buttons share this holder's
            // listener.
            if (isTypePDF) {
                itemView.findViewById(R.id.ll_pdf).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.bt_basic).setOnClickListener(this);
                itemView.findViewById(R.id.bt_advance).setOnClickListener(this);

            }
            // A tap on the row itself has the row's id, not bt_basic, so it reports isBasic false.
            itemView.setOnClickListener(this);

            if (tv_class_text != null) {
                tv_class_text.setTextColor(AppApplication.textColor);
            }
            // Each view is null-checked before theming in case the inflated layout lacks it.
            if (card != null) {
                card.setCardBackgroundColor(AppApplication.cardColor);
            }
        }

        @Override
        public void onClick(View v) {
            // isBasic is true only for bt_basic; bt_advance and the row both report false.
            if (onClick != null)
                onClick.onCustomItemClick(position, v.getId() == R.id.bt_basic);
        }

    }

    public interface OnClick {
        void onCustomItemClick(int position, boolean isBasic);
    }
}
