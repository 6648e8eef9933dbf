/*
 * Immutable header with three int dimensions, made through a fluent builder whose setters return
 * the builder. toBytes takes the parent's byte layout and writes width, height and depth
 * big-endian at offsets 16, 20 and 24.
 */
package unnamed;

final class BoxWithDimensions extends BinaryHeader {
  protected static class Builder extends BinaryHeader.Builder<BoxWithDimensions.Builder> {
    /**
     * Each dimension stays 0 when its setter is never called.
     */
    private int width = 0;
    private int height = 0;
    private int depth = 0;

    protected Builder() {
      super(1);
    }

    protected Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    protected Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    protected Builder setDepth(int depth) {
      this.depth = depth;
      return this;
    }

    protected BinaryHeader build() {
      return new BoxWithDimensions(this);
    }

    @Override
    protected BoxWithDimensions.Builder self() {
      return this;
    }
  }

  /**
   * Copied from the builder in the constructor, so later builder changes don't reach an instance
   * already built.
   */
  private final int width;
  private final int height;
  private final int depth;

  private BoxWithDimensions(BoxWithDimensions.Builder builder) {
    super(builder);
    this.width = builder.width;
    this.height = builder.height;
    this.depth = builder.depth;
  }

  protected int width() {
    return this.width;
  }

  protected int height() {
    return this.height;
  }

  protected int depth() {
    return this.depth;
  }

  @Override
  protected byte[] toBytes() {
    byte[] bytes = super.toBytes();
    ByteCodec.writeIntBE(this.width, bytes, 16);
    ByteCodec.writeIntBE(this.height, bytes, 20);
    ByteCodec.writeIntBE(this.depth, bytes, 24);
    return bytes;
  }
}
