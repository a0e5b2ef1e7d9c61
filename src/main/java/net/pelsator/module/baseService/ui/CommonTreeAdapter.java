/*
 * Shows groups and their children as one flat RecyclerView list, leaving view creation and binding
 * to subclasses. setDatas flattens the groups into objectList, placing each expanded group's
 * children right after it, and getItemViewType and createView pick a group or child holder for
 * each entry. Tapping a group inserts or removes its children in that flat list. Tapping a child
 * toggles its selection in select mode, or else reaches onItemClickListener. The selection helpers
 * walk the source groups, so children of collapsed groups are included, and selection changes are
 * reported through SelectChangedListener.
 */
package net.pelsator.module.baseService.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter;
import net.pelsator.module.baseService.entity.model.VoModel;

@SuppressWarnings("unchecked")
public abstract class CommonTreeAdapter<GVH extends CommonTreeAdapter.GroupHolder, CVH extends CommonTreeAdapter.ChildHolder> extends BaseRecyclerViewAdapter<Object,RecyclerView.ViewHolder> {

    /**
     * View type codes for group and child rows; createView checks the type it receives against the
     * group code and builds a child holder for every other value.
     */
    private int VIEW_TYPE_GROUP = 0;
    private int VIEW_TYPE_CHILD = 1;

    /**
     * Source groups as last passed to setDatas; the selection helpers read these rather than the
     * flat objectList.
     */
    protected List<CommonTreeGroup> commonTreeGroups;
    /**
     * When true, a child tap toggles that child's selection instead of calling
     * onItemClickListener.
     */
    protected boolean selectMode = false;
    private SelectChangedListener selectChangedListener;


    public CommonTreeAdapter(Context context) {
        super(context);
    }


    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        if (VIEW_TYPE_GROUP == viewType) {
            return createGroupView(parent);
        }
        return createChildView(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindView(holder,position);
        // The listener reads the row view's tag, so bindGroupView and bindChildView
        // implementations must tag itemView with the group or child object; the captured position
        // is where showChild inserts children.
        holder.itemView.setOnClickListener(view -> {
            Object data = view.getTag();
            if(data instanceof CommonTreeGroup){
                CommonTreeGroup group = (CommonTreeGroup) data;
                if(group.getExpand()){
                    hideChild(group);
                }
                else{
                    showChild(group,position);
                }
                // The flag is flipped only after hideChild or showChild has run, so the branch
                // above acts on the state the group had when it was tapped.
                group.setExpand(!group.getExpand());
            }else{
                if(selectMode){
                    // In select mode every child row must hold a VoModel, or this cast throws
                    // ClassCastException.
                    VoModel voModel = (VoModel) data;
                    voModel.setSelected(!voModel.isSelected());
                    notifyDataSetChanged();
                    excuteSelectChange();
                }else {
                    if(onItemClickListener != null){
                        // The index is looked up in the flat list, so it counts the groups and
                        // expanded children above the item rather than the child's place within
                        // its group.
                        onItemClickListener.onItemClick(data,objectList.indexOf(data));
                    }
                }
            }
        });

    }



    /**
     * this method aim to hide child
     */
    protected void hideChild(CommonTreeGroup commonTreeGroup){
        // removeAll drops every element equal to one of the children, as decided by equals; a null
        // child list removes nothing.
        objectList.removeAll(commonTreeGroup.getChilds() == null ? new ArrayList<>() : commonTreeGroup.getChilds());
        notifyDataSetChanged();
    }

    /**
     * this method aim to show child
     */
    protected void showChild(CommonTreeGroup commonTreeGroup,int position) {
        // Children go directly after the group: a group at flat position 2 with three children
        // puts them at 3, 4 and 5, and later rows shift down by three.
        objectList.addAll(position + 1, commonTreeGroup.getChilds() == null ? new ArrayList() : commonTreeGroup.getChilds());
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getObject(position);
        if(object instanceof CommonTreeGroup){
            return VIEW_TYPE_GROUP;
        }else {
            return VIEW_TYPE_CHILD;
        }
    }


    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position) {
        // The holder class matches the one createView built for this row's view type, which keeps
        // the unchecked casts to GVH and CVH consistent.
        if(holder instanceof GroupHolder){
            bindGroupView((GVH) holder,position);
        }else {
            bindChildView((CVH) holder,position);
        }
    }

    public void setDatas(List<CommonTreeGroup> commonTreeGroups) {

        this.commonTreeGroups = commonTreeGroups;
        // Each group is added, followed by its children only if the group is already marked
        // expanded; null or empty input still replaces the old list with an empty one.
        List<Object> objects = new ArrayList<>();
        if(commonTreeGroups == null || commonTreeGroups.isEmpty()){
            setObjectList(objects);
            return;
        }

        for(CommonTreeGroup group : commonTreeGroups){
            objects.add(group);
            if(group.getExpand() && group.getChilds() != null){
                objects.addAll(group.getChilds());
            }
        }
        setObjectList(objects);
    }

    public abstract GVH createGroupView(ViewGroup parent);

    public abstract CVH createChildView(ViewGroup parent);

    protected abstract void bindGroupView(GVH gvh,int position);

    protected abstract void bindChildView(CVH cvh,int position);

    /**
     * 设置选择模式
     */
    public void setSelectMode(boolean selectMode) {
        // Refreshes every row so bound views can reflect the mode, and notifies the listener even
        // though no selection changed.
        this.selectMode = selectMode;
        notifyDataSetChanged();
        excuteSelectChange();
    }


    protected void excuteSelectChange(){
        if(selectChangedListener != null){
            selectChangedListener.onSelectChanged();
        }
    }


    /**
     * 是否全选
     */
    public boolean isSelectAll(){
        // No groups counts as all selected, and groups with null or empty child lists are skipped,
        // so only an unselected existing child makes this false.
        if(commonTreeGroups == null || commonTreeGroups.isEmpty()){
            return true;
        }
        for(CommonTreeGroup group : commonTreeGroups){
            List<CommonTreeChild> childList = group.getChilds();
            if(childList != null && !childList.isEmpty()){
                for(CommonTreeChild child : childList){
                    if(!child.isSelected()){
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 全选
     */
    public void selectAll(boolean selected){
        if(commonTreeGroups == null || commonTreeGroups.isEmpty()){
            return;
        }
        // Sets every child of every group, whether expanded or collapsed, then refreshes once and
        // notifies the listener once.
        for(CommonTreeGroup group : commonTreeGroups){
            List<CommonTreeChild> childList = group.getChilds();
            if(childList != null && !childList.isEmpty()){
                for(CommonTreeChild child : childList){
                    child.setSelected(selected);
                }
            }
        }
        notifyDataSetChanged();
        excuteSelectChange();
    }

    public void setSelectChangedListener(SelectChangedListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }


    /**
     * 匹配选中
     * @param commonTreeChilds
     */
    public void setSelected(List<CommonTreeChild> commonTreeChilds){
        if(commonTreeChilds == null || commonTreeGroups == null){
            return;
        }
        // Only marks matching children as selected and never clears the others; matching uses
        // contains on the given list, so equals decides, and the select listener is not notified.
        for(CommonTreeGroup group : commonTreeGroups){
            List<CommonTreeChild> childList = group.getChilds();
            if(childList != null && !childList.isEmpty()){
                for(CommonTreeChild child : childList){
                    if(commonTreeChilds.contains(child)){
                        child.setSelected(true);
                    }
                }
            }
        }
        notifyDataSetChanged();

    }

    public static abstract class GroupHolder extends RecyclerView.ViewHolder{

        public GroupHolder(View itemView) {
            super(itemView);
        }
    }

    public static abstract class ChildHolder extends RecyclerView.ViewHolder{

        public ChildHolder(View itemView) {
            super(itemView);
        }
    }


    public interface SelectChildListener{

    }

    public interface SelectChangedListener{
        void onSelectChanged();
    }
}
