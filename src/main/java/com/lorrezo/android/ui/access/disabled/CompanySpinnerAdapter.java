/*
 * Spinner adapter for companies that labels each row "name (environment)" and decides, from a
 * SettingsStore lookup on the company's directory id, whether the row can be chosen. The closed
 * spinner shows only the label. Drop-down rows are also styled as disabled, selected or plain. The
 * caller sets the selected index through setSelectedPosition, and isEnabled uses the same store
 * lookup to block disabled rows.
 */
package com.lorrezo.android.ui.access.disabled;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Company;

import java.util.LinkedList;

import app.api.SettingsStore;
import util.StringUtils;

public class CompanySpinnerAdapter extends ArrayAdapter<Company> {

	private Context context;
	/**
	 * Looked up by directory id; a company counts as enabled only when StringUtils.isTrue accepts
	 * the stored value.
	 */
	private SettingsStore accessChecker;
	private LayoutInflater inflater;
	/**
	 * Starts at -1, so no drop-down row is styled as selected until setSelectedPosition is called.
	 */
	private int selectedPosition;

	public CompanySpinnerAdapter(Context context, LayoutInflater inflater, SettingsStore enabledCompanies) {
		super(context, R.layout.mobile_access_disabled_company_spinner_dropdown_view, new LinkedList<Company>());
		this.selectedPosition = -1;
		this.context = context;
		this.inflater = inflater;
		this.accessChecker = enabledCompanies;
	}

	private int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		Company company = getItem(position);
		int textColorResId;
		if (convertView == null) {
			// Inflate a new view if null
			convertView = inflater.inflate(R.layout.mobile_access_disabled_company_spinner_dropdown_view, null);
		}

		TextView companyTextView = (TextView) convertView.findViewById(R.id.company_spinner_dropdown_text_view);
		companyTextView.setText(String.format("%s (%s)", company.getName(), company.getEnvironment()));

		// The access check comes first, so a disabled company keeps the muted colour even when it
		// sits at the selected position.
		if (!StringUtils.isTrue(accessChecker.getValue(company.getDirectoryId()))) {
			// Disabled access
			companyTextView.setBackgroundResource(R.drawable.common_clickable_background_light);
			textColorResId = R.color.lorrezo_color_dirtySheep;
		} else if (position == getSelectedPosition()) {
			// Selected Item
			companyTextView.setBackgroundResource(R.color.lorrezo_color_blackpearl);
			textColorResId = R.color.khoros_color_blue;
		} else {
			// Enabled not-selected item
			companyTextView.setBackgroundResource(R.drawable.common_clickable_background_light);
			textColorResId = R.color.lorrezo_color_blackpearl;
		}

		companyTextView.setTextColor(ContextCompat.getColor(context, textColorResId));

		// Add company as tag
		convertView.setTag(company);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Company company = getItem(position);

		//Just inflate a new layout
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mobile_access_disabled_company_spinner_view, null);
		}

		TextView companyTextView = (TextView) convertView.findViewById(R.id.company_spinner_text_view);
		companyTextView.setText(String.format("%s (%s)", company.getName(), company.getEnvironment()));

		// Add company as tag
		convertView.setTag(company);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		Company company = getItem(position);
		if (company != null) {
			return StringUtils.isTrue(accessChecker.getValue(company.getDirectoryId()));
		}
		return false;
	}

	/**
	 * Only stores the index; rows restyle the next time getDropDownView binds them.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
}
