/*
 * Envelope whose data payload is a single ProductsDto.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.ProductsDto;

public class ProductsResponse extends BaseSFNextActionsResponse<ProductsDto> {

}
