/*
 * Produces an endless series of blended colors from a fixed list of color values. Each call to
 * next averages one combination of the values. It works through every combination of one size
 * before moving to the next size, then wraps back to single values.
 */
package de.cysalix.mosaic.game.render;

import org.paukov.combinatorics.CombinatoricsFactory;
import org.paukov.combinatorics.Generator;
import org.paukov.combinatorics.ICombinatoricsVector;

import de.cysalix.mosaic.game.Colors;

import java.util.Iterator;

public class SequenceCycler {
	final Integer[] values;
	final ICombinatoricsVector<Integer> baseSequence;
	Generator<Integer> permutations;
	Iterator<ICombinatoricsVector<Integer>> permutationIterator;
	int index = 0;
	
	public SequenceCycler(int[] values) {
		this.values = new Integer[values.length];
		for (int i = 0; i < values.length; i++)
			this.values[i] = Integer.valueOf(values[i]);
		baseSequence = CombinatoricsFactory.createVector(this.values);
		// Called here so the iterator exists before the first next. With an empty array, the
		// modulo in advance divides by zero and throws ArithmeticException.
		advance();
	}
	
	public int next() {
		if (permutationIterator.hasNext()) {
			ICombinatoricsVector<Integer> seq = permutationIterator.next();
			return encode(seq);
		} else {
			advance();
			// Recurses only once, since a fresh generator for a size between one and the array
			// length has at least one combination.
			return next();
		}
	}
	
	public int encode(ICombinatoricsVector<Integer> seq) {
		int[] values = new int[seq.getSize()];
		for (int i = 0; i < seq.getSize(); i++) {
			values[i] = seq.getValue(i).intValue();
		}
		
		return Colors.average(values);
	}
	
	// cycles the subset size through 1..values.length
	protected void advance() {
		// With three values, index goes 1, 2, 3, then back to 1, yielding 3 + 3 + 1 = 7 colors per
		// full cycle.
		index = (index % values.length) + 1;
		permutations = CombinatoricsFactory.createSimpleCombinationGenerator(baseSequence, index);
		permutationIterator = permutations.iterator();
	}
}
