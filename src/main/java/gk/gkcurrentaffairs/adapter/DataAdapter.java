package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

/**
 * Grid of class names ("Class XII" ... "Class VI"). Taps are handled by the RecyclerView's owner.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private final Context context;
    private final String[] classes;

    public DataAdapter(Context context, String[] classes) {
        this.context = context;
        this.classes = classes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(classes[position]);
    }

    @Override
    public int getItemCount() {
        return classes == null ? 0 : classes.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_class_name);
        }
    }
}
