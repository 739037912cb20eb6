/*
 * Holds a URL for each of the two products, EXPERIENCES and INTELLIGENCE, each wrapped in a
 * ProductDto.
 */
package com.lorrezo.android.net.dto;

public class ProductsDto {

    public ProductDto EXPERIENCES;

    public ProductDto INTELLIGENCE;

    public static class ProductDto {

        public String url;

    }

}
