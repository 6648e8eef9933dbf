/*
 * Holds a fixed-format header built through a self-typed builder and turns it into a 32-byte
 * block. A subclass builder fixes the version in its constructor. The type id, timestamp and
 * checksum setters may be called in any order and default to zero. The header constructor copies
 * all four values once, so the fields never change afterwards.
 */
package unnamed;

public abstract class BinaryHeader {
    private final int typeId;
    private final long timestamp;
    private final int sequence;
    private final int checksum;

    protected BinaryHeader(Builder builder) {
        this.typeId = builder.typeId;
        this.timestamp = builder.timestamp;
        // The builder's version value is stored as the sequence, which toBytes writes at offset
        // 12.
        this.sequence = builder.version;
        this.checksum = builder.checksum;
    }

    protected final int getTypeId() {
        return typeId;
    }

    public final int getChecksum() {
        return checksum;
    }

    protected byte[] toBytes() {
        // Fixed 32-byte layout; bytes 16 to 27 stay zero.
        byte[] headerBytes = new byte[32];

        // Offsets: type id at 0 to 3, timestamp at 4 to 11, sequence at 12 to 15, checksum at 28
        // to 31.
        ByteCodec.writeIntBE(typeId, headerBytes, 0);
        ByteCodec.writeLongBE(timestamp, headerBytes, 4);
        ByteCodec.writeIntBE(sequence, headerBytes, 12);
        ByteCodec.writeIntBE(checksum, headerBytes, 28);

        return headerBytes;
    }

    protected final long getTimestamp() {
        return timestamp;
    }

    protected static abstract class Builder<T extends Builder> {
        private int typeId = 0;
        private long timestamp = 0;
        private int checksum = 0;
        private final int version;

        protected Builder(int version) {
            this.version = version;
        }

        protected T setTypeId(int typeId) {
            this.typeId = typeId;
            return self();
        }

        protected T setChecksum(int checksum) {
            this.checksum = checksum;
            return self();
        }

        protected T setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return self();
        }

        /**
         * Each concrete builder returns itself here, so chained setters keep the subclass builder
         * type.
         */
        protected abstract T self();
    }

}
