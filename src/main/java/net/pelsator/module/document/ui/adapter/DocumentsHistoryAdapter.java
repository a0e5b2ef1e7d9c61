/*
 * Binds document rows for a history list. After the base binding, each DocumentsViewHolder row
 * gets its type, a formatted creation time and an uploader label built from the creator name.
 */
package net.pelsator.module.document.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import net.pelsator.lib.common.util.YZDateUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.module.baseService.entity.document.VoDocument;
import net.pelsator.module.document.R;

public class DocumentsHistoryAdapter extends BaseDocumentsAdapter {


    public DocumentsHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position) {
        super.bindView(holder,position);
        VoDocument voDocument=getObject(position);
        // Other holder types keep only the base binding.
        if(holder instanceof DocumentsViewHolder){
            DocumentsViewHolder documentsViewHolder=(DocumentsViewHolder)holder;

            super.bindType(voDocument,documentsViewHolder);

            // Both fields are written on every bind and cleared to empty when the value is
            // missing, so a recycled row never shows the previous document's date or uploader.
            if (YZTextUtils.isNull(voDocument.getCreateAt())) {
                documentsViewHolder.getTvFileDate().setText("");
            } else {
                documentsViewHolder.getTvFileDate().setText(YZDateUtils.formatGMTCustomTime(context, voDocument.getCreateAt()));
            }
            if (YZTextUtils.isNull(voDocument.getCreator())) {
                documentsViewHolder.getTvUploadName().setText("");
            } else {
                documentsViewHolder.getTvUploadName().setText(getString(R.string.document_fomat_document_upload_name, voDocument.getCreator()));
            }
        }
    }
}
