/*
 * Shows remote image URLs in a grid sized for three cells per row. Tapping a cell opens the image
 * preview route with the whole URL list and the index that was tapped.
 */
package net.pelsator.module.baseService.ui.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;
import net.pelsator.module.baseService.R;

public class YZNetPhotoAdapter extends BaseRecyclerViewAdapter<String, YZNetPhotoAdapter.ViewHolder> {

    public YZNetPhotoAdapter(Context context) {
        super(context);
        // Passes typeKey 1, the full list and the tapped position to the preview. The cast
        // requires the adapter's list to be an ArrayList.
        setOnItemClickListener((item, position) -> ARouter.getInstance().build("/base/image_preview")
                .withInt("typeKey", 1)
                .withStringArrayList("imagesKey", (ArrayList<String>) getObjectList())
                .withInt("indexKey", position)
                .navigation());

    }

    @Override
    protected ViewHolder createView(ViewGroup root, int viewType) {
        View view = layoutInflater.inflate(R.layout.base_item_net_photo, root, false);
        // Sizes each cell from the parent's measured inner width. For example, at 1080 px with no
        // padding and a 15 px margin, the cell is 1080/3 - 30 = 330. The 15 px margins on both
        // sides bring it to 360, so three cells fill the row.
        int width = root.getMeasuredWidth() - root.getPaddingLeft() - root.getPaddingRight();
        int margin = (int) YZMeasureUtils.dp2px(context, 5.0f);

        int itemWidth = width / 3 - margin * 2;
        GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(itemWidth, itemWidth);
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);

    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        // Each cell loads the URL string found at its position.
        YZImageLoader.load(getObject(position), holder.ivPic);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, and recycled holders reuse it on every bind.
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);

        }
    }
}
