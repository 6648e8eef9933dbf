package unnamed;

/** The hue, saturation and lightness of a colour sample held by a {@link Swatch}. */
final class HslValues {
}
