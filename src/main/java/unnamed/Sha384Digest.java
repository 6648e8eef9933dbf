/*
 * SHA-384 on the shared Sha512Digest engine: it inherits the parent's input handling and differs
 * only in its starting state and in emitting six of the eight state words. writeDigest finishes
 * the message, writes those words big-endian and then resets, so the instance can hash again.
 */
package unnamed;

public class Sha384Digest extends Sha512Digest {

    public Sha384Digest() {
    }

    @Override
    public int writeDigest(byte[] out, int outOff) {
        this.finish();
        // Six 8-byte words make the 48-byte digest; stateG and stateH are carried but never
        // output. out needs 48 bytes free from outOff.
        ByteCodec.writeLongBE(stateA, out, outOff);
        ByteCodec.writeLongBE(stateB, out, outOff + 8);
        ByteCodec.writeLongBE(stateC, out, outOff + 16);
        ByteCodec.writeLongBE(stateD, out, outOff + 24);
        ByteCodec.writeLongBE(stateE, out, outOff + 32);
        ByteCodec.writeLongBE(stateF, out, outOff + 40);
        // Resetting here readies the instance for a new message without a separate reset call.
        this.reset();
        return 48;
    }

    @Override
    public void reset() {
        // The parent reset runs first, so the assignments below set the final starting state.
        super.reset();
        this.stateA = -3766243637369397544L;
        this.stateB = 7105036623409894663L;
        this.stateC = -7973340178411365097L;
        this.stateD = 1526699215303891257L;
        this.stateE = 7436329637833083697L;
        this.stateF = -8163818279084223215L;
        this.stateG = -2662702644619276377L;
        this.stateH = 5167115440072839076L;
    }

    @Override
    public int getDigestLength() {
        return 48;
    }

    @Override
    public String getAlgorithmName() {
        return "SHA-384";
    }
}
