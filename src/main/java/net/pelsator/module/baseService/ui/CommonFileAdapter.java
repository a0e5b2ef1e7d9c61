/*
 * Lists VoFile entries with name, suffix, type and formatted size, and a right-hand icon chosen
 * per row. Delete mode shows a delete icon; otherwise files already on disk show an arrow and the
 * rest show a download icon. checkDownload marks files whose original or PDF path exists locally.
 * Row taps and removals go to an optional OnAttachItemClickListener.
 */
package net.pelsator.module.baseService.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.pelsator.lib.common.util.YZFileUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.ui.associate.YZDocumentItemView;
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter;
import net.pelsator.lib.ui.yzdialog.YZAlertDialog;
import net.pelsator.module.baseService.R;
import net.pelsator.module.baseService.entity.file.VoFile;

public class CommonFileAdapter extends BaseRecyclerViewAdapter<VoFile, CommonFileAdapter.ViewHolder> {

    public CommonFileAdapter(Context context) {
        super(context);
    }

    private OnAttachItemClickListener onAttachItemClickListener;

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        final View v = layoutInflater.inflate(R.layout.base_item_common_file, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindView(final ViewHolder holder, final int position) {
        final VoFile itemData = getObject(position);
        holder.itemFile.setTitle(itemData.getName(), itemData.getSuffix(), itemData.getType());

        // A missing size shows as an empty length rather than as zero.
        if (itemData.getFileSize() != null)
            holder.itemFile.setLength(YZTextUtils.byteToString(itemData.getFileSize().intValue()));
        else
            holder.itemFile.setLength("");
        // Delete mode takes priority over download state; outside it, the second icon slot shows
        // the arrow or the download icon.
        if (delMode)
            holder.itemFile.setRightIconResources(R.drawable.base_ic_common_attach_del);
        else if (itemData.getDownload())
            holder.itemFile.setRightSecondIconResources(R.drawable.base_ic_common_arrows);
        else
            holder.itemFile.setRightSecondIconResources(R.drawable.base_ic_common_attach_download);
        holder.itemView.setOnClickListener(v -> {
            if (onAttachItemClickListener != null)
                onAttachItemClickListener.onItemClick(itemData, position);
        });

        holder.itemFile.setRightIconClickLisenter(v -> {
            // The delete listener is attached on every bind, so this check keeps the right icon
            // inert outside delete mode.
            if (!delMode)
                return;
            removeItem(itemData, position);
            if (onAttachItemClickListener != null)
                onAttachItemClickListener.onItemRemoved();
        });
    }

    private boolean delMode = false;

    public void setDeleteMode(boolean delMode) {
        this.delMode = delMode;
        notifyDataSetChanged();

    }

    public void checkDownload() {
        // The original path is checked before the PDF path. The flag is only ever set to true
        // here, never cleared, so a file removed from disk keeps its downloaded state.
        for (VoFile data : objectList) {
            String pdf = data.getPdfPath();
            String origin = data.getPath();
            if (!TextUtils.isEmpty(origin) && YZFileUtils.existFiles(origin))
                data.setDownload(true);
            else if (!TextUtils.isEmpty(pdf) && YZFileUtils.existFiles(pdf))
                data.setDownload(true);
        }
        notifyDataSetChanged();
    }


    /**
     * Same removal as in CommonAttachesAdapter: rows after position rebind so their captured
     * positions stay correct.
     */
    private void removeItem(VoFile data, int position) {
        objectList.remove(data);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, objectList.size());
    }



    public void setOnAttachItemClickListener(OnAttachItemClickListener onAttachItemClickListener) {
        this.onAttachItemClickListener = onAttachItemClickListener;
    }

    public interface OnAttachItemClickListener extends BaseRecyclerViewAdapter.OnItemClickListener<VoFile> {
        void onItemRemoved();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public YZDocumentItemView itemFile;

        public ViewHolder(View view) {
            super(view);
            itemFile = (YZDocumentItemView) view.findViewById(R.id.base_item_file);

        }


    }
    /**
     * Package-private so CommonFileRenameWatcher can read it.
     */
    YZAlertDialog renameDialog;
}
