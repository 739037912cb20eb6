/*
 * DAO for Timezone, adding a list lookup by name.
 */
package app.dao;

import com.lorrezo.android.models.Timezone;

import java.util.List;

public interface TimezoneDao extends EntityDao<Timezone> {
    List<Timezone> findByName(String name);
}
