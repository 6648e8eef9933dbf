/*
 * Checks the program's cryptographic pieces against known values: SHA-384/512 and factory-made
 * digests, GF(2^m) arithmetic and matrices, GF2Matrix encoding, DER structures, McEliece
 * private-key encoding and equality, TreeHash, and BdsPrivateKey encoding. Encodings are checked
 * by decoding the bytes back with the ASN.1 classes and comparing fields or bytes. TreeHash is
 * checked by recomputing its root by hand from the same hash, seeds and addresses.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.bouncycastle.asn1.HXo8B64
import org.bouncycastle.asn1.L036
import org.bouncycastle.asn1.MX204u
import org.bouncycastle.asn1.N883
import org.bouncycastle.asn1.X2nqi8sw
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.Stack

/**
 * Plain JUnit, not Robolectric: Robolectric installs the signed BouncyCastle provider on the class path's
 * loader, and a signed package can't share org.bouncycastle.asn1 with the program's own (unsigned) classes.
 * The crypto part uses no Android class.
 */
class CryptoTest {

    /**
     * Formats each byte as two lowercase hex digits, with negative bytes as their unsigned value;
     * for example, 0x0a and -1 give "0aff".
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    /**
     * Feeds the whole text in one update and writes into a buffer sized by digestLength, which is
     * 48 bytes for SHA-384 and 64 for SHA-512. Each digest object is reused for a second message,
     * so the test relies on writeDigest leaving it reset.
     */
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

    /** GF(2^4) over x^4 + x + 1, encoded as its polynomial in four little-endian bytes. */
    private val gf16 = GaloisField(byteArrayOf(0x13, 0, 0, 0))

    @Test
    fun galoisFieldArithmeticOnGf16() {
        // The degree is 4 because 0x13 is x^4 + x + 1.
        assertEquals(4, gf16.degree)
        // Addition is bitwise XOR: 0110 ^ 0011 = 0101.
        assertEquals(0b0101, gf16.add(0b0110, 0b0011))
        assertEquals(3, gf16.multiply(8, 2)) // x^3 * x = x^4 = x + 1
        // 9 is x^3 + 1, and x·(x^3 + 1) = x^4 + x = (x + 1) + x = 1, which the next line confirms.
        assertEquals(9, gf16.inverse(2))
        assertEquals(1, gf16.multiply(2, gf16.inverse(2)))
        // The nonzero elements form a group of 15, so raising any of them to the 15th power gives
        // 1.
        assertEquals(1, gf16.power(7, 15))
        assertArrayEquals(byteArrayOf(0x13, 0, 0, 0), gf16.toByteArray())
        // x^4 + 1 = (x + 1)^4 is no field
        assertThrows(IllegalArgumentException::class.java) { GaloisField(byteArrayOf(0x11, 0, 0, 0)) }
    }

    /** Squaring basis for p = x^2 + 2x + 3: rows 1 and x^2 mod p = 2x + 3; its inverse has rows 1 and 8x + 9. */
    @Test
    fun galoisMatrixInvertsTheSquaringBasis() {
        // The vector's coefficients run from the constant term up: 3, 2, 1 is 3 + 2x + x^2.
        val inverse = GaloisMatrix(gf16, GaloisVector(gf16, intArrayOf(3, 2, 1))).inverse

        // Each inverse row is read as its coefficients at positions 0 and 1.
        assertEquals(listOf(listOf(1, 0), listOf(8, 9)), inverse.map { row -> (0..1).map { row.getCoefficient(it) } })
    }

    @Test
    fun gf2MatrixEncodesAndDecodesToAnEqualMatrix() {
        // 33 columns need two ints per row: the first holds columns 0 to 31, so -1 sets them all,
        // and bit 0 of the second holds column 32.
        val matrix = GF2Matrix(33, arrayOf(intArrayOf(-1, 0x3), intArrayOf(0x5, 0x1)))
        val encoded = matrix.toByteArray()

        // rows, columns, then per row one int and one byte for the 33rd column (bits past it are dropped)
        assertEquals(8 + 2 * 5, encoded.size)
        // Column 0 is printed first, so 0x5 (bits 0 and 2 set) reads as 101 followed by zeros, and
        // column 32 follows after a space.
        assertEquals("0: 11111111111111111111111111111111 1\n1: 10100000000000000000000000000000 1\n", matrix.toString())
        val decoded = GF2Matrix(encoded)
        assertEquals(matrix, decoded)
        assertEquals(matrix.hashCode(), decoded.hashCode())
        // An encoding one byte short is expected to fail with ArithmeticException.
        assertThrows(ArithmeticException::class.java) { GF2Matrix(encoded.copyOf(encoded.size - 1)) }
    }

    @Test
    fun derEncodesASequenceAndReadsItBack() {
        val sha512Oid = N883("2.16.840.1.101.3.4.2.3")
        val encoded = VersionedAlgorithmParams(10, AlgorithmDescriptor(sha512Oid)).getEncodedWithFormat("")

        // SEQUENCE { INTEGER 0, INTEGER 10, SEQUENCE { OID 2.16.840.1.101.3.4.2.3 } }
        assertEquals("30130201000201" + "0a300b0609608648016503040203", hex(encoded))
        val read = VersionedAlgorithmParams.getInstance(L036.fromByteArray(encoded))
        assertEquals(10, read.number)
        assertEquals(sha512Oid, read.algorithm.oid)
        assertEquals("2.16.840.1.101.3.4.2.3", read.algorithm.oid.toString())
        // Re-encoding the decoded object reproduces the input bytes exactly.
        assertArrayEquals(encoded, read.derEncoded)
    }

    @Test
    fun contentsOfMoreThan127BytesTakeTheLongLengthForm() {
        val sha512Oid = N883("2.16.840.1.101.3.4.2.3")
        val encoded = McElieceKeyStructure(AlgorithmDescriptor(sha512Oid), ByteArray(200) { it.toByte() }).getEncodedWithFormat("")

        // The content is over 127 bytes, so the length takes the 81 form: 30 81 d9 announces 0xd9
        // = 217 content bytes, for 3 + 217 = 220 in total.
        assertEquals(220, encoded.size)
        assertEquals("3081d9", hex(encoded.copyOf(3)))
        // After the 3-byte header and the 13-byte algorithm sequence, at offset 16, comes 03 81
        // c9, a bit string of 0xc9 = 201 bytes: one 00 unused-bits byte and the 200 key bytes.
        assertEquals("0381c900", hex(encoded.copyOfRange(16, 20)))
        val read = McElieceKeyStructure.getInstance(L036.fromByteArray(encoded))
        assertArrayEquals(ByteArray(200) { it.toByte() }, read.publicKey.getOctets())
    }

    /**
     * Builds a small key from the numbers 16 and 8, the gf16 field, the polynomial x^2 + 2x + 3, a
     * caller-chosen p1, the reversal 15 down to 0 as p2, and an 8×8 identity (row i has only bit i
     * set).
     */
    private fun mcElieceKey(p1: IntArray) = McEliecePrivateKey(McElieceKeyData(
        16, 8, gf16, GaloisVector(gf16, intArrayOf(3, 2, 1)),
        Permutation(p1), Permutation(IntArray(16) { 15 - it }),
        GF2Matrix(8, Array(8) { intArrayOf(1 shl it) })))

    @Test
    fun mcEliecePrivateKeyEncodesAndReadsBack() {
        // p1 maps each index i to (i + 1) mod 16.
        val key = mcElieceKey(IntArray(16) { (it + 1) % 16 })
        val info = L036.fromByteArray(key.encoded) as X2nqi8sw

        // The outer structure holds version 0, the MCELIECE algorithm id, and octets that hold a
        // nested sequence of the key's parts.
        assertEquals(0, HXo8B64.getInstance(info.getObjectAt(0)).getValue().toInt())
        assertEquals(PqcAlgorithmIds.MCELIECE, AlgorithmDescriptor.getInstance(info.getObjectAt(1)).oid)
        val parts = L036.fromByteArray(MX204u.getInstance(info.getObjectAt(2)).getOctets()) as X2nqi8sw
        fun bits(i: Int) = MX204u.getInstance(parts.getObjectAt(i)).getOctets()
        // The nested sequence starts with the numbers 16 and 8, followed by the field, the
        // polynomial, the two permutations and the matrix as octets.
        assertEquals(listOf(16, 8), (0..1).map { HXo8B64.getInstance(parts.getObjectAt(it)).getValue().toInt() })
        assertEquals(key.field, GaloisField(bits(2)))
        assertArrayEquals(key.goppaPoly.encoded, bits(3))
        // getEncoded hands the structure P2 before P1 (see the README)
        assertArrayEquals(key.p2.encoded, bits(4))
        assertArrayEquals(key.p1.encoded, bits(5))
        assertEquals(key.sInv, GF2Matrix(bits(6)))

        val same = mcElieceKey(IntArray(16) { (it + 1) % 16 })
        // Equality goes by value: the same inputs build an equal key with an equal hash, and
        // changing only p1 to the identity makes the keys differ.
        assertEquals(key, same)
        assertEquals(key.hashCode(), same.hashCode())
        assertNotEquals(key, mcElieceKey(IntArray(16) { it }))
    }

    /** The leaves and parents as TreeHash should combine them, in order, with each node's address. */
    @Test
    fun treeHashOverFourLeavesEndsAtTheRootOfTheirTree() {
        // SHA-512 drives both the TreeHash run and the manual recomputation; the 64-byte seeds
        // match its output size.
        val keyedHash = KeyedHash(Sha512Digest2())
        val secretSeed = ByteArray(64) { 1 }
        val publicSeed = ByteArray(64) { 2 }
        // A height of 2 gives four leaves, and initialize(0) starts at leaf 0.
        val treeHash = TreeHash(2)
        treeHash.initialize(0)
        val stack = Stack<TreeNode>()
        val start = OtsHashAddress.Builder().build() as OtsHashAddress
        // Each update adds one leaf, so four calls cover every leaf of the height-2 tree.
        repeat(4) { treeHash.updateTreeHash(stack, keyedHash, publicSeed, secretSeed, start) }

        fun leaf(i: Int): TreeNode {
            val ots = OtsHashAddress.Builder().setOtsAddress(i).build() as OtsHashAddress
            // Mirrors one leaf: a key is derived from the secret seed at OTS address i and set as
            // the message with the public seed before the leaf is computed at an address of width
            // i.
            keyedHash.setMessage(keyedHash.deriveKey(secretSeed, ots), publicSeed)
            return TreeNodes.computeLeaf(keyedHash, keyedHash.leafIndexOf(ots), BoxWithDimensions.Builder().setWidth(i).build() as BoxWithDimensions)
        }
        fun parent(left: TreeNode, right: TreeNode, index: Int): TreeNode {
            val node = TreeNodes.computeParent(keyedHash, left, right, NodeAddress.Builder().setType(left.height).setIndex(index).build() as NodeAddress)
            // Adds one to the height computeParent returns, so two levels of parents end at height
            // 2, which matches the top node checked below.
            return TreeNode(node.height + 1, node.value)
        }
        val root = parent(parent(leaf(0), leaf(1), 0), parent(leaf(2), leaf(3), 1), 0)
        assertTrue(treeHash.isFinished)
        assertEquals(2, treeHash.topNode.height)
        assertArrayEquals(root.value, treeHash.topNode.value)
        // Once the tree is finished, another update is refused with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { treeHash.updateTreeHash(stack, keyedHash, publicSeed, secretSeed, start) }
    }

    @Test
    fun digestFactoryMapsEachOidToItsDigest() {
        // MD5 and SHA3-256 of "abc" are compared with fixed outputs, and SHA-512 is checked by its
        // name only.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", hash(DigestFactory.createDigest(DigestOids.MD5), "abc"))
        assertEquals("3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532", hash(DigestFactory.createDigest(DigestOids.SHA3_256), "abc"))
        assertEquals("SHA-512", DigestFactory.createDigest(DigestOids.SHA512).algorithmName)
        // SHA-3 has no 128-bit size, so that branch is refused
        assertThrows(IllegalArgumentException::class.java) { DigestFactory.createDigest(DigestOids.SHA3_128) }
        // An id that names no digest is refused with the same exception.
        assertThrows(IllegalArgumentException::class.java) { DigestFactory.createDigest(KeyAlgorithms.ALGORITHM_ID) }
    }

    /**
     * Java-serializes obj into bytes, which become the key's state field.
     */
    private fun serialized(obj: Any) = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(obj) } }.toByteArray()

    private fun bdsKeyInfo(index: Int, state: ByteArray): KeyInfo {
        // The parameters carry the number 4, the tree height the later check relies on, and
        // SHA-512 as the digest.
        val algorithm = AlgorithmDescriptor(KeyAlgorithms.ALGORITHM_ID, VersionedAlgorithmParams(4, AlgorithmDescriptor(DigestOids.SHA512)))
        // The key data is the leaf index, four 64-byte values filled with 1, 2, 3 and 4, and the
        // serialized state.
        return KeyInfo(algorithm, PrivateKeyData(index, ByteArray(64) { 1 }, ByteArray(64) { 2 }, ByteArray(64) { 3 }, ByteArray(64) { 4 }, state))
    }

    @Test
    fun bdsPrivateKeyEncodesBackToItsKeyInfo() {
        val info = bdsKeyInfo(5, serialized(BdsState()))
        val key = BdsPrivateKey(info)

        // encoded must equal the DER bytes of the KeyInfo the key was built from.
        assertArrayEquals(info.derEncoded, key.encoded)
        assertEquals(key, BdsPrivateKey(info))
        assertEquals(key.hashCode(), BdsPrivateKey(info).hashCode())
        // a tree of height 4 has 16 leaves
        assertThrows(IllegalArgumentException::class.java) { BdsPrivateKey(bdsKeyInfo(16, serialized(BdsState()))).encoded }
        // a state that is not a BdsState is refused
        assertThrows(IOException::class.java) { BdsPrivateKey(bdsKeyInfo(5, serialized(1))) }
    }
}
