/*
 * Binds each ShareSDK Platform in the list to an item that, when tapped, shares the held
 * ShareParams through that platform.
 */
package net.pelsator.lib.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.List;

import net.pelsator.lib.share.R;

/**
 * Grid of ShareSDK platforms. objectList and shareParams come in through the constructor; while
 * objectList is null the grid shows no items.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

    private List<Platform> objectList;

    /**
     * This field is package-private and is read when an item is clicked, not when it is bound.
     * Assigning a new value later changes what every existing item shares.
     */
    Platform.ShareParams shareParams;

    public ShareAdapter(List<Platform> objectList, Platform.ShareParams shareParams) {
        this.objectList = objectList;
        this.shareParams = shareParams;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        doOnBindViewHolder(holder, position);
        // Captured once per binding, so a recycled holder gets a fresh listener for the platform
        // at its new position.
        final Platform platform = objectList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareParams == null) {
                    return;
                }
                if (platform == null) {
                    return;
                }
                platform.share(shareParams);
            }
        });
    }

    protected void doOnBindViewHolder(ViewHolder holder, int position) {
        // Only platforms whose name equals QQ.NAME or Wechat.NAME get an icon and label. Any other
        // name leaves the views as inflated or as last bound.
        Platform platform = objectList.get(position);

        if (platform.getName().equals(QQ.NAME)) {
            holder.ivIcon.setImageResource(R.drawable.btn_qq);
            holder.tvName.setText(R.string.share_qq);
        } else if (platform.getName().equals(Wechat.NAME)) {
            holder.ivIcon.setImageResource(R.drawable.btn_wx);
            holder.tvName.setText(R.string.share_wechat);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_platform, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {

        return objectList == null ? 0 : objectList.size();
    }

    /**
     * Looks up the icon and label from item_share_platform once per holder, so binding does not
     * search the view tree again.
     */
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
