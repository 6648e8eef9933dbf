/*
 * Holds a dense binary matrix with each row packed into ints, 32 columns per word, where column c
 * sits at bit c & 31 of word c >> 5. A matrix is built from a packed int array, as a deep copy, or
 * from a byte encoding, and toByteArray writes that same encoding back out. The encoding is two
 * header ints for rows and columns, then each row in ceil(columns / 8) bytes. The int-array
 * constructor clears the unused high bits of each row's last word, which matters because equals
 * and hashCode compare whole words. toString prints each row's bits lowest column first.
 */
package unnamed;

import java.util.Arrays;

public class GF2Matrix extends Matrix
{

    /**
     * the rows of this matrix
     */
    private int[][] rows;

    /**
     * the number of words per row
     */
    private int wordsPerRow;

    /**
     * Constructor.
     *
     * @param numColumns the number of columns
     * @param rows       the rows of the matrix, packed into ints
     */
    public GF2Matrix(int numColumns, int[][] rows)
    {
        // Only the first row's length is checked: for 70 columns, (70 + 31) >> 5 = 3 words. Every
        // other row must be at least that long, or the masking loop throws.
        if (rows[0].length != (numColumns + 31 >> 5))
        {
            throw new ArithmeticException(
                    "Int array does not match given number of columns.");
        }
        this.numColumns = numColumns;
        this.numRows = rows.length;
        this.wordsPerRow = rows[0].length;
        // For 70 columns, 70 & 31 = 6, so the mask is (1 << 6) - 1 = 0x3f and only the low six
        // bits of the last word survive; a multiple of 32 keeps the whole word.
        int bitMask = numColumns & 0x1f;
        int bitMask2;
        if (bitMask == 0)
        {
            bitMask2 = 0xffffffff;
        }
        else
        {
            bitMask2 = (1 << bitMask) - 1;
        }
        for (int i = 0; i < this.numRows; i++)
        {
            // The caller's array is changed in place and then kept by reference, not copied.
            rows[i][this.wordsPerRow - 1] &= bitMask2;
        }
        this.rows = rows;
    }

    public GF2Matrix(GF2Matrix matrix)
    {
        this.numColumns = matrix.getNumColumns();
        this.numRows = matrix.getNumRows();
        this.wordsPerRow = matrix.wordsPerRow;
        this.rows = new int[matrix.rows.length][];
        for (int i = 0; i < rows.length; i++)
        {
            // Each row is cloned, so the copy and the source can be changed independently.
            this.rows[i] = matrix.rows[i].clone();
        }
    }

    /**
     * Constructor
     *
     * @param enc The encoded <tt>GF2Matrix</tt>.
     */
    public GF2Matrix(byte[] enc)
    {
        // Nine bytes is the smallest encoding: the eight header bytes plus at least one row byte.
        if (enc.length < 9)
        {
            throw new ArithmeticException(
                    "given array is not an encoded matrix over GF(2)");
        }

        // decode number of rows
        numRows = ByteCodec.readIntLE(enc, 0);
        // decode number of columns
        numColumns = ByteCodec.readIntLE(enc, 4);

        // decode matrix entries
        int count = 8;
        // check the length of array
        if ((numRows <= 0)
                || ((numColumns + 7 >>> 3) * numRows != enc.length - 8))
        {
            throw new ArithmeticException(
                    "given array is not an encoded matrix over GF(2)");
        }
        // Passing the check means, for 70 columns and 3 rows, (70 + 7) >>> 3 = 9 bytes per row, 27
        // in all, 35 with the header.
        wordsPerRow = numColumns + 31 >>> 5;
        rows = new int[numRows][wordsPerRow];
        // remainingBytes holds the number of full 32-bit words per row, each read as four bytes,
        // and remainingBits the leftover columns: 2 and 6 for 70 columns.
        int remainingBytes = numColumns >> 5;
        int remainingBits = numColumns & 0x1f;
        for (int i = 0; i < numRows; i++)
        {
            for (int j = 0; j < remainingBytes; j++)
            {
                rows[i][j] = ByteCodec.readIntLE(enc, count);
                count += 4;
            }
            for (int j = 0; j < remainingBits; j += 8)
            {
                // Trailing bytes fill the last word low byte first, shifted by 0, 8, 16 or 24; XOR
                // into the zeroed word acts as OR. For 6 leftover bits, one byte is read.
                rows[i][remainingBytes] ^= (enc[count] & 0xff) << j;
                count++;
            }
        }
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof GF2Matrix))
        {
            return false;
        }
        GF2Matrix otherMatrix = (GF2Matrix) other;
        // Dimensions are compared first, so the row loop never indexes past the end of a smaller
        // matrix.
        if ((numRows != otherMatrix.numRows)
                || (numColumns != otherMatrix.numColumns)
                || (wordsPerRow != otherMatrix.wordsPerRow))
        {
            return false;
        }
        for (int i = 0; i < numRows; i++)
        {
            if (!Arrays.equals(rows[i], otherMatrix.rows[i]))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Mixes the dimensions and then every row, so matrices that equals accepts get the same
        // hash.
        int hash = 31 * (31 * numRows + numColumns) + wordsPerRow;
        for (int i = 0; i < numRows; i++)
        {
            hash = 31 * hash + Arrays.hashCode(rows[i]);
        }
        return hash;
    }

    @Override
    public String toString()
    {
        int bitMask = numColumns & 0x1f;
        // rowsToBeExamined counts the whole words printed 32 bits at a time; a partial last word
        // is left to the trailing loop.
        int rowsToBeExamined = wordsPerRow;
        if (bitMask != 0)
        {
            rowsToBeExamined -= 1;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < numRows; i++)
        {
            sb.append(i + ": ");
            for (int j = 0; j < rowsToBeExamined; j++)
            {
                int rowElement = rows[i][j];
                for (int n = 0; n < 32; n++)
                {
                    int bitOfElement = (rowElement >>> n) & 1;
                    if (bitOfElement == 0)
                    {
                        sb.append('0');
                    }
                    else
                    {
                        sb.append('1');
                    }
                }
                sb.append(' ');
            }
            // When numColumns is a multiple of 32, bitMask is 0 and this loop prints nothing,
            // because the last word was already printed in full.
            int rowElement = rows[i][wordsPerRow - 1];
            for (int j = 0; j < bitMask; j++)
            {
                int bitOfElement = (rowElement >>> j) & 1;
                if (bitOfElement == 0)
                {
                    sb.append('0');
                }
                else
                {
                    sb.append('1');
                }
            }

            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * @return an encoded <tt>GF2Matrix</tt>.
     */
    public byte[] toByteArray()
    {
        int n = 8;
        // Bytes per row
        // = ceil of (numColumns / 8)
        int bytesPerRow = numColumns + 7 >>> 3;
        // For 70 columns and 3 rows this is 8 + 3 * 9 = 35 bytes, the length the byte constructor
        // accepts.
        byte[] res = new byte[n + numRows * bytesPerRow];

        // copy number of rows
        ByteCodec.writeIntLE(numRows, res, 0);
        // copy number of columns
        ByteCodec.writeIntLE(numColumns, res, 4);

        int remainingBytes = numColumns >>> 5;
        int remainingBits = numColumns & 0x1f;
        for (int i = 0; i < numRows; i++)
        {
            for (int j = 0; j < remainingBytes; j++)
            {
                ByteCodec.writeIntLE(rows[i][j], res, n);
                n += 4;
            }
            for (int j = 0; j < remainingBits; j += 8)
            {
                // Writes the last word low byte first, mirroring the decoder; the shifts stop
                // after the last byte that holds a real column.
                res[n] = (byte) ((rows[i][remainingBytes] >>> j) & 0xff);
                n++;
            }
        }

        return res;
    }

}
