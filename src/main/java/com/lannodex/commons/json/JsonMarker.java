package com.lannodex.commons.json;

import java.io.Serializable;

/**
 * Marks the SDK's JSON models.
 */
public class JsonMarker implements Serializable {
}
