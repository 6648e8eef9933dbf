package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CryptoTest {

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun hash(digest: Digest, text: String): String {
        val input = text.toByteArray()
        digest.update(input, 0, input.size)
        val out = ByteArray(digest.digestLength)
        digest.writeDigest(out, 0)
        return hex(out)
    }

    /** FIPS 180 examples: "abc" (one block) and the 896-bit message (its length spills into a second block). */
    @Test
    fun sha384AndSha512MatchTheStandardsTestVectors() {
        val twoBlocks = "abcdefghbcdefghicdefghijdefghijkefghijklfghijklmghijklmnhijklmnoijklmnopjklmnopqklmnopqrlmnopqrsmnopqrstnopqrstu"
        val sha384 = Sha384Digest()
        val sha512 = Sha512Digest2()

        assertEquals("cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed8086072ba1e7cc2358baeca134c825a7", hash(sha384, "abc"))
        assertEquals("09330c33f71147e83d192fc782cd1b4753111b173b3b05d22fa08086e3b0f712fcc7c71a557e2db966c3e9fa91746039", hash(sha384, twoBlocks))
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", hash(sha512, "abc"))
        assertEquals("8e959b75dae313da8cf4f72814fc143f8f7779c6eb9f7fa17299aeadb6889018501d289e4900f7e4331b99dec4b5433ac7d329eeb6dd26545e96e55b874be909", hash(sha512, twoBlocks))
    }
}
