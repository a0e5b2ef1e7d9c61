/*
 * Hosts the model search screen. onCreate inflates the search layout, switches the status bar to
 * light style and adds a new ModelSearchFragment into the model_fl_model_search container, where
 * the fragment does the actual work. The activity has no presenter of its own.
 */
package net.pelsator.module.model.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseActivity;
import net.pelsator.module.model.R;
import net.pelsator.module.model.ui.fragment.ModelSearchFragment;

/**
 * 模型搜索
 */

public class ModelSearchActivity extends BaseActivity {

    /**
     * Builds an explicit intent with no extras; the caller starts it.
     */
    public static Intent getCallingIntent(Context activity) {
        return new Intent(activity, ModelSearchActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView(R.layout.model_activity_model_search);
        lightStatusBar();
        addFragment(R.id.model_fl_model_search, ModelSearchFragment.Companion.newInstance());

    }

    @Override
    protected IBasePresenter createPresenter() {
        // Returning null means the base activity gets no presenter for this screen.
        return null;
    }

}
