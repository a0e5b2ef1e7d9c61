/*
 * Routed at /attach/preview. It picks one preview fragment from the 'suffix' extra and passes that
 * fragment all of the intent's extras. getCallingIntent builds such an intent from a file id,
 * name, path, suffix, size and conversion id. A suffix of exactly 'html' goes to HtmlFragment. Any
 * other suffix is mapped to a type by DocumentUtils, and a type with no fragment shows a notice
 * and closes the activity. The fields filled in onCreate are not what the fragments read; they
 * take their data from the bundle.
 */
package net.pelsator.module.attachment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.pelsator.lib.base.cache.AppBaseCache;
import net.pelsator.lib.base.ui.BaseActivity;
import net.pelsator.lib.common.util.DocumentUtils;
import net.pelsator.module.attachment.R;
import net.pelsator.module.attachment.contract.IFileContract;
import net.pelsator.module.attachment.presenter.FileSharePresenter;
import net.pelsator.module.attachment.ui.fragment.DWGViewFragment;
import net.pelsator.module.attachment.ui.fragment.HtmlFragment;
import net.pelsator.module.attachment.ui.fragment.ImageFragment;
import net.pelsator.module.attachment.ui.fragment.PDFViewFragment;
import net.pelsator.module.attachment.ui.fragment.TextFragment;
import net.pelsator.module.attachment.ui.fragment.VideoFragment;
import net.pelsator.module.attachment.ui.fragment.VoiceFragment;

@Route(path = "/attach/preview")
public class FilePreviewActivity extends BaseActivity<FileSharePresenter> implements IFileContract.IShareView {

    private String name;
    private String fileId;
    private String suffix;
    private String pdfView;
    private int fileSize;

    private AppBaseCache appBaseCache;

    @Override
    protected FileSharePresenter createPresenter() {
        return new FileSharePresenter();
    }


    /**
     * These keys are the ones initPage and the fragments read from the extras. The size is stored
     * as an int extra.
     */
    public static Intent getCallingIntent(Context context, String fileId, String name, String path, String suffix, int size, String pdfView) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        intent.putExtra("suffix", suffix);
        intent.putExtra("fileId", fileId);
        intent.putExtra("fileSize", size);
        intent.putExtra("pdfView", pdfView);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appBaseCache = AppBaseCache.getInstance();
        this.name = getIntent().getStringExtra("name");
        this.fileId = getIntent().getStringExtra("fileId");
        this.suffix = getIntent().getStringExtra("suffix");
        this.pdfView = getIntent().getStringExtra("pdfView");
        // A missing fileSize extra reads as 0.
        this.fileSize = getIntent().getIntExtra("fileSize", 0);
        createView(R.layout.base_activity_layout, name == null ? getString(R.string.attach_text_title_check_file) : name, true);
        lightStatusBar();
        initPage();
    }

    private void initPage() {
        // This reads the extra again rather than this.suffix, which was filled from the same key
        // in onCreate.
        String suffix = getIntent().getStringExtra("suffix");
        // With no suffix the activity stays open with an empty fragment container.
        if (TextUtils.isEmpty(suffix)) {
            return;
        }
        // 'html' is matched before type mapping; FileDownloadPresenter passes 'html' as the
        // preview type for converted excel files.
        if (suffix.equals("html")) {
            HtmlFragment fragment = HtmlFragment.newInstance(getIntent().getExtras());
            addFragment(R.id.fragmentContainer, fragment);
            return;
        }
        String typeBySuffix = DocumentUtils.getTypeBySuffix(suffix);
        // For example, a suffix that maps to 'pdf' opens PDFViewFragment, while 'excel', 'word' or
        // 'ppt' match no case and reach default.
        switch (typeBySuffix) {
            case "pdf":
                PDFViewFragment pdfViewFragment = PDFViewFragment.newInstance(getIntent().getExtras());
                addFragment(R.id.fragmentContainer, pdfViewFragment);
                break;
            case "image":
                ImageFragment imageFragment = ImageFragment.newInstance(getIntent().getExtras());
                addFragment(R.id.fragmentContainer, imageFragment);
                break;
            case "text":
                TextFragment textFragment = TextFragment.newInstance(getIntent().getExtras());
                addFragment(R.id.fragmentContainer, textFragment);
                break;
            case "movie":
                VideoFragment videoFragment = VideoFragment.newInstance(getIntent().getExtras());
                addFragment(R.id.fragmentContainer, videoFragment);
                break;
            case "music":
                VoiceFragment voiceFragment = VoiceFragment.newInstance(getIntent().getExtras());
                addFragment(R.id.fragmentContainer, voiceFragment);
                break;
            case "dwg":
                DWGViewFragment dwgViewFragment = DWGViewFragment.newInstance(getIntent().getExtras());
                addFragment(R.id.fragmentContainer, dwgViewFragment);
                break;
            // An unsupported type shows a short notice and finishes, returning the user to the
            // caller.
            default:
                showShort(R.string.attach_text_not_support_preview);
                finish();


        }
    }


}
