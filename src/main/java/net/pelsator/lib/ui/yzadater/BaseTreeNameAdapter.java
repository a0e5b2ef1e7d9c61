/*
 * Breadcrumb adapter that shows a path of node names from a fixed root entry down to a selected
 * node. setNode walks up the parent chain, builds the list root-first and replaces the adapter's
 * data. bindView styles the last entry as the current location and makes each earlier entry
 * clickable; a click reports that entry and cuts the path back to it. Subclasses supply the root
 * label as a string resource.
 */
package net.pelsator.lib.ui.yzadater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.yzadater.entity.Node;
import net.pelsator.lib.ui.yzadater.entity.VoNodeName;

public abstract class BaseTreeNameAdapter
        extends BaseRecyclerViewAdapter<VoNodeName, BaseTreeNameAdapter.ViewHolder> {

    private VoNodeName rootNodeName;

    public BaseTreeNameAdapter(Context context) {
        super(context);
        // getRootRes is abstract and is called from the constructor, so a subclass must return it
        // without using its own fields, which are not yet initialized at that point.
        rootNodeName = new VoNodeName("ROOT_ID", context.getString(getRootRes()));
        addData(rootNodeName);
    }

    @StringRes
    protected abstract int getRootRes();

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.user_item_node_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(ViewHolder holder, final int position) {
        final VoNodeName oldVoNodeName = getObject(position);
        if (holder == null || oldVoNodeName == null) {
            return;
        }
        holder.tvName.setText(oldVoNodeName.getName());
        // The last entry hides the arrow and uses the gray color; every other entry shows the
        // arrow in the accent color.
        if (isLast(position)) {
            holder.ivNav.setVisibility(View.GONE);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_1));
        } else {
            holder.ivNav.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_accent));
        }
        // This replaces the click listener that onBindViewHolder set just before calling bindView.
        holder.itemView.setOnClickListener(v -> {
            if (!isLast(position)) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(oldVoNodeName, position);
                }
                // Trims everything after the clicked entry so it becomes the last one: clicking
                // position 1 of 4 leaves entries 0 and 1.
                removeAfterPosition(position);
            }
        });
    }

    private boolean isLast(int position) {
        return position == getItemCount() - 1;
    }

    public void setNode(Node node) {
        setNodeName(node);
    }

    private void setNodeName(Node node) {
        LinkedList<VoNodeName> nameArray = new LinkedList<>();
        Node currentNode = node;
        while (currentNode != null) {
            VoNodeName nodeName = new VoNodeName(currentNode.getId(), currentNode.getName());
            nameArray.addFirst(nodeName);
            currentNode = currentNode.getParent();
        }
        // The root is prepended after the walk, so the list reads root, topmost ancestor, ...,
        // node; a null node leaves only the root.
        nameArray.addFirst(rootNodeName);
        setObjectList(nameArray);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivNav;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.ui_tv_node_name);
            ivNav = (ImageView) itemView.findViewById(R.id.ui_iv_node_nav);
        }
    }
}
