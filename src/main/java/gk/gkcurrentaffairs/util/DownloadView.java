package gk.gkcurrentaffairs.util;

import android.content.Context;

import androidx.appcompat.app.c_2;

import gk.gkcurrentaffairs.R;

public class DownloadView
{
    private c_2 alertDialog;
    private Context context;
    private int layout;

    public DownloadView(Context context, int layout)
    {
        this.context = context;
        this.layout = layout;
        init();
    }

    /**
     * Built once in the constructor; show() reuses the same dialog.
     */
    private void init()
    {
        c_2.a_2 alertDialogBuilder = new c_2.a_2(context, R.style.DialogTheme);
        alertDialogBuilder.r(layout);
        alertDialogBuilder.d(false);
        alertDialog = alertDialogBuilder.a();
    }

    /**
     * Clears the reference only when the dialog is showing; a hidden dialog is kept and can still
     * be shown.
     */
    public void destroy()
    {
        if(alertDialog != null && alertDialog.isShowing())
        {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public void show()
    {
        if(alertDialog != null)
        {
            alertDialog.show();
        }
    }
}
