/*
 * Shows a two-level list of model tags (groups) and their models (children) on top of
 * CommonTreeAdapter. Each child row sits inside a swipe container with two hidden buttons. The
 * first button opens the model's version history. The second asks the Callbacks to remove the
 * model and is shown only when hasDeleteAuth is set. In the inherited selectMode, tapping a child
 * toggles its selected flag and tapping a group's icon toggles the group's all-chosen flag;
 * getSelected and getSelectedIds later read those flags back out of commonTreeGroups.
 */
package net.pelsator.module.model.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.common.util.YZDateUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.ui.swipehelper.YZSwipeItemView;
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenViewHolder;
import net.pelsator.module.baseService.entity.model.VoModel;
import net.pelsator.module.baseService.ui.CommonTreeAdapter;
import net.pelsator.module.baseService.ui.CommonTreeChild;
import net.pelsator.module.baseService.ui.CommonTreeGroup;
import net.pelsator.module.model.R;
import net.pelsator.module.model.data.entity.VoModelTag;
import net.pelsator.module.model.ui.activity.version.ModelVersionsActivity;

public class ModelTreeAdapter extends CommonTreeAdapter<ModelTreeAdapter.ModelGroupHolder, ModelTreeAdapter.ModelChildHolder> {

    /**
     * Receives row taps and delete requests; while it is null, those taps do nothing.
     */
    private Callbacks callbacks;

    /**
     * Decides whether every child row shows the delete button; setHasDeleteAuth also redraws,
     * while writing this public field directly leaves already-bound rows unchanged until they
     * rebind.
     */
    public boolean hasDeleteAuth = false;

    public ModelTreeAdapter(Context context) {
        super(context);
    }

    @Override
    public ModelGroupHolder createGroupView(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.model_item_model_tag, parent, false);
        return new ModelGroupHolder(view);
    }

    @Override
    public ModelChildHolder createChildView(ViewGroup parent) {
        // A child row is the generic swipe container with the model row placed inside it, and the
        // holder is built on the outer view so it can find both the swipe buttons and the model
        // fields.
        View view = layoutInflater.inflate(R.layout.ui_item_swipe, parent, false);

        YZSwipeItemView yzSwipeItemView = view.findViewById(R.id.ui_swipe_item_view);
        // Two-button style adds the first button, here labelled as version history in white text
        // on a gray background.
        yzSwipeItemView.setTwoButtonStyle(true);
        yzSwipeItemView.setDeleteFirstButtonText(context.getString(R.string.model_version_history));
        yzSwipeItemView.setDeleteFirstButtonColor(context.getResources().getColor(R.color.common_white));
        yzSwipeItemView.setDeleteFirstButtonBackgroudColor(context.getResources().getColor(R.color.common_text_color_gray_5));
        // The swipe view is passed only for layout params (attachToRoot false); addContentView
        // performs the actual insertion.
        View itemView = layoutInflater.inflate(R.layout.model_item_model_list_select, yzSwipeItemView, false);
        yzSwipeItemView.addContentView(itemView);
        return new ModelChildHolder(view);
    }

    @Override
    protected void bindChildView(ModelChildHolder holder, int position) {
        // The flat position resolves to a child entry here, which must be a VoModel for the cast
        // to succeed.
        final VoModel voModel = (VoModel) getObject(position);
        holder.tvModelName.setText(voModel.getName());
        holder.itemView.setTag(voModel);
        holder.tvModelSize.setText(YZTextUtils.byteToString(voModel.getModelSize()));

        if (voModel.isDownloaded()) {
            holder.ivModelState.setVisibility(View.VISIBLE);
        } else {
            holder.ivModelState.setVisibility(View.GONE);
        }

        // Outside select mode the select icon is hidden, but its image is still set from
        // isSelected below.
        if (selectMode) {
            holder.ivModelSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivModelSelect.setVisibility(View.GONE);
        }
        if (voModel.isSelected()) {
            holder.ivModelSelect.setImageResource(R.drawable.ic_common_selected);
        } else {
            holder.ivModelSelect.setImageResource(R.drawable.ic_common_unselect);
        }
        holder.tvDate.setText(YZDateUtils.formatGMTWithMinute(voModel.getUpdatedAt()));
        // Shows "V." followed by the version's toString, e.g. version 3 gives "V.3"; getVersion
        // must not be null.
        holder.tvVersion.setText("V." + voModel.getVersion().toString());
        holder.tvVersion.setVisibility(View.VISIBLE);
        holder.tvCreateBy.setText(voModel.getUpdatedByName());

        if (hasDeleteAuth) {
            holder.itemDeleteBt.setVisibility(View.VISIBLE);
        } else {
            holder.itemDeleteBt.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind and capture this bind's voModel, so a recycled row
        // acts on the model it currently shows.
        holder.itemDeleteBt.setOnClickListener(view -> {
            if (callbacks != null) {
                callbacks.removeModel(voModel.getId());
            }
        });

        // In select mode a tap flips the model's flag, redraws the whole tree and fires the
        // inherited excuteSelectChange; otherwise it reports the model and the position captured
        // at bind time to onItemtClick.
        holder.itemContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    voModel.setSelected(!voModel.isSelected());
                    notifyDataSetChanged();
                    excuteSelectChange();
                } else {
                    if (callbacks != null) {
                        callbacks.onItemtClick(voModel, position);
                    }
                }
            }
        });
        // The version history button works regardless of select mode and delete permission.
        holder.itemDeleteBtFirst.setOnClickListener(view -> {
            context.startActivity(ModelVersionsActivity.Companion.getCallingIntent(context, voModel.getId()));
        });
    }

    @Override
    protected void bindGroupView(ModelGroupHolder holder, int position) {
        final VoModelTag voModelTag = (VoModelTag) getObject(position);
        holder.tvTagName.setText(voModelTag.getName());
        holder.itemView.setTag(voModelTag);
        // The click listener reads the tag from the icon, so a toggle always acts on the group
        // most recently bound to this holder.
        holder.ivTagSelect.setTag(voModelTag);

        // An expanded group shows the close icon, and a collapsed group shows the open icon.
        if (voModelTag.getExpand()) {
            holder.ivTagExpand.setImageResource(R.drawable.base_ic_list_close);
        } else {
            holder.ivTagExpand.setImageResource(R.drawable.base_ic_list_open);
        }

        // Renders getDownloaded over the number of children, e.g. 2 and 5 give "(2/5)"; getChilds
        // must not be null here.
        holder.tvTagCount.setText(String.format("(%d/%d)", voModelTag.getDownloaded(), voModelTag.getChilds().size()));
        if (selectMode) {
            holder.ivTagSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivTagSelect.setVisibility(View.GONE);
        }
        if (voModelTag.isAllChose()) {
            holder.ivTagSelect.setImageResource(R.drawable.ic_common_selected);
        } else {
            holder.ivTagSelect.setImageResource(R.drawable.ic_common_unselect);
        }
        // Flips the group's all-chosen flag, then redraws and fires excuteSelectChange, the same
        // way a child tap does in select mode.
        holder.ivTagSelect.setOnClickListener(view -> {
            Object obj = view.getTag();
            if (obj == null) {
                return;
            }
            VoModelTag group = (VoModelTag) obj;
            if (group.isAllChose()) {
                group.setAllChose(false);
            } else {
                group.setAllChose(true);
            }
            notifyDataSetChanged();
            excuteSelectChange();
        });
    }

    /**
     * Walks each group in commonTreeGroups and collects the children that are both selected and
     * VoModel instances, in group order and then child order. It returns a new list, which is
     * empty when there are no groups, but the list holds the same model objects.
     */
    public List<VoModel> getSelected() {
        List<VoModel> lists = new ArrayList<>();
        if (commonTreeGroups == null || commonTreeGroups.isEmpty()) {
            return lists;
        }
        for (CommonTreeGroup group : commonTreeGroups) {

            List<CommonTreeChild> children = group.getChilds();
            if (children == null || children.isEmpty()) {
                continue;
            }
            for (CommonTreeChild child : children) {
                if (!child.isSelected() || !(child instanceof VoModel)) {
                    continue;
                }
                lists.add((VoModel) child);
            }

        }
        return lists;
    }

    /**
     * Uses the same walk and filters as getSelected but collects child ids, so the two should stay
     * in step.
     */
    public List<String> getSelectedIds() {
        List<String> lists = new ArrayList<>();
        if (commonTreeGroups == null || commonTreeGroups.isEmpty()) {
            return lists;
        }
        for (CommonTreeGroup group : commonTreeGroups) {

            List<CommonTreeChild> children = group.getChilds();
            if (children == null || children.isEmpty()) {
                continue;
            }
            for (CommonTreeChild child : children) {
                if (!child.isSelected() || !(child instanceof VoModel)) {
                    continue;
                }
                lists.add(child.getId());
            }

        }
        return lists;
    }


    public void setOnCallbacks(Callbacks callback) {
        this.callbacks = callback;
    }

    /**
     * Redraws so rows already on screen pick up the new delete button visibility.
     */
    public void setHasDeleteAuth(boolean hasDeleteAuth) {
        this.hasDeleteAuth = hasDeleteAuth;
        notifyDataSetChanged();
    }

    /**
     * Holds the tag row views: the expand arrow, the name, the count and the group select icon.
     */
    public static class ModelGroupHolder extends CommonTreeAdapter.GroupHolder {

        AppCompatImageView ivTagExpand;

        AppCompatTextView tvTagName;

        AppCompatTextView tvTagCount;

        AppCompatImageView ivTagSelect;


        public ModelGroupHolder(View itemView) {
            super(itemView);
            ivTagExpand = itemView.findViewById(R.id.model_iv_tag_expand);
            tvTagName = itemView.findViewById(R.id.model_tv_tag_name);
            tvTagCount = itemView.findViewById(R.id.model_tv_tag_count);
            ivTagSelect = itemView.findViewById(R.id.model_iv_tag_select);
        }
    }

    /**
     * Child row holder; as a YZSwipeOpenViewHolder it tells the swipe helper which view slides and
     * how far it can open.
     */
    public static class ModelChildHolder extends CommonTreeAdapter.ChildHolder implements YZSwipeOpenViewHolder {

        AppCompatTextView tvModelName;

        AppCompatTextView tvModelSize;

        AppCompatImageView ivModelState;

        AppCompatImageView ivModelSelect;

        AppCompatTextView tvDate;

        AppCompatTextView tvVersion;

        AppCompatTextView tvCreateBy;

        YZSwipeItemView yzSwipeItemView;
        LinearLayout itemContentView;
        TextView itemDeleteBt;
        TextView itemDeleteBtFirst;
        LinearLayout swipeRoot;

        public ModelChildHolder(View itemView) {
            super(itemView);
            tvModelName = itemView.findViewById(R.id.model_tv_model_set_name);
            tvModelSize = itemView.findViewById(R.id.model_tv_model_size);
            ivModelState = itemView.findViewById(R.id.model_iv_model_state);
            ivModelSelect = itemView.findViewById(R.id.model_iv_model_select);
            tvDate = itemView.findViewById(R.id.model_tv_model_set_date);
            tvVersion = itemView.findViewById(R.id.model_tv_model_version);
            tvCreateBy = itemView.findViewById(R.id.model_tv_model_user_name);

            yzSwipeItemView =  itemView.findViewById(R.id.ui_swipe_item_view);
            itemContentView = (LinearLayout) itemView.findViewById(R.id.swip_item_content_view_ll);
            itemDeleteBt =  itemView.findViewById(R.id.swipe_item_delete_tv);
            itemDeleteBtFirst =  itemView.findViewById(R.id.swipe_item_delete_tv_first);
            swipeRoot = (LinearLayout) itemView.findViewById(R.id.swipe_ll_root);

        }

        @Override
        public float getStartHiddenViewSize() {
            // Nothing is hidden at the start edge, so the row never opens in that direction.
            return 0;
        }

        @Override
        public float getEndHiddenViewSize() {
            // The end side opens by the measured width of swipe_ll_root, which is 0 until that
            // view has been laid out.
            return swipeRoot.getMeasuredWidth();
        }

        @NonNull
        @Override
        public View getSwipeView() {
            // The content area is the part that slides to uncover the buttons.
            return itemContentView;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder getViewHolder() {
            return this;
        }

        @Override
        public void notifyStartOpen() {

        }

        @Override
        public void notifyEndOpen() {

        }
    }

    /**
     * onItemtClick fires on a content tap outside select mode; removeModel fires on the delete
     * button with the model's id.
     */
    public interface Callbacks {

        void onItemtClick(final VoModel voModel, int position);
        void removeModel(final String modelId);

    }



}
