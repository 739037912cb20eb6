/*
 * Holds the Totango settings as two strings, a service id and an API URL, with both settable after
 * the no-arg constructor runs.
 */
package com.lorrezo.android.net.impl.response.config;

public class TotangoDto {
	private String serviceId;
	private String apiUrl;

	public TotangoDto() {
	}

	/**
	 * Both arguments are Strings, so swapping serviceId and apiUrl still compiles but stores them
	 * in the wrong fields.
	 */
	public TotangoDto(String serviceId, String apiUrl) {
		this.serviceId = serviceId;
		this.apiUrl = apiUrl;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	@Override
	public String toString() {
		return "TotangoDto{" +
				"serviceId='" + serviceId + '\'' +
				", apiUrl='" + apiUrl + '\'' +
				'}';
	}
}
