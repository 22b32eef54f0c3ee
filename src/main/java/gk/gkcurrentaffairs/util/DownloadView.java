/*
 * Wraps a non-cancelable AlertDialog built from a layout resource. The dialog is created in the
 * constructor, so show can be called at once, and destroy dismisses it.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import gk.gkcurrentaffairs.R;

public class DownloadView
{
    private AlertDialog alertDialog;
    private Context context;
    private int layout;

    public DownloadView(Context context, int layout)
    {
        this.context = context;
        this.layout = layout;
        init();
    }

    private void init()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        alertDialogBuilder.setView(layout);
        alertDialogBuilder.setCancelable(false);
        alertDialog = alertDialogBuilder.create();
    }

    public void destroy()
    {
        // The reference is cleared only when the dialog was showing; destroying a hidden dialog
        // keeps it, so a later show still works.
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
