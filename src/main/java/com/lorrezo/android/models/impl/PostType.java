package com.lorrezo.android.models.impl;

/**
 * How a repost is published; RetweetTypeAdapter lists the constants in this order.
 */
public enum PostType {
    NATIVE, MANUAL, QUOTE
}
