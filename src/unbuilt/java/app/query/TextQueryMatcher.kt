/*
 * Compares each span's text with the query. On an exact match it rewrites the flags and returns
 * false, and otherwise it returns true.
 */
package app.query

import support.Filterable
import support.Statement
import android.text.TextUtils
import spans.SpanFlags
import spans.SpanMatcher

class TextQueryMatcher : Filterable, SpanMatcher {

    @JvmField
    var query: String? = null

    constructor(query: String?, kind: Int) {
        this.query = query
    }

    constructor()

    override fun bindStatement(statement: Statement) {}
    override fun self(): Any {
        return this
    }

    override fun filterSpan(text: CharSequence, start: Int, end: Int, flags: SpanFlags): Boolean {
        // TextUtils.equals on a non-null subsequence and a null query gives false, so an unset
        // query matches nothing.
        if (TextUtils.equals(text.subSequence(start, end), query)) {
            // Keeps the two low bits and sets the 4 bit, so flags 9 become 5 and flags 8 become 4.
            flags.value = flags.value and 3 or 4
            return false
        }
        return true
    }

    override fun getQuery(): String? {
        return query
    }
}
