package unnamed;

public abstract class Sha512Digest implements Digest{
    static final long[] roundConstants = new long[]{};

    protected long stateF;
    protected long stateC;
    protected long stateG;
    protected long stateH;
    protected long stateE;
    protected long stateB;
    protected long stateD;
    private long byteCountHigh;
    protected long stateA;
    private long byteCountLow;
    private byte[] buffer;
    private long[] schedule;
    private int bufferOffset;
    private int wordOffset;

    protected Sha512Digest() {
        this.buffer = new byte[8];
        this.schedule = new long[80];
        this.bufferOffset = 0;
        this.reset();
    }

    private long bigSigma0(long x) {
        long rotated36 = x << 36 | x >>> 28;
        long rotated30 = x << 30 | x >>> 34;
        return rotated30 ^ rotated36 ^ (x >>> 39 | x << 25);
    }

    private long majority(long x, long y, long z) {
        return x & z ^ x & y ^ y & z;
    }

    private long bigSigma1(long x) {
        long rotated50 = x << 50 | x >>> 14;
        long rotated46 = x << 46 | x >>> 18;
        return rotated46 ^ rotated50 ^ (x >>> 41 | x << 23);
    }

    private void adjustByteCount() {
        long low = this.byteCountLow;
        if (low > 2305843009213693951L) {
            this.byteCountHigh += low >>> 61;
            this.byteCountLow = low & 2305843009213693951L;
        }
    }

    private long smallSigma1(long x) {
        long rotated45 = x << 45 | x >>> 19;
        long rotated3 = x << 3 | x >>> 61;
        return rotated3 ^ rotated45 ^ x >>> 6;
    }

    private long choose(long x, long y, long z) {
        return x & y ^ ~x & z;
    }

    private long smallSigma0(long x) {
        long rotated63 = x << 63 | x >>> 1;
        long rotated56 = x << 56 | x >>> 8;
        return rotated63 ^ rotated56 ^ x >>> 7;
    }

    protected void processBlock() {
        this.adjustByteCount();

        // expand the message schedule
        for(int t = 16; t <= 79; ++t) {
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

        this.stateA += a;
        this.stateB += b;
        this.stateC += c;
        this.stateD += d;
        this.stateE += e;
        this.stateF += f;
        this.stateG += g;
        this.stateH += h;
        this.wordOffset = 0;

        for(index = 0; index < 16; ++index) {
            this.schedule[index] = 0L;
        }

    }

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
        if(this.bufferOffset == this.buffer.length) {
            this.processWord(this.buffer, 0);
            this.bufferOffset = 0;
        }

        ++this.byteCountLow;
    }

    public void finish() {
        this.adjustByteCount();
        long lowBitLength = this.byteCountLow << 3;
        long highBitLength = this.byteCountHigh;
        // padding: a single 0x80 byte followed by zeros up to a word boundary
        byte padByte = -128;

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
        while(this.bufferOffset != 0) {
            if(length <= 0) {
                break;
            }

            this.update(in[offset]);
            ++offset;
            --length;
        }

        while(length > this.buffer.length) {
            this.processWord(in, offset);
            offset += this.buffer.length;
            length -= this.buffer.length;
            this.byteCountLow += (long)this.buffer.length;
        }

        while(length > 0) {
            this.update(in[offset]);
            ++offset;
            --length;
        }

    }

    protected void processLength(long lowBitLength, long highBitLength) {
        if(this.wordOffset > 14) {
            this.processBlock();
        }

        this.schedule[14] = highBitLength;
        this.schedule[15] = lowBitLength;
    }
}
