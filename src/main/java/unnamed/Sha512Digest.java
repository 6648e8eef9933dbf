/*
 * Core of the SHA-512 family hash. Bytes enter through update into an 8-byte buffer, and each full
 * buffer becomes one 64-bit schedule word. Every sixteenth word runs processBlock, which expands
 * the schedule to 80 words and adds the 80-round result into the eight state words. finish pads
 * with 0x80 and zeros to a word boundary, puts the 128-bit bit length in words 14 and 15, and
 * compresses the last block. This class only adds to the state words and gives them no starting
 * values of its own.
 */
package unnamed;

public abstract class Sha512Digest implements Digest{
    // SHA-384/512 round constants K0..K79 (FIPS 180-4, 4.2.3)
    static final long[] roundConstants = new long[]{
            0x428a2f98d728ae22L, 0x7137449123ef65cdL, 0xb5c0fbcfec4d3b2fL, 0xe9b5dba58189dbbcL,
            0x3956c25bf348b538L, 0x59f111f1b605d019L, 0x923f82a4af194f9bL, 0xab1c5ed5da6d8118L,
            0xd807aa98a3030242L, 0x12835b0145706fbeL, 0x243185be4ee4b28cL, 0x550c7dc3d5ffb4e2L,
            0x72be5d74f27b896fL, 0x80deb1fe3b1696b1L, 0x9bdc06a725c71235L, 0xc19bf174cf692694L,
            0xe49b69c19ef14ad2L, 0xefbe4786384f25e3L, 0x0fc19dc68b8cd5b5L, 0x240ca1cc77ac9c65L,
            0x2de92c6f592b0275L, 0x4a7484aa6ea6e483L, 0x5cb0a9dcbd41fbd4L, 0x76f988da831153b5L,
            0x983e5152ee66dfabL, 0xa831c66d2db43210L, 0xb00327c898fb213fL, 0xbf597fc7beef0ee4L,
            0xc6e00bf33da88fc2L, 0xd5a79147930aa725L, 0x06ca6351e003826fL, 0x142929670a0e6e70L,
            0x27b70a8546d22ffcL, 0x2e1b21385c26c926L, 0x4d2c6dfc5ac42aedL, 0x53380d139d95b3dfL,
            0x650a73548baf63deL, 0x766a0abb3c77b2a8L, 0x81c2c92e47edaee6L, 0x92722c851482353bL,
            0xa2bfe8a14cf10364L, 0xa81a664bbc423001L, 0xc24b8b70d0f89791L, 0xc76c51a30654be30L,
            0xd192e819d6ef5218L, 0xd69906245565a910L, 0xf40e35855771202aL, 0x106aa07032bbd1b8L,
            0x19a4c116b8d2d0c8L, 0x1e376c085141ab53L, 0x2748774cdf8eeb99L, 0x34b0bcb5e19b48a8L,
            0x391c0cb3c5c95a63L, 0x4ed8aa4ae3418acbL, 0x5b9cca4f7763e373L, 0x682e6ff3d6b2b8a3L,
            0x748f82ee5defb2fcL, 0x78a5636f43172f60L, 0x84c87814a1f0ab72L, 0x8cc702081a6439ecL,
            0x90befffa23631e28L, 0xa4506cebde82bde9L, 0xbef9a3f7b2c67915L, 0xc67178f2e372532bL,
            0xca273eceea26619cL, 0xd186b8c721c0c207L, 0xeada7dd6cde0eb1eL, 0xf57d4f7fee6ed178L,
            0x06f067aa72176fbaL, 0x0a637dc5a2c898a6L, 0x113f9804bef90daeL, 0x1b710b35131c471bL,
            0x28db77f523047d84L, 0x32caab7b40c72493L, 0x3c9ebe0a15c9bebcL, 0x431d67c49c100d4cL,
            0x4cc5d4becb3e42b6L, 0x597f299cfc657e2aL, 0x5fcb6fab3ad6faecL, 0x6c44198c4a475817L
    };

    /**
     * The eight chaining hash words. processBlock adds each block's result into them, and reset
     * leaves them untouched.
     */
    protected long stateF;
    protected long stateC;
    protected long stateG;
    protected long stateH;
    protected long stateE;
    protected long stateB;
    protected long stateD;
    /**
     * Counts bytes beyond the first 2^61 in units of 2^61 bytes, so in finish it is exactly the
     * upper 64 bits of the 128-bit bit length.
     */
    private long byteCountHigh;
    protected long stateA;
    /**
     * adjustByteCount keeps this below 2^61, which lets finish shift it left by 3 without losing
     * bits.
     */
    private long byteCountLow;
    /**
     * Holds up to 8 pending bytes until they form a whole word; bufferOffset is how many are
     * filled.
     */
    private byte[] buffer;
    /**
     * Words 0..15 collect the current block and processBlock derives words 16..79; wordOffset is
     * the next slot to fill.
     */
    private long[] schedule;
    private int bufferOffset;
    private int wordOffset;

    /**
     * buffer and schedule are allocated before reset because reset loops over both arrays.
     */
    protected Sha512Digest() {
        this.buffer = new byte[8];
        this.schedule = new long[80];
        this.bufferOffset = 0;
        this.reset();
    }

    /**
     * Rotates x right by 28, 34 and 39 bits and XORs the three results; each pair of opposite
     * shifts that adds to 64 forms a 64-bit rotate.
     */
    private long bigSigma0(long x) {
        long rotated36 = x << 36 | x >>> 28;
        long rotated30 = x << 30 | x >>> 34;
        return rotated30 ^ rotated36 ^ (x >>> 39 | x << 25);
    }

    /**
     * For each bit position, returns the value held by at least two of x, y and z.
     */
    private long majority(long x, long y, long z) {
        return x & z ^ x & y ^ y & z;
    }

    /**
     * XORs the right rotations of x by 14, 18 and 41 bits.
     */
    private long bigSigma1(long x) {
        long rotated50 = x << 50 | x >>> 14;
        long rotated46 = x << 46 | x >>> 18;
        return rotated46 ^ rotated50 ^ (x >>> 41 | x << 23);
    }

    private void adjustByteCount() {
        long low = this.byteCountLow;
        // Once the count passes 2^61 − 1, its top three bits move into byteCountHigh. For example,
        // low = 2^61 + 5 adds 1 to high and leaves low = 5.
        if (low > 2305843009213693951L) {
            this.byteCountHigh += low >>> 61;
            this.byteCountLow = low & 2305843009213693951L;
        }
    }

    /**
     * XORs right rotations by 19 and 61 bits with a plain right shift by 6; it is used only in
     * schedule expansion.
     */
    private long smallSigma1(long x) {
        long rotated45 = x << 45 | x >>> 19;
        long rotated3 = x << 3 | x >>> 61;
        return rotated3 ^ rotated45 ^ x >>> 6;
    }

    /**
     * Takes each bit from y where x has a 1 and from z where x has a 0.
     */
    private long choose(long x, long y, long z) {
        return x & y ^ ~x & z;
    }

    /**
     * XORs right rotations by 1 and 8 bits with a plain right shift by 7.
     */
    private long smallSigma0(long x) {
        long rotated63 = x << 63 | x >>> 1;
        long rotated56 = x << 56 | x >>> 8;
        return rotated63 ^ rotated56 ^ x >>> 7;
    }

    /**
     * Needs schedule words 0..15 filled. It is called by processWord after the sixteenth word and
     * on the finish path.
     */
    protected void processBlock() {
        // Folding the count on every block keeps byteCountLow below 2^61 during long inputs, not
        // only at finish.
        this.adjustByteCount();

        // expand the message schedule
        for(int t = 16; t <= 79; ++t) {
            // Each new word mixes four earlier ones, so the words must be computed in increasing
            // t.
            this.schedule[t] = this.smallSigma1(this.schedule[t - 2]) + this.schedule[t - 7] + this.smallSigma0(this.schedule[t - 15]) + this.schedule[t - 16];
        }

        long a = this.stateA;
        long b = this.stateB;
        long c = this.stateC;
        long d = this.stateD;
        long e = this.stateE;
        long f = this.stateF;
        long g = this.stateG;
        long h = this.stateH;
        // index walks the 80 round constants and schedule words, eight per loop pass.
        int index = 0;

        // 10 iterations of 8 rounds each
        for(int round = 0; round < 10; ++round) {
            h += this.bigSigma1(e) + this.choose(e, f, g) + roundConstants[index] + this.schedule[index];
            d += h;
            ++index;
            h += this.bigSigma0(a) + this.majority(a, b, c);
            g += this.bigSigma1(d) + this.choose(d, e, f) + roundConstants[index] + this.schedule[index];
            c += g;
            ++index;
            g += this.bigSigma0(h) + this.majority(h, a, b);
            f += this.bigSigma1(c) + this.choose(c, d, e) + roundConstants[index] + this.schedule[index];
            b += f;
            ++index;
            f += this.bigSigma0(g) + this.majority(g, h, a);
            e += this.bigSigma1(b) + this.choose(b, c, d) + roundConstants[index] + this.schedule[index];
            a += e;
            ++index;
            e += this.bigSigma0(f) + this.majority(f, g, h);
            d += this.bigSigma1(a) + this.choose(a, b, c) + roundConstants[index] + this.schedule[index];
            h += d;
            ++index;
            d += this.bigSigma0(e) + this.majority(e, f, g);
            c += this.bigSigma1(h) + this.choose(h, a, b) + roundConstants[index] + this.schedule[index];
            g += c;
            ++index;
            c += this.bigSigma0(d) + this.majority(d, e, f);
            b += this.bigSigma1(g) + this.choose(g, h, a) + roundConstants[index] + this.schedule[index];
            f += b;
            ++index;
            b += this.bigSigma0(c) + this.majority(c, d, e);
            a += this.bigSigma1(f) + this.choose(f, g, h) + roundConstants[index] + this.schedule[index];
            e += a;
            ++index;
            a += this.bigSigma0(b) + this.majority(b, c, d);
        }

        // Adds the compressed values into the chaining state, so each block builds on all earlier
        // blocks.
        this.stateA += a;
        this.stateB += b;
        this.stateC += c;
        this.stateD += d;
        this.stateE += e;
        this.stateF += f;
        this.stateG += g;
        this.stateH += h;
        this.wordOffset = 0;

        // Clears words 0..15 so that any word the next block never fills is zero, such as the gap
        // finish leaves before the length words.
        for(index = 0; index < 16; ++index) {
            this.schedule[index] = 0L;
        }

    }

    /**
     * Stores the word that ByteCodec.readLongBE reads from in at offset into the next schedule
     * slot. Byte counting is left to the caller.
     */
    protected void processWord(byte[] in, int offset) {
        this.schedule[this.wordOffset] = ByteCodec.readLongBE(in, offset);
        if(++this.wordOffset == 16) {
            this.processBlock();
        }

    }

    public void update(byte in) {
        byte[] buf = this.buffer;
        int offset = this.bufferOffset;
        this.bufferOffset = offset + 1;
        buf[offset] = in;
        // Only a full 8-byte buffer becomes a word, after which bufferOffset wraps to 0.
        if(this.bufferOffset == this.buffer.length) {
            this.processWord(this.buffer, 0);
            this.bufferOffset = 0;
        }

        // Counts every byte, including padding bytes from finish, which is why finish reads the
        // count before padding.
        ++this.byteCountLow;
    }

    public void finish() {
        // The counts are read before padding so the padding stays out of the length. After
        // folding, byteCountLow is below 2^61, so the shift by 3 is exact.
        this.adjustByteCount();
        long lowBitLength = this.byteCountLow << 3;
        long highBitLength = this.byteCountHigh;
        // padding: a single 0x80 byte followed by zeros up to a word boundary
        byte padByte = -128;

        // The first pass writes 0x80 and later passes write zeros until bufferOffset returns to 0.
        // For example, with 3 bytes pending it writes 0x80 and 4 zeros; with none pending it
        // writes 0x80 and 7 zeros.
        while(true) {
            this.update((byte)padByte);
            if(this.bufferOffset == 0) {
                this.processLength(lowBitLength, highBitLength);
                this.processBlock();
                return;
            }

            padByte = 0;
        }
    }

    /**
     * Clears the counters, buffer and schedule, while the eight state words keep their values.
     */
    public void reset() {
        this.byteCountLow = 0L;
        this.byteCountHigh = 0L;
        this.bufferOffset = 0;

        int i;
        for(i = 0; i < this.buffer.length; ++i) {
            this.buffer[i] = 0;
        }

        this.wordOffset = 0;

        for(i = 0; i != this.schedule.length; ++i) {
            this.schedule[i] = 0L;
        }

    }

    @Override
    public void update(byte[] in, int offset, int length) {
        // First completes a partly filled word byte by byte; for example, with 3 bytes pending and
        // length 20 this takes 5 bytes.
        while(this.bufferOffset != 0) {
            if(length <= 0) {
                break;
            }

            this.update(in[offset]);
            ++offset;
            --length;
        }

        // Then feeds whole words straight from in, skipping the buffer, and counts them here
        // because processWord does not. Continuing the example, the 15 bytes left give one word
        // and leave 7.
        while(length > this.buffer.length) {
            this.processWord(in, offset);
            offset += this.buffer.length;
            length -= this.buffer.length;
            this.byteCountLow += (long)this.buffer.length;
        }

        // Any tail of up to 8 bytes goes through the byte path, so bufferOffset is correct for the
        // next call.
        while(length > 0) {
            this.update(in[offset]);
            ++offset;
            --length;
        }

    }

    protected void processLength(long lowBitLength, long highBitLength) {
        // With wordOffset at 15 there is no room for both length words. That block is compressed
        // first, with word 15 still zero, and the length goes into a fresh block.
        if(this.wordOffset > 14) {
            this.processBlock();
        }

        // Word 14 takes the high half and word 15 the low half, so the 128-bit length is
        // big-endian.
        this.schedule[14] = highBitLength;
        this.schedule[15] = lowBitLength;
    }
}
