/*
 * List adapter that shows recharge records, one inflated row per record with date, amount and type
 * texts. It reads the list it was given as it stands, so records added to that list elsewhere
 * appear only after notifyDataSetChanged.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.infy_info.hellophone.R;

import java.util.ArrayList;

class RechargeReportAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<RechargeRecord> records;

	RechargeReportAdapter(Context context, LayoutInflater inflater, ArrayList<RechargeRecord> records) {
		this.inflater = inflater;
		this.records = records;
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		// Positions serve as ids, so an id follows the list order rather than the record.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. All three text views are overwritten below, so no
		// value from its previous record remains.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.recharge_report_row, parent, false);
		RechargeRecord record = records.get(position);
		((TextView) row.findViewById(R.id.row_date)).setText(record.date);
		((TextView) row.findViewById(R.id.row_amount)).setText(record.amount);
		((TextView) row.findViewById(R.id.row_type)).setText(record.type);
		return row;
	}
}
