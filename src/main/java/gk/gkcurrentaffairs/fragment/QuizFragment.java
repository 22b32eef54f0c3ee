/*
 * Shows a quiz date taken from the fragment arguments and opens the quiz for that date when the
 * start button is tapped. newInstance stores the date under "date". onCreateView inflates the
 * layout, keeps the activity, wires the button, and then reads the argument and writes the
 * formatted date into the label. openQuiz hands the activity, the database helper and the date to
 * SupportUtil.openQuiz, together with a listener that shows and hides a "Downloading..." dialog.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class QuizFragment extends BaseFragmentGK {
    private View view;
    private Activity activity;
    private TextView tvDate;
    private String date;

    /**
     * Reads the value as "yyyyMMdd" and writes it as "dd MMM yyyy" in the US locale. If the value
     * cannot be parsed, the current time is used instead, so the label shows today's date rather
     * than failing.
     */
    private String getFormattedDate(String date) {
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat writeFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date parsedDate;
        try {
            parsedDate = readFormat.parse(date);
        } catch (ParseException e) {
            parsedDate = Calendar.getInstance().getTime();
        }
        return writeFormat.format(parsedDate);
    }

    private void initDataFromArg() {
        Bundle args = getArguments();
        if (args != null) {
            date = args.getString("date");
            updateUi();
        }
    }

    private void initView() {
        tvDate = view.findViewById(R.id.tv_date);
        view.findViewById(R.id.btn_start_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuiz();
            }
        });
    }

    public static QuizFragment newInstance(String date) {
        QuizFragment fragment = new QuizFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    private void openQuiz() {
        DbHelper dbObject = AppApplication.getInstance().getDBObject();
        // The activity passed here is the one captured in onCreateView. The date is null when the
        // fragment was created without arguments.
        SupportUtil.openQuiz(activity, dbObject, date, new ProgressListener() {
            @Override
            public void onHideProgress() {
                SupportUtil.hideDialog();
            }

            @Override
            public void onShowProgress() {
                SupportUtil.showDialog("Downloading...", QuizFragment.this.activity);
            }
        });
    }

    private void updateUi() {
        // A missing or empty date leaves the label as it was inflated.
        if (TextUtils.isEmpty(date)) {
            return;
        }
        try {
            tvDate.setText(getFormattedDate(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_quiz, container, false);
        activity = getActivity();
        // initView must come before initDataFromArg, because updateUi writes into tvDate and
        // initView is what looks it up.
        initView();
        initDataFromArg();
        return view;
    }

    @Override
    public void onRefreshFragment() {

    }
}
