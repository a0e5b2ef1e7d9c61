/*
 * Shows a file's icon, name, size and description, and drives its download through
 * FileDownloadPresenter. Launch arguments are copied into fields, used to lay out the screen, then
 * handed to the presenter, which is asked to start downloading at once. DownloadEvent messages
 * whose id matches fileId or pdfView are handled on the main thread. They switch between the
 * download button, the progress panel with cancel, the continue button and the open-with-other
 * button. On completion the file is either previewed in FilePreviewActivity, which finishes the
 * host activity, or handed to another app through an intent.
 */
package net.pelsator.module.attachment.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;

import java.io.File;

import net.pelsator.lib.base.ui.BaseFragment;
import net.pelsator.lib.common.util.DocumentIntentUtils;
import net.pelsator.lib.common.util.DocumentUtils;
import net.pelsator.lib.common.util.YZFileUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.download.DownloadEvent;
import net.pelsator.module.attachment.R;
import net.pelsator.module.attachment.contract.IFileContract;
import net.pelsator.module.attachment.presenter.FileDownloadPresenter;
import net.pelsator.module.attachment.ui.activity.FilePreviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadFragment extends BaseFragment<FileDownloadPresenter> implements IFileContract.IFileDownloadView {

    private String name;
    private String fileId;
    private String suffix;
    private String filePath;
    private long fileSize;
    /**
     * Local path of the converted preview copy. It is used instead of filePath for word, excel,
     * ppt and dwg files when pdfView is set.
     */
    private String pdfPath;
    private boolean showShare;
    /**
     * Id of the converted preview copy. Download events may match it instead of fileId. When it is
     * non-empty, word, excel, ppt and dwg files are previewed in the app rather than opened
     * elsewhere.
     */
    private String pdfView;


    @Override
    protected FileDownloadPresenter createPresenter() {
        return new FileDownloadPresenter();
    }

    public static DownloadFragment newInstance(Bundle bundle) {
        DownloadFragment fragment = new DownloadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initIntent() {
        if (getArguments() != null) {
            name = getArguments().getString("name");
            fileId = getArguments().getString("fileId");
            suffix = getArguments().getString("suffix");
            pdfView = getArguments().getString("pdfView");
            filePath = getArguments().getString("filePath");
            pdfPath = getArguments().getString("pdfPath");
            fileSize = getArguments().getLong("fileSize");
            showShare = getArguments().getBoolean("showShare");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.attach_fragment_download);
    }

    /**
     * Bound in initView from the inflated layout and null until onViewCreated has run.
     */
    ImageView ivFileType;
    TextView tvFileName;
    TextView tvFileSize;
    TextView tvFileDescription;
    ProgressBar pbProgress;
    ImageView ivContinue;
    LinearLayout llDownloadInfo;
    TextView tvDownload;
    TextView tvDownloadProgress;
    ImageView ivCancel;
    TextView tvOpenWithOther;
    FrameLayout flButtons;
    TextView tvProgress;

    private void initView(View view) {
        ivFileType = (ImageView) view.findViewById(R.id.iv_file_type);
        tvFileName = (TextView) view.findViewById(R.id.tv_file_name);
        tvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
        tvFileDescription = (TextView) view.findViewById(R.id.tv_file_description);
        pbProgress = (ProgressBar) view.findViewById(R.id.pb_progress);
        ivContinue = (ImageView) view.findViewById(R.id.iv_continue);
        llDownloadInfo = (LinearLayout) view.findViewById(R.id.ll_download_info);
        tvDownload = (TextView) view.findViewById(R.id.tv_download);
        flButtons = (FrameLayout) view.findViewById(R.id.fl_buttons);
        tvDownloadProgress = (TextView) view.findViewById(R.id.tv_download_progress);
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        tvOpenWithOther = (TextView) view.findViewById(R.id.tv_open_with_other);
        tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cancel icon only asks the presenter to pause. A PAUSE event, when it
                // arrives, switches the panel to the continue button.
                presenter.pauseDownload();

            }
        });
        tvOpenWithOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops early when filePath is empty or the file is not on disk, or when the
                // suffix is empty. This way openWithOther is reached only with an existing file
                // and a suffix.
                if (TextUtils.isEmpty(filePath) || !YZFileUtils.existFiles(filePath)) {
                    showShort(R.string.base_file_missing);
                    return;
                }
                if (TextUtils.isEmpty(suffix)) {
                    showShort(R.string.base_unknow_file_type);
                    return;
                }
                openWithOther(filePath, suffix);
            }
        });

        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download and continue buttons both call autoDownload, so resuming takes the
                // same presenter path as starting.
                presenter.autoDownload();
            }
        });
        ivContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.autoDownload();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the presenter starts downloading, so events it raises are received;
        // unregistered only in onDestroy.
        EventBus.getDefault().register(this);
        initView(view);
        // Lays out from the arguments first, so the starting button state reflects files already
        // on disk before any event arrives.
        initData();
        presenter.initData(name, fileId, suffix, pdfView, fileSize, filePath, pdfPath);
        // Starts at once; the bar is then reset to 0 until PROGRESS events fill it.
        presenter.autoDownload();
        pbProgress.setProgress(0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        initIcon();
        initDescription();
        initButton();
    }

    /**
     * Picks the starting panel. With neither pdfView nor filePath, both panels are hidden. If
     * pdfPath or filePath already exists on disk, the open-other set is shown. If both local paths
     * are empty, the layout is left as inflated. Otherwise the download button is shown. For
     * example, pdfView set, pdfPath given but missing and filePath empty gives the download
     * button.
     */
    private void initButton() {
        if (TextUtils.isEmpty(pdfView) && TextUtils.isEmpty(filePath)) {
            llDownloadInfo.setVisibility(View.GONE);
            flButtons.setVisibility(View.GONE);
            return;
        }

        if ((!TextUtils.isEmpty(pdfPath) && YZFileUtils.existFiles(pdfPath))
                || (!TextUtils.isEmpty(filePath) && YZFileUtils.existFiles(filePath))) {
            updateButton(true, BUTTON_OPEN_OTHER);
            return;
        }

        if (TextUtils.isEmpty(pdfPath) && TextUtils.isEmpty(filePath)) {
            return;
        }
        updateButton(true, BUTTON_DOWNLOAD);
    }

    /**
     * Maps the type that DocumentUtils derives from the suffix to an icon. Office-like types and
     * pdf share one icon, movie and music share another, and any other type gets the unknown icon.
     * With an empty suffix the layout's default icon is kept.
     */
    private void initIcon() {
        if (!TextUtils.isEmpty(suffix)) {
            switch (DocumentUtils.getTypeBySuffix(suffix)) {
                case "image":
                    ivFileType.setImageResource(R.drawable.ic_file_type_image);
                    break;
                case "word":
                case "excel":
                case "ppt":
                case "text":
                case "pdf":
                    ivFileType.setImageResource(R.drawable.ic_file_type_office);
                    break;
                case "movie":
                case "music":
                    ivFileType.setImageResource(R.drawable.ic_file_type_video);
                    break;
                case "dwg":
                    ivFileType.setImageResource(R.drawable.ic_file_type_dwg);
                    break;
                default:
                    ivFileType.setImageResource(R.drawable.ic_file_type_unknown);
                    break;
            }
        }

    }

    /**
     * Fills in size and name, then shows a note only when the file can't be previewed. An empty
     * suffix or an unknown type gets the unknown-info text. Word, excel, ppt or dwg without a
     * pdfView get the not-supported text. Previewable types hide the note.
     */
    private void initDescription() {
        tvFileSize.setText(YZTextUtils.byteToString(((int) fileSize)));
        tvFileName.setText(name);
        if (TextUtils.isEmpty(suffix)) {
            tvFileDescription.setVisibility(View.VISIBLE);
            tvFileDescription.setText(R.string.base_unknow_file_info);
            return;
        }
        switch (DocumentUtils.getTypeBySuffix(suffix)) {
            case "dwg":
            case "excel":
            case "ppt":
            case "word":
                if (!TextUtils.isEmpty(pdfView)) {
                    tvFileDescription.setVisibility(View.GONE);
                } else {
                    tvFileDescription.setVisibility(View.VISIBLE);
                    tvFileDescription.setText(R.string.attach_text_file_not_support_preview);
                }
                break;
            case "pdf":
            case "image":
            case "movie":
            case "music":
            case "text":
                tvFileDescription.setVisibility(View.GONE);
                break;
            default:
                tvFileDescription.setVisibility(View.VISIBLE);
                tvFileDescription.setText(R.string.base_unknow_file_info);

        }
    }

    /**
     * Modes for updateButton; any value other than 0 or 1 takes the open-other branch.
     */
    private static final int BUTTON_OPEN_OTHER = 2;
    private static final int BUTTON_CONTINUE = 1;
    private static final int BUTTON_DOWNLOAD = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        if (TextUtils.isEmpty(fileId) && TextUtils.isEmpty(pdfView)) {
            return;
        }
        if (event == null) {
            return;
        }
        if (!(event.getFileId().equals(pdfView) || event.getFileId().equals(fileId))) {
            return;
        }
        switch (event.getState()) {
            case PENDING:
                updateButton(false, BUTTON_DOWNLOAD);
                break;
            case PROGRESS:
                updateButton(false, BUTTON_DOWNLOAD);
                updateProgress(event.getSoFarBytes(), event.getTotalBytes());
                break;
            case COMPLETE:
                updateButton(true, BUTTON_OPEN_OTHER);
                updateProgress(1, 1);
                getActivity().setResult(Activity.RESULT_OK);
                // Media, pdf and text open in the app from filePath with their own suffix.
                // Converted office and dwg files open from pdfPath, as html for excel and as pdf
                // otherwise; without a converted copy they go to another app. For example, an
                // excel-type file with pdfView set previews pdfPath as html.
                switch (DocumentUtils.getTypeBySuffix(suffix)) {
                    case "image":
                    case "music":
                    case "movie":
                    case "pdf":
                    case "text":
                        preview(filePath, suffix);
                        break;
                    case "word":
                    case "excel":
                    case "ppt":
                    case "dwg":
                        if (!TextUtils.isEmpty(pdfView)) {
                            if (DocumentUtils.getTypeBySuffix(suffix).equals("excel")) {
                                preview(pdfPath, "html");
                            } else {
                                preview(pdfPath, "pdf");
                            }
                        } else {
                            openWithOther(filePath, suffix);
                        }
                        break;
                    default:
                        // Unknown types stay on this screen with the open-with-other text hidden.
                        tvOpenWithOther.setVisibility(View.GONE);
                        break;
                }
                break;
            case PAUSE:
                updateButton(false, BUTTON_CONTINUE);
                break;
        }
    }

    /**
     * showButton true shows the button frame and hides the progress panel; false does the reverse.
     * The type then leaves at most one of the four controls visible, and the cancel icon is always
     * hidden here. In the open-other case the open-with-other text shows only for word, excel, ppt
     * or dwg without a pdfView. With an empty suffix that case returns early and leaves the text's
     * visibility unchanged.
     */
    private void updateButton(boolean showButton, int type) {
        if (!showButton) {
            flButtons.setVisibility(View.GONE);
            llDownloadInfo.setVisibility(View.VISIBLE);
        } else {
            flButtons.setVisibility(View.VISIBLE);
            llDownloadInfo.setVisibility(View.GONE);
        }
        if (type == BUTTON_DOWNLOAD) {
            ivCancel.setVisibility(View.GONE);
            tvDownload.setVisibility(View.VISIBLE);
            ivContinue.setVisibility(View.GONE);
            tvOpenWithOther.setVisibility(View.GONE);
        } else if (type == BUTTON_CONTINUE) {
            ivCancel.setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            ivContinue.setVisibility(View.VISIBLE);
            tvOpenWithOther.setVisibility(View.GONE);
        } else {
            ivCancel.setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            ivContinue.setVisibility(View.GONE);
            if (TextUtils.isEmpty(suffix)) {
                return;
            }
            switch (DocumentUtils.getTypeBySuffix(suffix)) {
                case "image":
                case "music":
                case "movie":
                case "pdf":
                case "text":
                    tvOpenWithOther.setVisibility(View.GONE);
                    break;
                case "word":
                case "excel":
                case "ppt":
                case "dwg":
                    if (!TextUtils.isEmpty(pdfView)) {
                        tvOpenWithOther.setVisibility(View.GONE);
                    } else {
                        tvOpenWithOther.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    tvOpenWithOther.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void updateProgress(long soFarBytes, long totalBytes) {
        // The percentage is soFar over total as a float, times 100, truncated to int. For example,
        // 512 of 2048 bytes gives 0.25 × 100 = 25, shown as "25%", and COMPLETE's (1, 1) gives
        // 100.
        int progress = (int) (soFarBytes / ((float) totalBytes * 1.0f) * 100.0f);
        pbProgress.setProgress(progress);
        tvDownloadProgress.setVisibility(View.VISIBLE);
        tvDownloadProgress.setText(progress + "%");
        ivCancel.setVisibility(View.VISIBLE);
        // Byte counts are narrowed to int before formatting into the progress line.
        String progressSting = getString(R.string.attach_text_message_download_progress, YZTextUtils.byteToString(((int) soFarBytes)), YZTextUtils.byteToString(((int) totalBytes)));
        tvProgress.setText(progressSting);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showError(@StringRes int msg) {
        showShort(msg);
    }


    @Override
    public void onDestroyView() {
        // Pauses the transfer whenever the view is torn down, before the base class runs its own
        // teardown.
        presenter.pauseDownload();
        super.onDestroyView();
    }

    /**
     * Opens FilePreviewActivity with the given path and suffix plus this file's id, name, size and
     * pdfView. It then finishes the host activity, so going back does not return to the download
     * screen.
     */
    @Override
    public void preview(String path, String suffix) {
        startActivity(FilePreviewActivity.getCallingIntent(
                getActivity(), fileId, name, path, suffix, ((int) fileSize), pdfView));
        getActivity().finish();
    }

    @Override
    public void openWithOther(String path, String suffix) {
        Intent intent = null;
        switch (DocumentUtils.getTypeBySuffix(suffix)) {

            case "ppt":
                intent = DocumentIntentUtils.getPptFileIntent(path, getProviderUri(path));
                break;
            case "word":
                intent = DocumentIntentUtils.getWordFileIntent(path, getProviderUri(path));
                break;
            case "excel":
                intent = DocumentIntentUtils.getExcelFileIntent(path, getProviderUri(path));
                break;
            case "text":
                intent = DocumentIntentUtils.getTxtFileIntent(path, getProviderUri(path));
                break;
            case "dwg":
                intent = DocumentIntentUtils.getDwgFileIntent(path, suffix, getProviderUri(path));
                break;
            default:
                break;
        }
        if (intent == null) {
            showShort(R.string.base_unknow_file_type);
            return;
        }


        if (DocumentIntentUtils.isIntentAvailable(context(), intent)) {
            startActivity(intent);
        } else {
            showShort(R.string.base_no_other_software_open);
        }

    }


    /**
     * Before Android N no content URI is made and null is returned. From N on, the file goes
     * through the FileProvider whose authority is the package name plus ".provider", which must
     * match a provider declared for the app.
     */
    private Uri getProviderUri(String path) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        return FileProvider.getUriForFile(context(), context().getPackageName() + ".provider", new File(path));
    }
}
