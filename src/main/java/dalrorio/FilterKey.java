/*
 * Pairs a name with a listener so the pair can serve as a hash key; two keys are equal only when
 * both their names and their listeners are equal.
 */
package dalrorio;

/**
 * Key that associates a filter with its name.
 */
class FilterKey {
    final String name;
    final FilterListener filter;

    FilterKey(String name, FilterListener filter) {
        this.name = name;
        this.filter = filter;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FilterKey)) return false;
        FilterKey that = (FilterKey) other;
        return that.name.equals(name) && that.filter.equals(filter);
    }

    @Override
    public int hashCode() {
        // Hashes both fields that equals compares, so equal keys always produce equal hash codes;
        // a null name or filter throws here.
        return name.hashCode() * 31 + filter.hashCode();
    }
}
