/*
 * Feeds a list of option strings into a RecyclerView, one inflated row per string, and reports
 * taps by position. onBindViewHolder stores each row's position as the view's tag. The click
 * listener, attached once in onCreateViewHolder, reads it back, so it reports the position from
 * the most recent bind. A null list counts as zero items.
 */
package net.pelsator.lib.ui.yzdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.pelsator.lib.ui.R;

public class YZOptionsAdapter extends RecyclerView.Adapter<YZOptionsAdapter.YZOptionsViewHolder> {
    private Context context;
    private List<String> optionsList;
    private OnOptionItemClickListener optionItemClickListener;

    public YZOptionsAdapter() {
    }

    /**
     * The list is kept by reference, not copied. Later changes to it appear only after the adapter
     * is notified.
     */
    public YZOptionsAdapter(Context context, List<String> optionsList, OnOptionItemClickListener optionItemClickListener) {
        this.context = context;
        this.optionsList = optionsList;
        this.optionItemClickListener = optionItemClickListener;
    }

    public interface OnOptionItemClickListener {
        void onItemClick(int pos);
    }

    @Override
    public YZOptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_options_item, parent, false);
        // Attached once per created row, not on each bind. The tag is unboxed from the Integer set
        // during binding.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionItemClickListener.onItemClick((int) v.getTag());
            }
        });
        return new YZOptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YZOptionsViewHolder holder, int position) {
        // Leaves the row unchanged when there is nothing to show.
        if (optionsList == null || optionsList.isEmpty())
            return;
        String item = optionsList.get(position);
        holder.tvOptions.setText(item);
        // the position is read back by the click listener
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return optionsList == null ? 0 : optionsList.size();
    }

    public class YZOptionsViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tvOptions;

        public YZOptionsViewHolder(View itemView) {
            super(itemView);
            tvOptions = (AppCompatTextView) itemView.findViewById(R.id.dialog_option_tv_item);
        }
    }

    /**
     * The position doubles as the id, so ids move whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
