/*
 * Source wrapper that, on close, gives up its claim on a pooled entry and has the pool remove that
 * entry once no handles remain and removal was requested.
 */
package app.download.stream;

import sources.ForwardingSource;
import sources.Source;

import java.io.IOException;

import kotlin.Unit;

public final class SharedStreamHandle extends ForwardingSource {
    public boolean closed;
    public final Pool pool;
    public final Entry entry;

    public SharedStreamHandle(Source source, Pool pool, Entry entry) {
        super(source);
        this.pool = pool;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        // The underlying source is closed on every call, while the closed flag keeps the open
        // count from being decremented twice.
        super.close();
        if (!this.closed) {
            this.closed = true;
            Pool pool = this.pool;
            Entry entry = this.entry;
            synchronized (pool) {
                // The last open handle of an entry marked for removal removes it.
                int i = entry.openCount - 1;
                entry.openCount = i;
                if (i == 0 && entry.removalPending) {
                    pool.removeEntry(entry);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}
