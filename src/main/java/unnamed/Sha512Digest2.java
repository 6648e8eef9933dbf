/*
 * SHA-512 on the shared Sha512Digest engine: reset loads its eight starting state words.
 * writeDigest finishes the message, writes all eight words big-endian as a 64-byte digest and
 * resets for reuse.
 */
package unnamed;

public class Sha512Digest2 extends Sha512Digest {
    public Sha512Digest2() {
    }

    @Override
    public int writeDigest(byte[] out, int outOff) {
        this.finish();
        // Word i lands at outOff + 8*i, so stateD goes to outOff + 24; out needs 64 bytes free
        // from outOff.
        ByteCodec.writeLongBE(this.stateA, out, outOff);
        ByteCodec.writeLongBE(this.stateB, out, outOff + 8);
        ByteCodec.writeLongBE(this.stateC, out, outOff + 16);
        ByteCodec.writeLongBE(this.stateD, out, outOff + 24);
        ByteCodec.writeLongBE(this.stateE, out, outOff + 32);
        ByteCodec.writeLongBE(this.stateF, out, outOff + 40);
        ByteCodec.writeLongBE(this.stateG, out, outOff + 48);
        ByteCodec.writeLongBE(this.stateH, out, outOff + 56);
        // After this the instance holds a fresh state, ready for the next message.
        this.reset();
        return 64;
    }

    @Override
    public void reset() {
        // The parent reset runs first, so these assignments set the final starting state.
        super.reset();

        this.stateA = 7640891576956012808L;
        this.stateB = -4942790177534073029L;
        this.stateC = 4354685564936845355L;
        this.stateD = -6534734903238641935L;
        this.stateE = 5840696475078001361L;
        this.stateF = -7276294671716946913L;
        this.stateG = 2270897969802886507L;
        this.stateH = 6620516959819538809L;
    }

    @Override
    public int getDigestLength() {
        // Matches the 64 bytes that writeDigest writes and returns.
        return 64;
    }

    @Override
    public String getAlgorithmName() {
        return "SHA-512";
    }
}
