/*
 * Holds three image edge-length limits, for the original, medium and thumbnail sizes, as plain
 * ints with no checks.
 */
package com.lorrezo.android.net.impl.response.config;

public class ImageDto {
	/**
	 * After the no-arg constructor all three stay 0, and negative or zero values from setters or
	 * input are stored as given.
	 */
	private int maxOriginalEdgeLength;
	private int maxMediumEdgeLength;
	private int maxThumbnailEdgeLength;

	public ImageDto() {
	}

	/**
	 * All three arguments are ints, so passing them in a different order (original, medium,
	 * thumbnail) still compiles but swaps the limits.
	 */
	public ImageDto(int maxOriginalEdgeLength, int maxMediumEdgeLength, int maxThumbnailEdgeLength) {
		this.maxOriginalEdgeLength = maxOriginalEdgeLength;
		this.maxMediumEdgeLength = maxMediumEdgeLength;
		this.maxThumbnailEdgeLength = maxThumbnailEdgeLength;
	}

	public int getMaxMediumEdgeLength() {
		return maxMediumEdgeLength;
	}

	public int getMaxOriginalEdgeLength() {
		return maxOriginalEdgeLength;
	}


	public int getMaxThumbnailEdgeLength() {
		return maxThumbnailEdgeLength;
	}

	public void setMaxMediumEdgeLength(int maxMediumEdgeLength) {
		this.maxMediumEdgeLength = maxMediumEdgeLength;
	}

	public void setMaxOriginalEdgeLength(int maxOriginalEdgeLength) {
		this.maxOriginalEdgeLength = maxOriginalEdgeLength;
	}

	public void setMaxThumbnailEdgeLength(int maxThumbnailEdgeLength) {
		this.maxThumbnailEdgeLength = maxThumbnailEdgeLength;
	}

	@Override
	public String toString() {
		return "ImageDto{" +
				"maxOriginalEdgeLength=" + maxOriginalEdgeLength +
				", maxMediumEdgeLength=" + maxMediumEdgeLength +
				", maxThumbnailEdgeLength=" + maxThumbnailEdgeLength +
				'}';
	}
}
