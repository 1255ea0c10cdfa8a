// Replacement for the combinatorics library the app was built with: hands on to
// combinatoricslib's CombinatoricsFactory.
package combinatorics.core.lib;

public class CombinatoricsFactory {
    public static ElementVector createVector(Object[] values) {
        return new ElementVector(org.paukov.combinatorics.CombinatoricsFactory.<Object>createVector(values));
    }

    public static CombinationGenerator createCombinationGenerator(ElementVector vector, int k) {
        return new CombinationGenerator(
                org.paukov.combinatorics.CombinatoricsFactory.createSimpleCombinationGenerator(vector.vector, k));
    }
}
