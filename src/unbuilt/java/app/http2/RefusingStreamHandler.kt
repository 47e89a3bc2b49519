/*
 * Rejects each incoming stream by closing it with REFUSED_STREAM.
 */
package app.http2

class RefusingStreamHandler : StreamHandler() {
    override fun onStream(stream: Http2Stream) {
        stream.close(ErrorCode.REFUSED_STREAM, null)
    }
}
