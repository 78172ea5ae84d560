/*
 * Reads a line or matches a prefix out of a Buffer2 whose bytes sit in a circular chain of
 * BufferSegment objects starting at head. readLine consumes one line that ends at a given
 * line-feed offset, dropping a carriage return just before it. selectPrefixIndex walks the flat
 * int trie from SelectOptions byte by byte across segments without consuming anything. It returns
 * the index of the option matched, the last prefix index passed, -1, or -2 when the data ends too
 * early. The sixteen lowercase hex digit bytes are kept once and exposed through getHexDigits.
 */
package com.sydeza.casttv.ui;

public abstract class BufferUtilsKt {
    private static final byte[] hexDigits = TextBytes.toUtf8Bytes("0123456789abcdef");

    public static final byte[] getHexDigits() {
        return hexDigits;
    }

    /**
     * newline is the offset of the line-feed byte from the start of the buffer; if the byte just
     * before it is 13, the text stops before that byte and two bytes are skipped, otherwise one.
     * Example: 'ab\r\n' with newline 3 reads 'ab' and skips 2; 'ab\n' with newline 2 reads 'ab'
     * and skips 1.
     */
    public static final String readLine(Buffer2 $this$readUtf8Line, long newline) {
        NullChecks.checkParameterNotNull($this$readUtf8Line, "$this$readUtf8Line");
        String result = "";
        // The newline > 0 test keeps getByte from reading offset -1 when the line is empty and the
        // buffer starts with the line feed.
        if (newline > 0 && $this$readUtf8Line.getByte(newline - 1) == 13) {
            long i = newline - 1;
            result = $this$readUtf8Line.readUtf8(i);
            $this$readUtf8Line.skip(2L);
        } else {
            result = $this$readUtf8Line.readUtf8(newline);
            $this$readUtf8Line.skip(1L);
        }
        return result;
    }

    /**
     * The trie is a flat int array of nodes: node[0] is the kind, node[1] is an option index
     * recorded as the best match so far or -1, then the body. Kind -n means n bytes must match in
     * sequence, followed by one next-step value; kind n means n candidate bytes, followed by n
     * next-step values. A next step of 0 or more is a final option index; a negative one is the
     * negated position of the next node.
     */
    public static final int selectPrefixIndex(Buffer2 $this$selectPrefix, SelectOptions options, boolean selectTruncated) {
        NullChecks.checkParameterNotNull($this$selectPrefix, "$this$selectPrefix");
        NullChecks.checkParameterNotNull(options, "options");
        BufferSegment head = $this$selectPrefix.head;
        // -2 reports that the data ran out before the trie settled on an answer; it is returned
        // only when selectTruncated is true.
        int truncated = -2;
        if (head != null) {
            byte[] data = head.data;
            int pos = head.pos;
            int limit = head.limit;
            int[] trie = options.trie();
            BufferSegment segment = head;
            int prefixIndex = -1;
            int triePos = 0;
            // Each pass handles one trie node; the label lets a scan that runs out of data
            // mid-sequence leave both loops at once.
            navigate:
            while (true) {
                int prefixPos = triePos + 1;
                int scanOrSelect = trie[triePos];
                triePos += 2;
                int possiblePrefixIndex = trie[prefixPos];
                if (possiblePrefixIndex != -1) {
                    prefixIndex = possiblePrefixIndex;
                }
                // segment becomes null once the data wrapped back to head at a node boundary; the
                // check comes after prefixIndex is updated, so a prefix ending exactly at the end
                // of the data is still recorded.
                if (segment == null) {
                    break;
                }
                int nextStep;
                int nextPos;
                if (scanOrSelect < 0) {
                    // Scan: each byte has to match the trie in sequence.
                    int scanLimit = triePos + scanOrSelect * -1;
                    while (true) {
                        nextPos = pos + 1;
                        int value = data[pos] & 0xff;
                        int nextTriePos = triePos + 1;
                        if (value != trie[triePos]) {
                            return prefixIndex;
                        }
                        boolean scanComplete = nextTriePos == scanLimit;
                        // Reaching limit moves on to the next segment; the chain is circular, so
                        // arriving back at head means the buffer is exhausted.
                        if (nextPos == limit) {
                            NullChecks.checkNotNull(segment);
                            segment = segment.next;
                            NullChecks.checkNotNull(segment);
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            // Running out of data before the run is fully matched leaves the
                            // navigate loop for the truncated result; running out right after the
                            // last byte clears segment and lets the next step decide.
                            if (segment == head) {
                                if (!scanComplete) {
                                    break navigate;
                                }
                                segment = null;
                            }
                        }
                        if (scanComplete) {
                            nextStep = trie[nextTriePos];
                            break;
                        }
                        pos = nextPos;
                        triePos = nextTriePos;
                    }
                } else {
                    // Select: take the branch whose byte matches the current one.
                    nextPos = pos + 1;
                    int value = data[pos] & 0xff;
                    int selectLimit = triePos + scanOrSelect;
                    while (true) {
                        // No candidate byte equals the current byte, so the best prefix seen so
                        // far is the answer.
                        if (triePos == selectLimit) {
                            return prefixIndex;
                        }
                        if (value == trie[triePos]) {
                            // The next-step values follow the candidate bytes at the same offset,
                            // so the candidate at triePos pairs with trie[triePos + n].
                            nextStep = trie[triePos + scanOrSelect];
                            if (nextPos == limit) {
                                segment = segment.next;
                                NullChecks.checkNotNull(segment);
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
                // A non-negative step means the bytes matched a whole option; its index is
                // returned even if more data follows.
                if (nextStep >= 0) {
                    return nextStep;
                }
                // Negative steps encode the next node's position, e.g. -42 continues at trie[42].
                triePos = -nextStep;
                pos = nextPos;
            }
            // Reached when the data ended before a final option: with selectTruncated the caller
            // gets -2, otherwise the best full prefix seen.
            if (selectTruncated) {
                return -2;
            }
            return prefixIndex;
        }
        // An empty buffer (null head) matches nothing: -1, or -2 when truncation is to be
        // reported.
        return !selectTruncated ? -1 : truncated;
    }

    /**
     * When mask has the 2 bit set, selectTruncated counts as omitted and falls back to false;
     * marker is ignored.
     */
    public static int selectPrefixIndex$default(Buffer2 buffer, SelectOptions options, boolean selectTruncated, int mask, Object marker) {
        return selectPrefixIndex(buffer, options, (mask & 2) != 0 ? false : selectTruncated);
    }
}
