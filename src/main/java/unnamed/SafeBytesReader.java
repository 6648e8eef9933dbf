package unnamed;

public class SafeBytesReader {
    public static byte[] readBytes(McElieceKeyStructure keyStructure) {
        try {
            return keyStructure.getEncodedWithFormat("");
        } catch (Exception ex) {
            return null;
        }
    }

    public static byte[] readBytesFrom(AlgorithmDescriptor data, AsnEncodable defguard) {
        try {
            McElieceKeyStructure keyStructure = new McElieceKeyStructure(data, defguard);
            return readBytes(keyStructure);
        } catch (Exception ex) {
            return null;
        }
    }
}
