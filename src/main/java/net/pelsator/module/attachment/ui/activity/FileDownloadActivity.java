/*
 * Routed at /attach/download. It hosts a DownloadFragment built from all of the intent's extras
 * and titles the page with the 'name' extra, or with a default string when that extra is absent.
 * It creates no presenter.
 */
package net.pelsator.module.attachment.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseActivity;
import net.pelsator.module.attachment.R;
import net.pelsator.module.attachment.ui.fragment.DownloadFragment;

@Route(path = "/attach/download")
public class FileDownloadActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        createView(R.layout.base_activity_layout, name == null ? getString(R.string.attach_text_title_check_file) : name, true);
        lightStatusBar();
        // The fragment receives the whole extras bundle, so every key the caller put in the intent
        // reaches it.
        DownloadFragment fragment = DownloadFragment.newInstance(getIntent().getExtras());
        addFragment(R.id.fragmentContainer, fragment);
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }


}
