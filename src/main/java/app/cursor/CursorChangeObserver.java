/*
 * Content observer whose behavior depends on kind. For kind 0, which the shown constructor sets,
 * it watches a CursorListAdapter's cursor: it accepts self-notifications, and when it is notified
 * it requeries the cursor and stores the success flag in dataValid. For kind 1, the two-argument
 * onChange calls the owner instead.
 */
package app.cursor;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import androidx.emoji2.text.u_2;

public final class CursorChangeObserver extends ContentObserver {
    public final int kind;
    public final Object owner;

    @Override
    public final boolean deliverSelfNotifications() {
        switch (this.kind) {
            case 0:
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                CursorListAdapter adapter = (CursorListAdapter) this.owner;
                Cursor cursor;
                // No requery happens when auto-requery is off or the cursor is missing or already
                // closed.
                if (!adapter.autoRequery || (cursor = adapter.cursor) == null || cursor.isClosed()) {
                    return;
                }
                adapter.dataValid = adapter.cursor.requery();
                return;
            default:
                super.onChange(selfChange);
                return;
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        switch (this.kind) {
            case 1:
                ((u_2) this.owner).c();
                return;
            default:
                // For kind 0, the platform default forwards to onChange(boolean), so a
                // notification that carries a Uri still triggers the requery above.
                super.onChange(selfChange, uri);
                return;
        }
    }

    public CursorChangeObserver(CursorListAdapter adapter) {
        // A no-argument Handler binds to the calling thread's Looper, so change callbacks are
        // delivered on that thread.
        super(new Handler());
        this.kind = 0;
        this.owner = adapter;
    }
}
