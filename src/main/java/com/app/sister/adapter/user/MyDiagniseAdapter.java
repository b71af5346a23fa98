/*
 * Shows a user's diagnosis results as rows, each with a result name and a creation date. A
 * showType switch moves every row between a normal mode, which shows a line, and a delete mode,
 * which shows a delete control. The last row gets a bottom ball and text in place of the spacer
 * layout. Tapping delete passes the bean's ID to the owning activity's deleteDiagnosis.
 * remove(position) only drops the item from the list.
 */
package com.app.sister.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.user.UserMyDiagniseResultActivity;
import com.app.sister.bean.auto.UserDiagnosisResultRefBean;

import java.util.List;

/**
 * my diagnise Adapter
 * 
 */
public class MyDiagniseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<UserDiagnosisResultRefBean> list;
	/**
	 * Holds the bean most recently bound in getView, and each call overwrites it. For this reason
	 * the click listener reads its bean from the view tag and not from this field.
	 */
	private UserDiagnosisResultRefBean diagniseBean;
	/**
	 * 1 means normal mode. Any other value switches every row to delete mode once the rows are
	 * bound again.
	 */
	private int showType = 1;// 初始显示类型为1
	UserMyDiagniseResultActivity activity;

	public MyDiagniseAdapter(UserMyDiagniseResultActivity activity,List<UserDiagnosisResultRefBean> list) {
		inflater = LayoutInflater.from(activity);
		this.list = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 删除
	 * @param position
	 */
	public void remove(int position) {
		// Removes the item from the backing list only. It does not call notifyDataSetChanged, so
		// the list view keeps showing the old rows until the caller refreshes it.
		list.remove(position);
	}

	/**
	 * Only rows bound after this call use the new mode, for example after notifyDataSetChanged.
	 */
	public void setShowType(int showType) {
		this.showType = showType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_user_mydiagnise_result_list_item, null);
			holder = new ViewHolder();
			holder.textView_diagnise_result_name = (TextView) convertView.findViewById(R.id.textView_diagnise_result_name);
			holder.textView_diagnise_result_time = (TextView) convertView.findViewById(R.id.textView_diagnise_result_time);
			holder.imageview_ballbottom = (ImageView)convertView.findViewById(R.id.imageview_ballbottom);
			holder.textView_bottom = (TextView)convertView.findViewById(R.id.textView_bottom);
			holder.linear_line = (LinearLayout)convertView.findViewById(R.id.linear_line);
			holder.linear_delete = (LinearLayout) convertView.findViewById(R.id.linear_delete);
			holder.linear_occupying = (LinearLayout)convertView.findViewById(R.id.linear_occupying);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		diagniseBean = list.get(position);
		if (diagniseBean != null) {
			// Only the last row, at position size minus one, shows the bottom ball and text. With
			// 3 results, position 2 shows them and positions 0 and 1 show the spacer. Both
			// branches set all three views, so a recycled row does not keep the state of its
			// previous position.
			if(position == list.size() -1){
				holder.imageview_ballbottom.setVisibility(View.VISIBLE);
				holder.textView_bottom.setVisibility(View.VISIBLE);
				holder.linear_occupying.setVisibility(View.GONE);
			}else{
				holder.imageview_ballbottom.setVisibility(View.GONE);
				holder.textView_bottom.setVisibility(View.GONE);
				holder.linear_occupying.setVisibility(View.VISIBLE);
			}
			if (showType == 1) {
				holder.linear_line.setVisibility(View.VISIBLE);
				holder.linear_delete.setVisibility(View.GONE);
			} else {
				// INVISIBLE rather than GONE keeps the line's space, so the row layout does not
				// shift in delete mode.
				holder.linear_line.setVisibility(View.INVISIBLE);
				holder.linear_delete.setVisibility(View.VISIBLE);
			}
			/**
			 * 点击删除
			 * */
			holder.linear_delete.setTag(diagniseBean);
			// The delete view's tag is set to the current bean on every bind. A recycled row's
			// listener therefore deletes the item the row shows now, not the one it showed before.
			holder.linear_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserDiagnosisResultRefBean tempModel = (UserDiagnosisResultRefBean) v.getTag();
					// Removal goes through the activity using the bean ID. Nothing is removed from
					// this adapter's list here.
					activity.deleteDiagnosis(tempModel.getID());
				}
			});

			holder.textView_diagnise_result_name.setText(diagniseBean.getResultName());
			holder.textView_diagnise_result_time.setText(diagniseBean.getCreateDate());
		
		}

		return convertView;

	}

	static class ViewHolder {
		ImageView imageview_ballbottom;
		TextView textView_diagnise_result_time, textView_diagnise_result_name, textView_bottom;
		LinearLayout linear_line,linear_occupying;
		LinearLayout linear_delete;
	}

}
