/*
 * Breadcrumb bar for directory navigation. Row 0 is a fixed root entry, and row i shows directory
 * i-1 of the list. Every row but the last is drawn in the accent color, and the last row, the
 * current directory, is drawn in gray. A click passes the row's VoDirectory, or null for the root
 * row, to the item click listener.
 */
package net.pelsator.lib.ui.yzadater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.yzadater.entity.VoDirectory;

public class DirectoryNavigatorAdapter extends BaseRecyclerViewAdapter<VoDirectory, DirectoryNavigatorAdapter
        .TemplateDirectoryViewHolder> {

    protected DirectoryNavigatorAdapter() {
        super(null);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the fixed root entry in front of the directory list.
        return super.getItemCount() + 1;
    }

    @Override
    public void setObjectList(List<VoDirectory> objectList) {
        // Keeps the caller's list itself and redraws, so later changes to that list show after the
        // next notify.
        this.objectList = objectList;
        notifyDataSetChanged();
    }

    @Override
    protected TemplateDirectoryViewHolder createView(ViewGroup parent, int viewType) {
        View convertView = layoutInflater.inflate(R.layout.ui_item_directory_nav, parent, false);
        return new TemplateDirectoryViewHolder(convertView);
    }

    @Override
    protected void bindView(TemplateDirectoryViewHolder holder, int position) {
        // Row 0 maps to null, so a listener receiving null knows the root was clicked.
        final VoDirectory voDirectory = position > 0 ? objectList.get(position - 1) : null;
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(voDirectory, position);
            }
        });
        if (position == 0) {
            holder.name.setText("根目录");
            holder.arrow.setVisibility(View.GONE);
        } else {
            VoDirectory directory = getObjectList().get(position - 1);
            holder.name.setText(directory.getName());
            holder.arrow.setVisibility(View.VISIBLE);
        }

        // The last row is the current location. With two directories there are three rows and row
        // 2 is gray. With no directories, the root row is both first and last and is therefore
        // gray.
        if (position == getItemCount() - 1) {
            holder.name.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_1));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_accent));
        }

    }

    /************************************************************************************************************
     * ViewHolder
     ***********************************************************************************************************/

    class TemplateDirectoryViewHolder extends RecyclerView.ViewHolder {

        ImageView arrow;
        TextView name;

        public TemplateDirectoryViewHolder(View itemView) {
            super(itemView);
            arrow = (ImageView) itemView.findViewById(R.id.item_directory_arrow);
            name = (TextView) itemView.findViewById(R.id.item_directory_name);
        }
    }

}
