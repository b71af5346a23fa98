/*
 * Shows the photos picked for upload as image cells backed by the caller's list of
 * OSSFileUploadBean, which the adapter keeps by reference and edits in place. A bean with an empty
 * file URL is drawn as the add cell, whose click calls the fragment's showSelectActivity; any
 * other bean shows its local file with a delete icon. Deleting removes the bean, appends an add
 * cell when fewer than three beans remain and none is already an add cell, calls the fragment's
 * removeImage and then redraws.
 */
package com.app.sister.adapter.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.sister.R;
import com.app.sister.activity.control.SelectPhotoFragment;
import com.app.sister.bean.OSSFileUploadBean;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.StringUtils;
import com.app.sister.view.control.ISelectPhotoControlView;

import java.util.List;

public class SelectPhotoControlAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    ISelectPhotoControlView selectPhotoControlView;
    List<OSSFileUploadBean> ossFileList;
    SelectPhotoFragment selectPhotoFragment;

    public SelectPhotoControlAdapter(ISelectPhotoControlView selectPhotoControlView, List<OSSFileUploadBean> ossFileList, SelectPhotoFragment selectPhotoFragment) {
        this.ossFileList = ossFileList;
        this.selectPhotoControlView = selectPhotoControlView;
        this.selectPhotoFragment = selectPhotoFragment;
        // The fragment must be attached to an activity when the adapter is built, since that
        // activity supplies the inflater.
        inflater = LayoutInflater.from(this.selectPhotoFragment.getActivity());
    }

    @Override
    public int getCount() {
        return ossFileList.size();
    }

    @Override
    public Object getItem(int position) {
        return ossFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell keeps its two image views in the tag, so the lookups happen once per
        // inflated cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.adapter_comment_images, null);
            holder.imageview_comment = (ImageView) convertView
                    .findViewById(R.id.imageview_comment);
            holder.imageView_delete = (ImageView) convertView
                    .findViewById(R.id.imageview_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OSSFileUploadBean ossFileUploadBean = ossFileList.get(position);
        if (StringUtils.isEmpty(ossFileUploadBean.getFileURL())) {
            holder.imageView_delete.setVisibility(View.GONE);
            holder.imageview_comment.setImageResource(R.drawable.add_news);

            holder.imageview_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPhotoFragment.showSelectActivity();
                }
            });
            System.out.println("position:" + position);
        } else {
            // A recycled cell may still carry the add-cell click listener, so it is cleared before
            // a photo is shown.
            holder.imageview_comment.setOnClickListener(null);
            holder.imageView_delete.setVisibility(View.VISIBLE);
            // The bean rides on the delete icon's tag, so a click removes that exact object rather
            // than whatever now sits at this position.
            holder.imageView_delete.setTag(ossFileUploadBean);
            holder.imageView_delete
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deleteImage((OSSFileUploadBean)v.getTag());
                        }
                    });
            ImageHelper.getHelperInstance().displayImage("file:///" + ossFileUploadBean.getFileURL(),
                    holder.imageview_comment, 0, 0, selectPhotoFragment.getActivity());
        }
        return convertView;
    }

    private void deleteImage(OSSFileUploadBean deleteFile){
        // Example: photos a, b, c with no add cell; deleting b leaves two beans, none empty, so an
        // empty bean is appended and the list becomes a, c, add. Deleting a from a, b, add leaves
        // b, add unchanged, since an add cell already exists.
        ossFileList.remove(deleteFile);
        if (ossFileList.size() < 3) {
            boolean isExistsAdd = false;
            for (int i = 0; i < ossFileList.size(); i++) {
                if (StringUtils.isEmpty(ossFileList.get(i).getFileURL())) {
                    isExistsAdd = true;
                }
            }
            if (!isExistsAdd) {
                ossFileList.add(new OSSFileUploadBean(""));
            }
        }
        selectPhotoFragment.removeImage();
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public ImageView imageview_comment;
        public ImageView imageView_delete;
    }
}
