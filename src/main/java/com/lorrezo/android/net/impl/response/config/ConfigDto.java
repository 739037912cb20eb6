/*
 * Holds the parsed configuration as two parts, the image size limits and the Totango settings,
 * each settable on its own after the no-arg constructor runs.
 */
package com.lorrezo.android.net.impl.response.config;

public class ConfigDto {
	private ImageDto image;
	private TotangoDto totango;

	public ConfigDto() {
	}

	public ConfigDto(ImageDto image, TotangoDto totango) {
		this.image = image;
		this.totango = totango;
	}

	public ImageDto getImage() {
		return image;
	}

	public TotangoDto getTotango() {
		return totango;
	}

	public void setImage(ImageDto image) {
		this.image = image;
	}

	public void setTotango(TotangoDto totango) {
		this.totango = totango;
	}

	@Override
	public String toString() {
		// A part that was never set prints as "null".
		return "ConfigDto{" +
				"image=" + image +
				", totango=" + totango +
				'}';
	}
}
