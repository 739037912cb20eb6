/*
 * Stand-alone response that does not extend the shared envelope; its data holds an email, an
 * sfEntityType string and a Company list.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.Company;

import java.util.List;

public class SsoCompaniesResponse {
	public Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static nested class, so it can be created without an outer instance; its fields are public
	 * and also reachable through the accessors.
	 */
	public static class Data {
		public String email;
		public String sfEntityType;
		public List<Company> companies;

		public List<Company> getCompanies() {
			return companies;
		}

		public String getEmail() {
			return email;
		}

		public String getSfEntityType() {
			return sfEntityType;
		}

		public void setCompanies(List<Company> companies) {
			this.companies = companies;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setSfEntityType(String sfEntityType) {
			this.sfEntityType = sfEntityType;
		}

	}

}
