/*
 * Base RecyclerView adapter backed by a Cursor whose "id" column supplies the item ids. The first
 * cursor given to changeCursor goes through initCursor, which also creates the DataSetObserver.
 * Later cursors go through swapCursor, which moves that observer onto the new cursor and lets
 * changeCursor close the old one. cursorValid follows the observer's onChanged and onInvalidated
 * calls and gates the counts, ids and binding. Subclasses implement bindCursorViewHolder, which
 * receives the cursor already moved to the row.
 */
package com.lorrezo.android.ui.inbox;

import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * False when no cursor is set or after the cursor reports onInvalidated; while it is false the
     * adapter reports no items.
     */
    private boolean cursorValid;
    private Cursor cursor;
    /**
     * Index of the "id" column in the current cursor, or -1 when there is no cursor.
     */
    private int idColumnIndex;
    private DataSetObserver observer;

    /**
     * Method that should be implemented to bind the view holder to a particular cursor item.
     *
     * @param viewHolder Current view holder to be bound.
     * @param cursor     Current cursor.
     */
    public abstract void bindCursorViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public int getItemCount() {
        // An absent or invalidated cursor counts as empty, so RecyclerView asks for no rows from
        // it.
        return cursorValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (cursorValid && cursor != null) {
            // A position the cursor cannot reach yields id 0, and so does an invalid cursor.
            if (cursor.moveToPosition(position)) {
                return cursor.getLong(idColumnIndex);
            }
        }
        return 0;
    }

    /**
     * Replaces the current cursor, closing the previous one.
     *
     * @param cursor the new cursor
     */
    protected void changeCursor(final Cursor cursor) {
        if (this.cursor == null) {
            // initCursor looks the column up with getColumnIndex, which gives -1 when "id" is
            // missing. swapCursor uses getColumnIndexOrThrow and fails at once instead.
            initCursor(cursor);
            notifyDataSetChanged();
        } else {
            // swapCursor returns null when the same cursor is passed again, so a cursor is never
            // closed while it is still in use.
            Cursor old = swapCursor(cursor);
            if (old != null) {
                old.close();
            }
        }
    }

    protected Cursor swapCursor(final Cursor cursor) {
        // Passing the current cursor changes nothing and sends no notification.
        if (cursor == this.cursor) {
            return null;
        }

        // Must run before this.cursor is replaced, because it unregisters the observer from the
        // cursor being dropped.
        unregisterObserver();

        final Cursor oldCursor = this.cursor;
        this.cursor = cursor;
        if (cursor != null) {
            if (observer != null) {
                // observer is still null until initCursor has run, so a cursor swapped in before
                // that gets no observer.
                cursor.registerDataSetObserver(observer);
            }
            idColumnIndex = cursor.getColumnIndexOrThrow("id");
            cursorValid = true;
        } else {
            idColumnIndex = -1;
            cursorValid = false;
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    protected void unregisterObserver() {
        if (this.cursor != null && observer != null) {
            try {
                this.cursor.unregisterDataSetObserver(observer);
            } catch (IllegalStateException e) {
                // the observer was not registered with this cursor
            }
        }
    }

    private void initCursor(Cursor cursor) {
        this.cursor = cursor;
        cursorValid = cursor != null;
        idColumnIndex = cursorValid ? cursor.getColumnIndex("id") : -1;
        observer = new CursorDataObserver();
        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(observer);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Guards against binding after onInvalidated; getItemCount returning 0 normally keeps
        // RecyclerView from getting here.
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        bindCursorViewHolder(holder, cursor);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Ignores the argument and always turns stable ids on, so RecyclerView tracks rows by the
        // values getItemId reads from the "id" column.
        super.setHasStableIds(true);
    }

    private class CursorDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Any change notice from the cursor marks it valid again and redraws every row.
            cursorValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            cursorValid = false;
            notifyDataSetChanged();
        }
    }
}
