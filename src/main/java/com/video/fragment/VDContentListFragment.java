/*
 * Lists videos in pages. loadData sends one request at a time, with max_content_id set to the
 * lowest video id seen so far, and its callback appends the page through addItems, which inserts a
 * header row whenever the date changes. Paging stops for good on a failed or empty page, or when
 * the SDK, or the category of a non-bookmark list, is missing; onLoadMore calls loadData again.
 * Row taps open the video in YoutubeActivity, and taps on the PDF and MCQ markers go to the
 * callbacks set on VideoContentSdk.
 */
package com.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.video.R;
import com.video.VideoContentSdk;
import com.video.activity.YoutubeActivity;
import com.video.adapter.OnItemClick;
import com.video.adapter.VDContentListAdapter;
import com.video.model.VDCategoryData;
import com.video.model.VDContentData;
import com.video.util.SupportUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Videos of the category in argument "data" (only those of "date" when given, or the user's
 * bookmarks when "ic_bookmark" is true), newest first, with a header row for each date. Pages
 * come from get-video-list / get-video-bookmarks until one is empty.
 */
public class VDContentListFragment extends Fragment implements OnItemClick, OnCustomLoadMore {

    /**
     * Holds header rows and videos together; the click handlers use positions directly as indexes
     * into it, headers included.
     */
    private final List<VDContentData> list = new ArrayList<>();
    private VDCategoryData category;
    private String date;
    private boolean isBookmark;
    private VDContentListAdapter adapter;
    private View vProgress, vNoData;
    /**
     * isLoading keeps onLoadMore from starting a second request while one is running; once
     * canLoadMore is false, every later load returns at once.
     */
    private boolean isLoading, canLoadMore = true;
    /**
     * 0 asks for the newest page; after that it holds the lowest id loaded.
     */
    private int maxContentId = 0;
    /**
     * The date of the last header added, kept across pages so a page that continues the same date
     * adds no second header.
     */
    private String lastHeaderDate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vd_new_layout_list, container, false);
        vProgress = view.findViewById(R.id.vd_new_progress);
        vNoData = view.findViewById(R.id.vd_new_tv_no_data);
        Bundle args = getArguments();
        if (args != null) {
            category = (VDCategoryData) args.getSerializable("data");
            date = args.getString("date");
            isBookmark = args.getBoolean("ic_bookmark");
        }
        final RecyclerView recyclerView = view.findViewById(R.id.vd_new_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VDContentListAdapter(list, category, this, getActivity(), this);
        recyclerView.setAdapter(adapter);
        // The adapter only reports row taps, so the PDF and MCQ markers get their clicks here.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View child) {
                // The listeners are set again on each attach, so a recycled row acts on the item
                // it shows now.
                setMarkerClick(recyclerView, child, R.id.vd_adapter_ll_holder_pdf, true);
                setMarkerClick(recyclerView, child, R.id.vd_adapter_ll_holder_mcq, false);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
            }
        });
        loadData();
        return view;
    }

    private void setMarkerClick(final RecyclerView recyclerView, final View child, int id, final boolean isPdf) {
        View marker = child.findViewById(id);
        if (marker == null)
            return;
        marker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time rather than captured when the listener
                // is set, because recycled views change position.
                int position = recyclerView.getChildAdapterPosition(child);
                VideoContentSdk sdk = VideoContentSdk.getInstance();
                // getChildAdapterPosition gives -1 for a view that is no longer bound; that case
                // is ignored here, as is a fragment without an activity.
                if (sdk == null || position < 0 || position >= list.size() || getActivity() == null)
                    return;
                VDContentData item = list.get(position);
                // A callback that was never set makes the marker do nothing.
                if (isPdf && sdk.getOnPDFOpen() != null)
                    sdk.getOnPDFOpen().onPdfOpen(item.getPdf(), item.getTitle());
                else if (!isPdf && sdk.getOnMCQOpen() != null)
                    sdk.getOnMCQOpen().onMcqOpen(item.getTestCatId(), item.getTestSubCatId(), item.getTestId(), getActivity());
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    private void loadData() {
        VideoContentSdk sdk = VideoContentSdk.getInstance();
        if (isLoading || !canLoadMore)
            return;
        // A bookmark list needs no category, but any other list needs one for its id; without it
        // the list is closed at once and shows no data.
        if (sdk == null || sdk.getConfigManager() == null || (!isBookmark && category == null)) {
            canLoadMore = false;
            showResult();
            return;
        }
        isLoading = true;
        Map<String, String> params = new HashMap<>(3);
        params.put("max_content_id", "" + maxContentId);
        String endpoint;
        if (isBookmark) {
            endpoint = "get-video-bookmarks";
            // A null user id is sent as an empty string.
            params.put("user_id", sdk.getUserId() == null ? "" : sdk.getUserId());
        } else {
            endpoint = "get-video-list";
            params.put("id", "" + category.getId());
            // A blank date leaves the parameter out, so the list is not limited to one date.
            if (!SupportUtil.isEmptyOrNull(date))
                params.put("date", date);
        }
        sdk.getConfigManager().getData(0, "video_content", endpoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String data) {
                // The flag is cleared before the isAdded check, so it does not stay set when the
                // fragment was detached meanwhile.
                isLoading = false;
                if (!isAdded())
                    return;
                List<VDContentData> result = null;
                if (success && !SupportUtil.isEmptyOrNull(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // The image path is given to the adapter before rows are added, so the new
                        // rows build their image URLs from it.
                        if (!SupportUtil.isEmptyOrNull(jsonObject.optString("image_path")))
                            adapter.setPreImageUrl(jsonObject.optString("image_path"));
                        String array = jsonObject.optString("data");
                        if (!SupportUtil.isEmptyOrNull(array))
                            result = ConfigManager.getGson().fromJson(array, new TypeToken<List<VDContentData>>() {
                            }.getType());
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // A failed or empty page ends the paging.
                if (result == null || result.isEmpty())
                    canLoadMore = false;
                else
                    addItems(result);
                // This also runs when paging ends, so the progress bar is hidden and an empty list
                // shows the no-data text.
                adapter.notifyDataSetChanged();
                showResult();
            }
        });
    }

    private void addItems(List<VDContentData> items) {
        for (VDContentData item : items) {
            // Example: dates A, A, B give header A, video, video, header B, video; a video with a
            // blank date gets no header and leaves lastHeaderDate unchanged.
            if (!SupportUtil.isEmptyOrNull(item.getDate()) && !item.getDate().equals(lastHeaderDate)) {
                lastHeaderDate = item.getDate();
                VDContentData header = new VDContentData();
                header.setModelId(VDContentData.MODEL_ID_HEADER);
                header.setTitle(item.getDate());
                list.add(header);
            }
            list.add(item);
            // Keeps the lowest id: a page with ids 20, 19 and 18 leaves 18, and the next request
            // asks for ids below 18.
            if (maxContentId == 0 || item.getId() < maxContentId)
                maxContentId = item.getId();
        }
    }

    private void showResult() {
        vProgress.setVisibility(View.GONE);
        vNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // Header rows carry no video, so taps on them are ignored.
        if (position < 0 || position >= list.size() || list.get(position).getModelId() == VDContentData.MODEL_ID_HEADER)
            return;
        Intent intent = new Intent(getActivity(), YoutubeActivity.class);
        // Only the video id is passed on, as "data".
        intent.putExtra("data", list.get(position).getVideoId());
        startActivity(intent);
    }
}
