/*
 * Opens the model search in a selection variant. The caller supplies model tag ids, which travel
 * as a string array list extra under ModelConstant's MODEL_SEARCH_SELECT key. onCreate first runs
 * the parent setup, then hands the whole extras bundle to a ModelSearchSelectFragment that takes
 * over the search container.
 */
package net.pelsator.module.model.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.module.model.R;
import net.pelsator.module.model.constant.ModelConstant;
import net.pelsator.module.model.ui.fragment.ModelSearchSelectFragment;

/**
 * 模型选择搜索页面
 */
public class ModelSearchSelectActivity extends ModelSearchActivity {
    public static Intent getCallingIntent(Context activity,List<String> modelTagIds){
        Intent intent=new Intent(activity,ModelSearchSelectActivity.class);
        // The cast needs modelTagIds to be an ArrayList at runtime; passing any other List
        // implementation throws ClassCastException here.
        intent.putStringArrayListExtra(ModelConstant.INSTANCE.getMODEL_SEARCH_SELECT(),(ArrayList<String>)modelTagIds);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate already sets the layout and adds a ModelSearchFragment to the same
        // container. The select fragment replaces it.
        super.onCreate(savedInstanceState);
        // Passes the full extras bundle, so the fragment reads the tag id list under the same
        // MODEL_SEARCH_SELECT key.
        ModelSearchSelectFragment fragment = ModelSearchSelectFragment.Companion.newInstance(getIntent().getExtras());
        // commit only schedules the transaction, so the swap happens after onCreate returns.
        getFragmentManager().beginTransaction().replace(R.id.model_fl_model_search,fragment).commit();
    }
}
