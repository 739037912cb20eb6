/*
 * Contract for objects that refresh their own state from a source of type T.
 */
package com.lorrezo.android.ui.parcel.dto;

public interface IContentParcel<T> {
    void updateFrom(T source);
}
