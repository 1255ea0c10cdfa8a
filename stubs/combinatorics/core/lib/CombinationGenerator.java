// Replacement for the combinatorics library the app was built with: every k-element combination
// (no repeats) of a vector, handing on to combinatoricslib's simple combination generator.
package combinatorics.core.lib;

import java.util.Iterator;

import org.paukov.combinatorics.Generator;
import org.paukov.combinatorics.ICombinatoricsVector;

public class CombinationGenerator implements Iterable<ElementVector> {
    final Generator<Object> generator;

    CombinationGenerator(Generator<Object> generator) {
        this.generator = generator;
    }

    public Iterator<ElementVector> iterator() {
        final Iterator<ICombinatoricsVector<Object>> it = generator.iterator();
        return new Iterator<ElementVector>() {
            public boolean hasNext() {
                return it.hasNext();
            }

            public ElementVector next() {
                return new ElementVector(it.next());
            }
        };
    }
}
