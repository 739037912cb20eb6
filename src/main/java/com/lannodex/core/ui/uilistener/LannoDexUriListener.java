/*
 * Declares an empty interface, so implementers take on no methods from it.
 */
package com.lannodex.core.ui.uilistener;

public interface LannoDexUriListener {
}
