/*
 * Okio buffer helpers. readUtf8LineInternal consumes one line given the index of its newline byte,
 * removing an LF or CRLF terminator. selectPrefix walks the flat int trie of an Options set across
 * the buffer's circular segment list without consuming bytes, and reports which option the
 * buffered bytes begin with. selectPrefix$default fills in the default for selectTruncated.
 * HEX_DIGITS holds the lowercase hex alphabet as bytes.
 */
package app.io;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.Options;
import okio.Segment;

import app.util.bytes.Utf8Kt;

public final class BufferUtil {
    private static final byte[] HEX_DIGITS = Utf8Kt.asUtf8ToByteArray("0123456789abcdef");

    /**
     * Returns the shared array itself, so any write to it is seen by every caller.
     */
    public static final byte[] getHexDigits() {
        return HEX_DIGITS;
    }

    // Reads up to the newline at the given index and drops the LF or CRLF terminator
    public static final String readUtf8LineInternal(Buffer buffer, long newline) throws EOFException {
        // newline must be the index of a newline byte already in the buffer. Example: "ab\r\ncd"
        // with newline 3 returns "ab" and skips two bytes, leaving "cd"; "ab\ncd" with newline 2
        // returns "ab" and skips one. The newline > 0 guard keeps index 0 from reading byte -1.
        Intrinsics.checkParameterIsNotNull(buffer, "$this$readUtf8Line");
        if (newline > 0L) {
            long beforeNewline = newline - 1L;
            if (buffer.getByte(beforeNewline) == (byte) 13) {
                String line = buffer.readUtf8(beforeNewline);
                buffer.skip(2L);
                return line;
            }
        }
        String line = buffer.readUtf8(newline);
        buffer.skip(1L);
        return line;
    }

    // Walks the options trie over the buffered bytes; returns the matched option index,
    // -1 for no match, or -2 when selectTruncated and the buffer ends inside a prefix
    public static final int selectPrefix(Buffer buffer, Options options, boolean selectTruncated) {
        Intrinsics.checkParameterIsNotNull(buffer, "$this$selectPrefix");
        Intrinsics.checkParameterIsNotNull(options, "options");
        // An empty buffer has no head, so only a truncated or no-match result is possible.
        Segment head = buffer.head;
        if (head == null) {
            return selectTruncated ? -2 : -1;
        }
        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;
        // Trie node layout as read below: a count (negative for scan, positive for select), then
        // the option index ending at this node or -1, then the bytes, then the next steps. A next
        // step of 0 or more is a final option index; a negative one is the negated position of the
        // next node.
        int[] trie = options.getTrie$okio();
        Segment segment = head;
        int prefixIndex = -1;
        int triePos = 0;
        navigate:
        while (true) {
            int scanOrSelect = trie[triePos++];
            int possiblePrefixIndex = trie[triePos++];
            // The deepest option ending on the path so far is remembered, so a longer match that
            // fails still returns the longest matched prefix.
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // A null segment means all buffered bytes were used up on the previous node.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // Scan node: every following byte must match
                int trieLimit = triePos + scanOrSelect * -1;
                // Example: a count of -3 means the next three trie entries must equal the next
                // three bytes, and the entry right after them is the next step.
                while (true) {
                    nextPos = pos + 1;
                    int value = data[pos] & 0xff;
                    if (value != trie[triePos++]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = triePos == trieLimit;
                    // At a segment's end the walk moves to the next segment. The list is circular,
                    // so arriving back at head means the buffer is exhausted.
                    if (nextPos == limit) {
                        if (segment == null) {
                            Intrinsics.throwNpe();
                        }
                        segment = segment.next;
                        if (segment == null) {
                            Intrinsics.throwNpe();
                        }
                        nextPos = segment.pos;
                        data = segment.data;
                        limit = segment.limit;
                        if (segment == head) {
                            // Running out of bytes in the middle of a scan is treated as
                            // truncation.
                            if (!scanComplete) {
                                break navigate;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[triePos];
                        break;
                    }
                    pos = nextPos;
                }
            } else {
                // Select node: pick the branch matching the next byte
                nextPos = pos + 1;
                int value = data[pos] & 0xff;
                // Example: a node [2, -1, 'a', 'b', x, y] reading 'b' takes next step y, found
                // scanOrSelect entries past the matched byte. A byte matching no entry returns the
                // remembered prefix.
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (value == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            if (segment == null) {
                                Intrinsics.throwNpe();
                            }
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            if (nextStep >= 0) {
                return nextStep;
            }
            // A negative step is negated to get the start of the next node in the trie.
            triePos = -nextStep;
            pos = nextPos;
        }
        // When the bytes run out before a final step, selectTruncated makes the result -2, even if
        // a shorter option already matched.
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }

    /**
     * When mask has bit value 2 set, selectTruncated is forced to false. handler is not read.
     */
    public static int selectPrefix$default(Buffer buffer, Options options, boolean selectTruncated, int mask, Object handler) {
        if ((mask & 2) != 0) {
            selectTruncated = false;
        }
        return selectPrefix(buffer, options, selectTruncated);
    }
}
