/*
 * Shows a fixed grid of three share channels, taken from a static ShareType array in the order QQ,
 * WECHAT, URL. Each bound item view carries its ShareType as its tag and gets the single listener
 * given to setClickListener. That listener reads the tag to learn which channel was tapped.
 */
package net.pelsator.lib.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.pelsator.lib.share.R;

public class DocumentShareAdapter extends RecyclerView.Adapter<DocumentShareAdapter.ViewHolder> {

    private static ShareType[] SHARE_PLATFORM = new ShareType[]{ShareType.QQ, ShareType.WECHAT, ShareType.URL};
    private Context context;
    private View.OnClickListener clickListener;


    public DocumentShareAdapter(Context context) {
        this.context = context;
    }

    /**
     * Call this before items bind, because the listener is copied onto item views in
     * onBindViewHolder. A later call reaches only views bound afterwards.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Text and icon come from the overridable doOnBindViewHolder. The tag and listener are set
        // after it, so an override cannot drop them.
        doOnBindViewHolder(holder, position);
        ShareType shareType = SHARE_PLATFORM[position];
        holder.itemView.setTag(shareType);
        holder.itemView.setOnClickListener(clickListener);
    }

    protected void doOnBindViewHolder(ViewHolder holder, int position) {
        ShareType shareType = SHARE_PLATFORM[position];
        switch (shareType){
            case QQ:
                holder.tvName.setText(R.string.share_qq);
                holder.ivIcon.setImageResource(R.drawable.btn_qq);
                break;
            case WECHAT:
                holder.tvName.setText(R.string.share_wechat);
                holder.ivIcon.setImageResource(R.drawable.btn_wx);
                break;
            case URL:
                holder.tvName.setText(R.string.share_copy);
                holder.ivIcon.setImageResource(R.drawable.btn_copy_link);

        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_platform, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {

        // Always three, so positions 0 to 2 index SHARE_PLATFORM directly.
        return SHARE_PLATFORM.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
