/*
 * Routed at /attach/list. It lists the VoFile items passed in the 'files' extra and, for a tapped
 * item, opens the document download page with request code 153. When that page returns with the
 * same code, the adapter rechecks download state and the list field is taken back from the
 * adapter.
 */
package net.pelsator.module.attachment.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseActivity;
import net.pelsator.module.attachment.R;
import net.pelsator.module.baseService.document.DocumentDownloadUtils;
import net.pelsator.module.baseService.entity.file.VoFile;
import net.pelsator.module.baseService.ui.CommonFileAdapter;

@Route(path = "/attach/list")
public class FilesActivity extends BaseActivity {
    private RecyclerView rvList;
    private CommonFileAdapter adapter;
    private List<VoFile> files;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView(R.layout.attach_activity_files, R.string.base_attachment, true);
        lightStatusBar();
        initView();
        // initView must run first, because initData hands the list to the adapter that initView
        // creates.
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            // Without a 'files' extra, or with an empty one, the adapter keeps its initial list.
            files = getIntent().getParcelableArrayListExtra("files");
            if (files == null) {
                return;
            }
            adapter.setObjectList(files);
        }
    }

    private void initView() {
        adapter = new CommonFileAdapter(context());
        rvList = (RecyclerView) findViewById(R.id.attach_rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context()));
        rvList.setAdapter(adapter);
        adapter.setOnAttachItemClickListener(new CommonFileAdapter.OnAttachItemClickListener() {
            @Override
            public void onItemClick(VoFile object, int position) {
                if (object == null) {
                    return;
                }
                // Request code 153 must match the value onActivityResult checks, or the download
                // state is not refreshed on return.
                DocumentDownloadUtils.INSTANCE.moveToDocumentDownload(context(), object, 153);
            }

            @Override
            public void onItemRemoved() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 文档下载页返回后刷新下载状态
        if (153 == requestCode) {
            adapter.checkDownload();
            // The field is reassigned from the adapter after the recheck rather than kept from the
            // original extra.
            files = adapter.getObjectList();
        }
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }
}
