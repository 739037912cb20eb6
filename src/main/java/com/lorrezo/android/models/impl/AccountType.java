package com.lorrezo.android.models.impl;

/**
 * Kind of a publishing account (column account_type); the server's names, none of which the app tells apart.
 */
public enum AccountType {
}
