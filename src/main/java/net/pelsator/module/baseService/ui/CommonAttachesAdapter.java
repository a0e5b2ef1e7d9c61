/*
 * Lists VoFile attachments by name, each with a delete icon and, in edit mode, a rename icon. Row
 * taps and removals are reported to an optional OnAttachItemClickListener, and delete removes the
 * item from objectList at once. Rename opens one shared dialog, built on first use and then
 * reused. Its confirm button stays disabled while the name field is empty, and confirming writes
 * the new name back into the VoFile.
 */
package net.pelsator.module.baseService.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import net.pelsator.lib.ui.YZEditTextLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.ui.associate.YZDocumentItemView;
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter;
import net.pelsator.lib.ui.yzdialog.YZAlertDialog;
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder;
import net.pelsator.module.baseService.R;
import net.pelsator.module.baseService.entity.file.VoFile;

public class CommonAttachesAdapter extends BaseRecyclerViewAdapter<VoFile, CommonAttachesAdapter.ViewHolder> {

    private boolean editMode ;
    private OnAttachItemClickListener onAttachItemClickListener;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every row so the rename icon follows the new mode.
        notifyDataSetChanged();
    }

    public void setOnAttachItemClickListener(OnAttachItemClickListener onAttachItemClickListener) {
        this.onAttachItemClickListener = onAttachItemClickListener;
    }


    @Override
    protected void bindView(ViewHolder holder, int position) {
        final VoFile itemData = getObject(position);
        holder.itemFile.setTitle(itemData.getName());
        holder.itemFile.setRightIconResources(R.drawable.base_ic_common_attach_del);
        if (editMode) {
            holder.itemFile.setRightSecondIconResources(R.drawable.base_ic_common_attach_rename);
        }
    }

    /**
     * Removes by object, then renumbers. Each row's listeners capture the position from bind time,
     * so rows after the removed one must rebind to pick up their new positions.
     */
    private void removeItem(VoFile data,int position) {
        objectList.remove(data);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, objectList.size());
    }

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        final View v = layoutInflater.inflate(R.layout.base_item_common_file, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Overrides the base binding to add listeners after bindView; the click handlers use the final
     * position and item captured here.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        bindView(holder, position);

        final VoFile itemData = getObject(position);
        holder.itemView.setOnClickListener(v -> {
            if (onAttachItemClickListener != null)
                onAttachItemClickListener.onItemClick(itemData, position);
        });

        // Delete is wired on every row whatever editMode is, and the listener is told only after
        // the list has already shrunk.
        holder.itemFile.setRightIconClickLisenter(v -> {
            removeItem(itemData, position);
            if (onAttachItemClickListener != null)
                onAttachItemClickListener.onItemRemoved();
        });
        holder.itemFile.setRightSecondIconClickLisenter(v -> showRename(itemData));
    }

    private void showRename(final VoFile itemData) {
        // Built once; later calls reuse the dialog and its name field.
        if (renameDialog == null) {
            YZEditTextLayout editName = (YZEditTextLayout) LayoutInflater.from(context)
                    .inflate(R.layout.base_item_edit_name, null);
            editName.setTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty name disables the confirm button and grays it, and any text
                    // re-enables it in the accent color. renameDialog is assigned below, which
                    // works because this only runs on later edits.
                    if (s.length() == 0) {
                        renameDialog.setPositiveEnable(false);
                        renameDialog.setPositiveTextColor(getColor(R.color.common_text_color_gray_4));
                    } else {
                        renameDialog.setPositiveEnable(true);
                        renameDialog.setPositiveTextColor(getColor(R.color.color_accent));
                    }
                }
            });
            renameDialog = YZDialogBuilder.create(context)
                    .withTitle(R.string.text_common_attach_rename_title)
                    .withCancleble(true)
                    .withCanceledOnTouchOutside(true)
                    .withNegative(R.string.ui_cancel, dialog -> {})
                    .withAutoDissmiss(true)
                    .withPositive(R.string.ui_sure, dialog -> {})
                    .withView(editName)
                    .buildAlert();
        }
        final YZEditTextLayout edtName = (YZEditTextLayout) renameDialog.findViewById(R.id.base_edt_name);
        if (edtName != null) {
            // Prefills the name without its suffix, so the user edits only the base name.
            edtName.setText(YZTextUtils.getFileNameWithoutSuffix(itemData.getName()));
        }
        // Replaced on every show so the confirm action targets the item just tapped, not the one
        // the dialog was first built for.
        renameDialog.setPositiveClickListener(dialog -> {
            // Joins the typed base name with the suffix taken from the current name; an empty
            // result leaves the item unchanged.
            String fullName = YZTextUtils.getFullName(edtName.getText().toString(), YZTextUtils.getSuffix(itemData.getName()));
            if (TextUtils.isEmpty(fullName)) {
                return;
            }
            itemData.setName(fullName);
            // Full refresh because only the item, not its position, is known here.
            notifyDataSetChanged();
            edtName.clearFocus();
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(edtName.getWindowToken(), 0);
            }
        });
        renameDialog.show();
    }

    protected CommonAttachesAdapter(Context context){
        super(context);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        YZDocumentItemView itemFile;

        public ViewHolder(View view) {
            super(view);
            itemFile = (YZDocumentItemView) view.findViewById(R.id.base_item_file);

        }
    }
    private YZAlertDialog renameDialog;
    private InputMethodManager inputMethodManager;

    /**
     * Adds a removal notice to the base item-click callback. It carries no item because the list
     * already reflects the change.
     */
    public interface OnAttachItemClickListener extends BaseRecyclerViewAdapter.OnItemClickListener<VoFile> {
        void onItemRemoved();

    }
}
