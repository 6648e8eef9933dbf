package unnamed;

/** A named state constant, compared by identity. */
public final class StateSymbol {
    private final String symbol;

    public StateSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
