// Replacement for the combinatorics library the app was built with: a vector of elements,
// handing on to combinatoricslib's ICombinatoricsVector.
package combinatorics.core.lib;

import org.paukov.combinatorics.ICombinatoricsVector;

public class ElementVector {
    final ICombinatoricsVector<Object> vector;

    ElementVector(ICombinatoricsVector<Object> vector) {
        this.vector = vector;
    }

    public int getSize() {
        return vector.getSize();
    }

    public Object getValue(int index) {
        return vector.getValue(index);
    }
}
