/*
 * Shows a DWG drawing in a CAD view that is built in code and added to the layout's LinearLayout
 * root. The file path comes from the "path" argument in onCreate. The drawing is opened on a
 * background thread once the view exists. Pause, resume and view teardown are passed on to the CAD
 * view so it follows the fragment's lifecycle.
 */
package net.pelsator.module.attachment.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.sollavia.cad.YZCadView;
import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseFragment;
import net.pelsator.module.attachment.R;

@Route(path = "/attach/preview/dwg")
public class DWGViewFragment extends BaseFragment{
    /**
     * Created anew in every onCreateView with the application context, so it lives for one view
     * lifecycle and is released in onDestroyView.
     */
    private YZCadView mView;


    public static DWGViewFragment newInstance(Bundle bundle) {
        DWGViewFragment fragment = new DWGViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            path = getArguments().getString("path");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = new YZCadView(getActivity().getApplication());
        View view = createView(inflater, container, R.layout.attach_fragment_dwg);
        LinearLayout root = (LinearLayout)view.findViewById(R.id.attach_ll_dwg_root);
        root.addView(mView);
        return view;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opening the drawing is done off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // path is null when the fragment was given no arguments, and it is passed on
                // unchanged.
                mView.yzOpenFile(path, null);
            }
        }).start();


    }

    private String path;


    /**
     * Every message it receives, whatever its content, triggers the CAD view's onLoad.
     */
    private Handler mPdHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mView.onLoad();
        }
    };
    /**
     * Loading callback that shows mpd when loading begins and logs each progress value under the
     * tag DWG. When loading ends it dismisses mpd and clears the reference.
     */
    class MyLoading implements YZCadView.YZLoadingCallback {
        ProgressDialog mpd;
        @Override
        public void onLoadBegin() {
           mpd.show();
        }

        @Override
        public void onLoading(float progress) {
            Log.d("DWG", String.format("loading %f",progress));

        }

        @Override
        public void onLoadFinish() {
            mpd.dismiss();
            mpd=null;

        }
    }


    @Override
    public void onPause() {
        mView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView, so the CAD view is torn down while the fragment
        // still holds it.
        mView.onDestroy();
        super.onDestroyView();
    }
}
