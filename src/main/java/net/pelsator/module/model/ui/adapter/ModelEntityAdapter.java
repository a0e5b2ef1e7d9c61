/*
 * Shows model entity search results in a RecyclerView. Each row shows the entity name, its
 * category name, the number of linked uuids and a selected or unselected icon. Selection is stored
 * on the VoModelEntitySearch items themselves. selectAll and selectNone set that flag on every
 * item in objectList and redraw the whole list. zoomEntities then collects the VoLinkEntity of
 * each selected item for the caller.
 */
package net.pelsator.module.model.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter;
import net.pelsator.module.baseService.entity.link.VoLinkEntity;
import net.pelsator.module.model.R;
import net.pelsator.module.model.data.entity.VoModelEntitySearch;

/**
 * 模型搜索构件
 */

public class ModelEntityAdapter extends BaseRecyclerViewAdapter<VoModelEntitySearch, ModelEntityAdapter.ModelEntityHolder> {


    public ModelEntityAdapter(Context context) {
        super(context);
    }

    @Override
    protected ModelEntityHolder createView(ViewGroup parent, int position) {
        View view = layoutInflater.inflate(R.layout.model_item_entity_select, parent, false);
        return new ModelEntityHolder(view);
    }

    @Override
    protected void bindView(ModelEntityHolder holder, int position) {
        VoModelEntitySearch model = objectList.get(position);
        holder.tvEntityName.setText(model.getEntityName());
        VoLinkEntity linkEntity = model.getVoLinkEntity();
        // The count stays 0 when the entity has no link entity or the link has no uuid list; a
        // link with 3 uuids shows "3".
        int count = 0;
        if (linkEntity != null) {
            if (linkEntity.getUuids() != null) {
                count = linkEntity.getUuids().size();
            }
        }
        holder.tvEntityNum.setText(String.valueOf(count));
        holder.tvEntityType.setText(model.getCategoryName());
        if (model.isSelected()) {
            holder.ivSelect.setImageResource(R.drawable.ic_common_selected);
        } else {
            holder.ivSelect.setImageResource(R.drawable.ic_common_unselect);
        }
    }

    public void selectAll() {
        // Items already selected are skipped, but notifyDataSetChanged still runs even when
        // nothing changed.
        for (VoModelEntitySearch entity : objectList) {
            if (entity.isSelected()) {
                continue;
            }
            entity.setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void selectNone() {
        for (VoModelEntitySearch entity : objectList) {
            if (!entity.isSelected()) {
                continue;
            }
            entity.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Selected items without a link entity are left out, so the result can be shorter than the
     * number of selected rows; it is empty when nothing is selected.
     */
    public List<VoLinkEntity> zoomEntities() {
        List<VoLinkEntity> voLinkEntities = new ArrayList<>();
        for (VoModelEntitySearch entity : objectList) {
            VoLinkEntity linkEntity = entity.getVoLinkEntity();
            if (entity.isSelected() && linkEntity != null) {
                voLinkEntities.add(linkEntity);
            }
        }
        return voLinkEntities;
    }

    static class ModelEntityHolder extends RecyclerView.ViewHolder {

        TextView tvEntityName;

        ImageView ivSelect;

        TextView tvEntityType;

        TextView tvEntityNum;

        /**
         * These ids are looked up in model_item_entity_select, the layout inflated by createView.
         */
        public ModelEntityHolder(View itemView) {
            super(itemView);
            tvEntityName = itemView.findViewById(R.id.tv_name);
            tvEntityNum = itemView.findViewById(R.id.tv_entity_num);
            tvEntityType = itemView.findViewById(R.id.tv_entity_type);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
