/*
 * Presents a separate view over another buffer's storage. Byte reads, writes, slicing, array
 * access and capacity are forwarded to the unwrapped delegate, while the get, put and mark indices
 * and the access mode are kept here through AbstractBuffer. Constructors and setFrom copy indices
 * from a source, and setRange moves the window.
 */
package com.sydeza.casttv.ui;

public class SlicedBuffer extends AbstractBuffer {

    /**
     * Assigned from unwrap() of the source; it is null after the no-argument constructor until
     * setFrom runs.
     */
    Buffer delegate;
    @Override
    public Buffer slice(int index, int length) {
        return delegate.slice(index, length);
    }

    @Override
    public void onRelease() {
    }


    /**
     * The fourth argument becomes the put index, the third the get index and the second the mark,
     * with put set first.
     */
    public SlicedBuffer(Buffer buffer, int readerIndex, int writerIndex, int maxCapacity, int accessibilty) {
        super(2, !buffer.isImmutable());
        delegate = buffer.unwrap();
        setPutIndex(maxCapacity);
        setGetIndex(writerIndex);
        setMarkIndex(readerIndex);
        access = accessibilty;
    }


    @Override
    public byte getByte(int index) {
        return delegate.getByte(index);
    }

    @Override
    public byte[] getArray() {
        return delegate.getArray();
    }

    /**
     * Collapses the window to an empty range at the delegate's get index, with no mark.
     */
    @Override
    public void clear() {
        setMarkIndex(-1);
        setGetIndex(0);
        setPutIndex(delegate.getIndex());
        setGetIndex(delegate.getIndex());
    }

    /**
     * A plain Buffer is asked to compare itself with this one, while another SlicedBuffer goes to
     * super.equals, because two slices calling each other's equals would recurse without end.
     */
    @Override
    public boolean equals(Object ths) {
        return ths == this || ((ths instanceof Buffer) && !(ths instanceof SlicedBuffer) && ((Buffer)ths).equals(this)) || super.equals(ths);
    }

    @Override
    public int capacity() {
        return delegate.capacity();
    }


    /**
     * Resetting get to 0 first keeps put from being set below the old get index. Access is forced
     * to 2 during the updates and then restored. For example, setRange(3, 10) leaves get at 3, put
     * at 10 and no mark.
     */
    public void setRange(int start, int end) {
        int oldAcessibilty = access;
        access = 2;
        setGetIndex(0);
        setPutIndex(end);
        setGetIndex(start);
        setMarkIndex(-1);
        access = oldAcessibilty;
    }


    /**
     * Rebinds to the source's storage and copies its indices; access becomes 2 for a writable
     * source and 1 for a read-only one.
     */
    public void setFrom(Buffer from) {
        access = 2;
        delegate = from.unwrap();
        setGetIndex(0);
        setPutIndex(from.putIndex());
        setGetIndex(from.getIndex());
        setMarkIndex(from.markIndex());
        access = !from.isReadOnly() ? 2 : 1;
    }

    public static class ReadOnlyWrapper extends SlicedBuffer implements Buffer.CaseInsensitive {
        @Override
        public boolean equals(Object other) {
            return other == this || ((other instanceof Buffer) && ((Buffer)other).equalsIgnoreCase(this)) || super.equals(other);
        }
    }

    @Override
    public boolean isWrapped() {
        return true;
    }


    @Override
    public boolean isReadOnly() {
        return delegate.isReadOnly();
    }


    @Override
    public int mismatch(int from, Buffer other) {
        return delegate.mismatch(from, other);
    }

    @Override
    public void setByte(int index, byte value) {
        delegate.setByte(index, value);
    }

    @Override
    public Buffer unwrap() {
        return delegate.unwrap();
    }

    @Override
    public int getBytes(int index, byte[] bytes, int offset, int length) {
        return delegate.getBytes(index, bytes, offset, length);
    }

    public SlicedBuffer() {
        super(2, true);
    }

    public SlicedBuffer(Buffer buffer) {
        super(2, !buffer.isImmutable());
        delegate = buffer.unwrap();
        setPutIndex(buffer.putIndex());
        setGetIndex(buffer.getIndex());
        setMarkIndex(buffer.markIndex());
        access = !buffer.isReadOnly() ? 2 : 1;
    }

    @Override
    public String toString() {
        if (delegate == null) {
            return "INVALID"; // no underlying buffer
        }
        return super.toString();
    }

    @Override
    public int readBytes(int index, byte[] bytes, int offset, int length) {
        return delegate.readBytes(index, bytes, offset, length);
    }
}
